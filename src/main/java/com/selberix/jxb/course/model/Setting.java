/*
 * Holds two on/off preferences: notifications, and image loading at low speed.
 */
package com.selberix.jxb.course.model;

import lombok.Data;

@Data
public class Setting {
    private boolean enableNotify;
    private boolean enableLoadImageInLowSpeed;
}
