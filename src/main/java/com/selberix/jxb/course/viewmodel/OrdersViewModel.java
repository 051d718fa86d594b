/*
 * Builds order pages locally. Each loadData call creates ten orders with ids from an ever-growing
 * counter, commits the page, then posts it.
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.selberix.jxb.course.model.Order;
import com.selberix.jxb.course.model.Pagination;
import com.selberix.jxb.course.model.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class OrdersViewModel extends PageViewModel {

  private MutableLiveData<Resource<List<Order>>> ordersLiveData = new MutableLiveData<>();
  /**
   * Shared by every load and never reset, so ids keep climbing: 1–10, then 11–20, even after a
   * refresh.
   */
  private AtomicInteger index = new AtomicInteger();

  public OrdersViewModel() {
    super();
  }

  public LiveData<Resource<List<Order>>> getOrders() {
    return ordersLiveData;
  }

  @Override protected void loadData(Pagination pagination) {
    List<Order> items = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      Order order = new Order();
      order.setId(String.valueOf(index.incrementAndGet()));
      items.add(order);
    }
    loadSuccess();
    ordersLiveData.postValue(Resource.success(items));
  }
}
