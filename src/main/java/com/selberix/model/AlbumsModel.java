/*
 * Data holder for one album: id, name, order number, photo count and thumbnail URL string. Its
 * identity rests on albumid alone.
 */
package com.selberix.model;

public class AlbumsModel {
    private String albumid;
    private String albumsname;
    private int orderno;
    private int photocount;
    private String thumburl;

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

    /**
     * Two albums with the same albumid are equal even if name, counts or thumbnail differ, so
     * List.contains or a HashSet treats an updated copy as the same album.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlbumsModel that = (AlbumsModel) o;

        return albumid.equals(that.albumid);
    }

    @Override
    public int hashCode() {
        // Hashes albumid only, matching equals.
        return albumid.hashCode();
    }
}
