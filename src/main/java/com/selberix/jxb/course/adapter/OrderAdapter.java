/*
 * Binds no Order fields; it only registers the pay button, so a tap reaches the item-child click
 * listener with the row position.
 */
package com.selberix.jxb.course.adapter;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.model.Order;

public class OrderAdapter extends BasePageAdapter<Order, SuperViewHolder>{
    public OrderAdapter() {
        super(R.layout.xd_course_item_order);
    }

    @Override
    protected void convert(SuperViewHolder helper, Order item) {
        helper.addOnClickListener(R.id.btn_pay_order);
    }
}
