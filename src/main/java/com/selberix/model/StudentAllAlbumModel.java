/*
 * Summary of one student album: id, name, order number, photo count and thumbnail URL. Equality
 * and hashing use albumid alone, so album entries with the same id match in collections even if
 * their counts or thumbnails differ.
 */
package com.selberix.model;

public class StudentAllAlbumModel {
    private String albumid;
    private String albumsname;
    private int orderno;
    private int photocount;
    private String thumburl;

    public StudentAllAlbumModel() {
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getAlbumsname() {
        return albumsname;
    }

    public void setAlbumsname(String albumsname) {
        this.albumsname = albumsname;
    }

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public int getPhotocount() {
        return photocount;
    }

    public void setPhotocount(int photocount) {
        this.photocount = photocount;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StudentAllAlbumModel that = (StudentAllAlbumModel) o;

        // Compares albumid only; name, order, count and thumbnail are ignored.
        return albumid.equals(that.albumid);

    }

    @Override
    public int hashCode() {
        // Uses albumid alone to stay consistent with equals.
        return albumid.hashCode();
    }
}
