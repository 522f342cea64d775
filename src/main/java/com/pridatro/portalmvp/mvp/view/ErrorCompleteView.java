package com.pridatro.portalmvp.mvp.view;

public interface ErrorCompleteView {
    /**
     * The error arrives as a string, and onComplete carries no payload.
     */
    void onError(String errorstring);
    void onComplete();

}
