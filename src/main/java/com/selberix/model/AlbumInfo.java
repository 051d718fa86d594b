/*
 * A mutable holder for one local album, filled field by field through setters. list is never
 * initialised here, so getList returns null until setList has been called.
 */
package com.selberix.model;

import java.util.List;

/**
 * 本地相册: its name, cover image and photos.
 */
public class AlbumInfo {
    private String name_album;
    private int image_id;
    private String path_absolute;
    private List<PhotoInfo> list;

    public String getName_album() {
        return name_album;
    }

    public void setName_album(String name_album) {
        this.name_album = name_album;
    }

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getPath_absolute() {
        return path_absolute;
    }

    public void setPath_absolute(String path_absolute) {
        this.path_absolute = path_absolute;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this album.
     */
    public List<PhotoInfo> getList() {
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}
