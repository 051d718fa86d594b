/*
 * Integer identifiers for data-binding variables, one per name, in alphabetical order from _all at
 * 0 up to viewModel at 14. Binding code uses these ids instead of the names.
 */
package com.selberix.jxb.course;

public class BR {
  public static final int _all = 0;

  public static final int checked = 1;

  public static final int children = 2;

  public static final int consume = 3;

  public static final int content = 4;

  public static final int isreceived = 5;

  public static final int msgdate = 6;

  public static final int msgdetail = 7;

  public static final int name = 8;

  public static final int phone = 9;

  public static final int reciver = 10;

  public static final int section = 11;

  public static final int title = 12;

  public static final int totalcount = 13;

  public static final int viewModel = 14;
}
