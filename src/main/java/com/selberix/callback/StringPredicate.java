/*
 * Tests a String and returns true or false from one method.
 */
package com.selberix.callback;

public interface StringPredicate {
    boolean test(String s);
}
