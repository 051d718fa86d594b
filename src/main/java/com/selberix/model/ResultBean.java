/*
 * Carries the outcome of a payment callback (order id, payment type and amount) and can build a
 * new instance from the callback URL's query string.
 */
package com.selberix.model;

import android.text.TextUtils;

import com.selberix.utils.StringUtils2;

/**
 * 支付结果回调解析model
 */

public class ResultBean {

    /**
     * 订单号
     */
    private String orderid;
    /**
     * 支付类型,默认为2
     */
    private int payType = 2;
    /**
     * 订单金额
     */
    private Double money;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    /**
     * Returns a new bean rather than filling this one. It takes the text between the first and
     * second '?', splits it on '&' and each pair on '=', and sets money, orderid or payType for
     * keys that StringUtils2.isSame matches; other keys are ignored. Example:
     * "pay?orderid=A1&money=12.5" gives orderid A1, money 12.5, and payType left at 2. Number
     * parsing errors propagate as exceptions.
     */
    public ResultBean parseResultBean(String result) throws Exception {
        ResultBean bean = new ResultBean();
        String[] split = result.split("[?]");
        if (!TextUtils.isEmpty(split[1])) {
            String[] split1 = split[1].split("[&]");
            for (int i = 0; i < split1.length; i++) {
                String[] split2 = split1[i].split("=");
                if (!TextUtils.isEmpty(split2[0])) {
                    if (StringUtils2.isSame(split2[0], "money")) {
                        bean.setMoney(Double.parseDouble(split2[1]));
                    }
                    if (StringUtils2.isSame(split2[0], "orderid")) {
                        bean.setOrderid(split2[1]);
                    }
                    if (StringUtils2.isSame(split2[0], "payType")) {
                        bean.setPayType(Integer.parseInt(split2[1]));
                    }
                }
            }
        }
        return bean;
    }
}
