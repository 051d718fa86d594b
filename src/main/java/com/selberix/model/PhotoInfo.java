/*
 * Holds one device photo with its media id, paths, pick flag, and the 美篇 editor's caption and
 * option state. Setters let a picker and an editor update the same object in place.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 本地照片. choose marks it as picked; itemContent and show3optionStatus belong to the 美篇 editor.
 * Equality and hash go by path_absolute alone, so a photo picked before still matches after the
 * list has been through a Bundle.
 */
public class PhotoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int image_id;
    private String path_absolute;
    private String path_file;
    private boolean choose;
    private String itemContent;
    private int show3optionStatus;
    private String mediaUri;

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getPath_absolute() {
        return path_absolute;
    }

    /**
     * Changing path_absolute changes equals and hashCode, so do not change it while the photo sits
     * in a HashSet or as a HashMap key, or lookups will miss it.
     */
    public void setPath_absolute(String path_absolute) {
        this.path_absolute = path_absolute;
    }

    public void setPath_file(String path_file) {
        this.path_file = path_file;
    }

    public boolean isChoose() {
        return choose;
    }

    /**
     * choose is not part of equals, so toggling it leaves a photo equal to, and hashed the same
     * as, its unpicked copy.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public int getShow3optionStatus() {
        return show3optionStatus;
    }

    public void setShow3optionStatus(int show3optionStatus) {
        this.show3optionStatus = show3optionStatus;
    }

    public String getMediaUri() {
        return mediaUri;
    }

    public void setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotoInfo that = (PhotoInfo) o;

        // Two photos with null absolute paths count as equal; every other field, image_id and
        // mediaUri included, is ignored.
        return path_absolute != null ? path_absolute.equals(that.path_absolute) : that.path_absolute == null;
    }

    @Override
    public int hashCode() {
        return path_absolute != null ? path_absolute.hashCode() : 0;
    }
}
