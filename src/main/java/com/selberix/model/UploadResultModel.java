/*
 * Holds the width and height returned for an uploaded image, read-only.
 */
package com.selberix.model;

/**
 * 七牛上传返回的图片尺寸.
 */
public class UploadResultModel {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
