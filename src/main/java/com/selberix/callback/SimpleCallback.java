/*
 * Holds a single method, execute, with no arguments and no result.
 */
package com.selberix.callback;

public interface SimpleCallback {
    void execute();
}
