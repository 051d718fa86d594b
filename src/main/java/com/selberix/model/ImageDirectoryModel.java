package com.selberix.model;

/**
 * The images of one directory in a SingleImageDirectories. Nothing reads its members, so it has
 * none.
 */
public class ImageDirectoryModel {
}
