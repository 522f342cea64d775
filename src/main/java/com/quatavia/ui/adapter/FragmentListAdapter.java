package com.quatavia.ui.adapter;

import android.support.v4.b.k;
import android.support.v4.b.p;
import android.support.v4.b.s;

import java.util.List;

public class FragmentListAdapter extends s {

    private List<k> fragments;

    /**
     * Keeps the caller's list by reference. Count and items follow any later change to it.
     */
    public FragmentListAdapter(p fm, List<k> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public k getItem(int position) {
        return fragments.get(position);
    }

}
