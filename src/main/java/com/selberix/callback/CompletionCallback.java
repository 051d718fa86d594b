/*
 * Holds one method, onDone, which takes no arguments and returns nothing.
 */
package com.selberix.callback;

public interface CompletionCallback {
    void onDone();
}
