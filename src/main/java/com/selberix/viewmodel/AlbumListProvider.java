/*
 * Keeps an in-memory list of sample albums that is filled lazily. The constructor leaves it empty,
 * and the first getAlbums call adds six hard-coded entries; later calls return that same list
 * object. No service is called; every id, name and photo count is fixed in the code.
 */
package com.selberix.viewmodel;

import com.selberix.model.AlbumsModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumListProvider {

    /**
     * getAlbums returns this list by reference, so a caller that adds or removes entries changes
     * what later calls see. If a caller empties it, the next getAlbums call adds the six samples
     * again.
     */
    private List<AlbumsModel> albums;

    public AlbumListProvider() {
        this.albums = new ArrayList<>();
    }

    /**
     * Appends on every run without checking for duplicates. Ids repeat across entries (002 twice,
     * 003 three times), so an id alone does not pick out one album here.
     */
    private void initSampleAlbums() {

        AlbumsModel album = new AlbumsModel();
        album.setAlbumid("001");
        album.setAlbumsname("游乐园");
        album.setPhotocount(23);
        albums.add(album);

        album = new AlbumsModel();
        album.setAlbumid("002");
        album.setAlbumsname("春游");
        album.setPhotocount(123);
        albums.add(album);

        album = new AlbumsModel();
        album.setAlbumid("003");
        album.setAlbumsname("夏威夷");
        album.setPhotocount(456);
        albums.add(album);

        AlbumsModel album2 = new AlbumsModel();
        album2.setAlbumid("003");
        album2.setAlbumsname("游乐园");
        album2.setPhotocount(456);
        albums.add(album2);

        AlbumsModel album3 = new AlbumsModel();
        album3.setAlbumid("002");
        album3.setAlbumsname("春游");
        album3.setPhotocount(123);
        albums.add(album3);

        AlbumsModel album4 = new AlbumsModel();
        album4.setAlbumid("003");
        album4.setAlbumsname("夏威夷");
        album4.setPhotocount(456);
        albums.add(album4);
    }

    /**
     * The six sample albums are added to the list only when it is empty, so repeated calls
     * return the same list without duplicates.
     */
    public List<AlbumsModel> getAlbums() {
        if (albums.isEmpty()) {
            initSampleAlbums();
        }

        return this.albums;
    }
}
