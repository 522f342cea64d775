package com.pridatro.portalmvp.mvp.view;

public interface ErrorCompleteView {
    /**
     * The error arrives as a string; getAvailableMemory (activation done) carries no payload.
     */
    void onActivateError(String errorstring);
    void getAvailableMemory();

}
