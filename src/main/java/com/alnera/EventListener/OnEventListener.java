/*
 * Callback that Event's dialogs call with the user's answer, such as "success".
 */
package com.alnera.EventListener;

public interface OnEventListener {
    void callback_(String value);
}
