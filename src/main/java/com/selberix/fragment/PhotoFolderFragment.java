/*
 * First step of picking images: lists the device's image folders as albums. Tapping an album hands
 * its photo list to the host activity, if the host implements PhotoFolderClickListener. Albums are
 * read from MediaStore on an IO thread and put on the main thread into the same list the adapter
 * shows. The load is cancelled when the view is destroyed. Loading only starts while the album
 * list is empty, so a view recreated on the same fragment instance reuses the earlier result.
 */
package com.selberix.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selberix.adapter.AlbumAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.model.AlbumInfo;
import com.selberix.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选图的第一级：手机里的相册（按图片所在文件夹分组，最新的在前）。点一个相册，把它的图片交给宿主
 * （PhotoFolderClickListener）去显示
 */
public class PhotoFolderFragment extends BaseFragment {

    public interface PhotoFolderClickListener {
        void onPageLodingClickListener(List<PhotoInfo> photoInfoList);
    }

    private ListView listView;
    /**
     * Shared with the AlbumAdapter; the result is copied in with clear and addAll so the adapter
     * keeps seeing the same list object.
     */
    private List<AlbumInfo> albums = new ArrayList<>();
    private Subscription loadSubscription;
    private ContentResolver contentResolver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final AlbumAdapter adapter = new AlbumAdapter(getActivity(), albums);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A host that does not implement the interface gets no callback, and the tap does
                // nothing.
                if (getActivity() instanceof PhotoFolderClickListener) {
                    ((PhotoFolderClickListener) getActivity()).onPageLodingClickListener(albums.get(position).getList());
                }
            }
        });
        if (albums.isEmpty()) {
            // The resolver is fetched here on the main thread, from the application context, so
            // loadAlbums on the IO thread needs no activity.
            contentResolver = getActivity().getApplicationContext().getContentResolver();
            // fromCallable runs loadAlbums only when subscribed, on the IO scheduler.
            loadSubscription = Observable.fromCallable(this::loadAlbums)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        albums.clear();
                        albums.addAll(result);
                        adapter.notifyDataSetChanged();
                    }, error -> showErrorAlert(error.getMessage()));
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing keeps a late result from reaching the adapter after the view is gone. If
        // the load was cut short, albums stays empty, so the next onActivityCreated starts it
        // again.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Reads the images on the device, newest first, and groups them by folder. An album's cover
     * is its newest image.
     */
    private List<AlbumInfo> loadAlbums() {
        // Rows arrive newest first and a LinkedHashMap keeps insertion order, so albums are
        // ordered by their newest image and the first row seen for a folder becomes its cover.
        // Example: rows camera/a, shots/b, camera/c give [camera: a, c] with cover a, then [shots:
        // b].
        Map<String, AlbumInfo> byFolder = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor yields an empty album list.
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            while (cursor.moveToNext()) {
                int imageId = cursor.getInt(0);
                String path = cursor.getString(1);
                // Rows with a null path or a file no longer on disk are skipped, so a folder whose
                // files are all gone never appears as an album.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String folder = cursor.getString(2);
                // A null bucket name falls back to the parent directory's name. Albums are keyed
                // by name only, so two folders with the same name in different places end up in
                // one album.
                if (folder == null) {
                    folder = new File(path).getParentFile().getName();
                }
                AlbumInfo album = byFolder.get(folder);
                if (album == null) {
                    album = new AlbumInfo();
                    album.setName_album(folder);
                    album.setImage_id(imageId);
                    album.setPath_absolute(path);
                    album.setList(new ArrayList<PhotoInfo>());
                    byFolder.put(folder, album);
                }
                PhotoInfo photo = new PhotoInfo();
                photo.setImage_id(imageId);
                photo.setPath_absolute(path);
                photo.setPath_file("file://" + path);
                album.getList().add(photo);
            }
        } finally {
            // Runs in finally, so the cursor is closed even if reading a row throws.
            cursor.close();
        }
        return new ArrayList<>(byFolder.values());
    }
}
