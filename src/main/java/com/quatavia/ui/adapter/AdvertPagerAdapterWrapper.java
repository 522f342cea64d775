/*
 * Delegates page count and page views unchanged to a wrapped AdvertPagerAdapter, so it reports the
 * same count and looping positions as that adapter.
 */
package com.quatavia.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.quatavia.view.RecyclingPagerAdapter;

public class AdvertPagerAdapterWrapper extends RecyclingPagerAdapter {

    private AdvertPagerAdapter adapter;

    public AdvertPagerAdapterWrapper(AdvertPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        return adapter.getView(position, convertView, container);
    }

}
