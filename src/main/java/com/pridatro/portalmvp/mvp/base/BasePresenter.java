package com.pridatro.portalmvp.mvp.base;

/**
 * Holds the view a presenter reports to.
 */
public abstract class BasePresenter<V> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }
}
