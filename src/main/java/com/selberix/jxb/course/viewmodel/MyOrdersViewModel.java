/*
 * A RefreshViewModel whose refresh performs no loading and posts no state.
 */
package com.selberix.jxb.course.viewmodel;

public class MyOrdersViewModel extends RefreshViewModel {

  public MyOrdersViewModel() {
    super();
  }

  @Override public void refresh() {
  }
}
