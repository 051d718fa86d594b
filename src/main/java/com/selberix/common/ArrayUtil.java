/*
 * Provides a static check that reports whether every element of an int array is zero.
 */
package com.selberix.common;

import java.util.ArrayList;

public class ArrayUtil {

    private static final String TAG = "a";
    private static ArrayList<Object> items = new ArrayList<Object>();

    public static boolean isAllZero(int[] arr){
        for (int i =0;i<arr.length;i++){
            if (arr[i] != 0){
                return false;
            }
        }
        // An empty array also reaches this line, so zero-length input counts as all zero.
        return true;
    }

}
