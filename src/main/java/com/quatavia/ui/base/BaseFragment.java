/*
 * Base for fragments that stores the host activity in two public fields at creation. On detach it
 * clears the support Fragment's private child fragment manager by reflection. Subclasses supply
 * hooks for views, listeners and data.
 */
package com.quatavia.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {

    protected abstract void setupViews();

    protected abstract void bindListeners();

    protected abstract void loadData();

    /**
     * Both fields hold the same getActivity result from onCreate. They are not cleared on detach.
     */
    public Context context;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 清除子FragmentManager，避免再次attach时使用已销毁的实例
        try {
            // Depends on the support library's private field name. If the field is absent or
            // cannot be set, the exception is wrapped in a RuntimeException, so onDetach throws.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
