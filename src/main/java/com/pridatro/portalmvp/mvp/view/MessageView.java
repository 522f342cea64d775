/*
 * Single callback that delivers a message string to its implementer.
 */
package com.pridatro.portalmvp.mvp.view;

public interface MessageView {
    void onMessage(String message);
}
