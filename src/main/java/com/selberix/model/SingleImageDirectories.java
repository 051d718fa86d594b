/*
 * Pairs a directory path with the ImageDirectoryModel for that directory's images; a plain holder
 * with getters and setters and no other logic.
 */
package com.selberix.model;

public class SingleImageDirectories {
    private String directoryPath;
    private ImageDirectoryModel images;

    public String getDirectoryPath() {
        return directoryPath;
    }

    public void setDirectoryPath(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public ImageDirectoryModel getImages() {
        return images;
    }

    public void setImages(ImageDirectoryModel images) {
        this.images = images;
    }
}
