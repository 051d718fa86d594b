/*
 * Connects the photo album screen's view fields to its layout and later releases them, following
 * the Butter Knife Unbinder contract. The constructor finds each required child of the given root
 * view by id, casts it to the field's type and stores it on the target. unbind() then clears the
 * stored target and nulls those same fields, so it can succeed only once per binding.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class TeacherPhotoAlbumActivity_ViewBinding implements Unbinder {

    private TeacherPhotoAlbumActivity target;

    @UiThread
    public TeacherPhotoAlbumActivity_ViewBinding(TeacherPhotoAlbumActivity target, View view) {

        this.target = target;

        // Each lookup throws an exception naming the field from the quoted description if the
        // layout lacks that id or holds another type there.
        target.llOperate = Utils.findRequiredViewAsType(view, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
        target.llUploadAlbum = Utils.findRequiredViewAsType(view, R.id.ll_upload_album, "field 'llUploadAlbum'", LinearLayout.class);
        target.llCreateAlbum = Utils.findRequiredViewAsType(view, R.id.ll_create_album, "field 'llCreateAlbum'", LinearLayout.class);
        target.llManagerAlbum = Utils.findRequiredViewAsType(view, R.id.ll_manager_album, "field 'llManagerAlbum'", LinearLayout.class);
        target.gridView = Utils.findRequiredViewAsType(view, R.id.gridView, "field 'gridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherPhotoAlbumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llOperate = null;
        target.llUploadAlbum = null;
        target.llCreateAlbum = null;
        target.llManagerAlbum = null;
        target.gridView = null;
    }
}
