/*
 * Order whose equality and hash depend only on its id.
 */
package com.selberix.jxb.course.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单
 */
@Data
@EqualsAndHashCode(of = "id")
public class Order {
    private String id;
}
