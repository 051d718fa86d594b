/*
 * Delivers two int values, per and cpr, in one onResult call.
 */
package com.selberix.callback;

public interface TwoIntCallback {
    void onResult(int per, int cpr);
}
