/*
 * Lists one directory in the background and wraps its entries in a PathCursor; the default path is
 * external storage.
 */
package com.selberix.jxb.course.ijk.content;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.content.AsyncTaskLoader;

import java.io.File;

public class PathCursorLoader extends AsyncTaskLoader<Cursor> {
    private File mPath;

    public PathCursorLoader(Context context) {
        this(context, Environment.getExternalStorageDirectory());
    }

    public PathCursorLoader(Context context, String path) {
        super(context);
        mPath = new File(path).getAbsoluteFile();
    }

    public PathCursorLoader(Context context, File path) {
        super(context);
        mPath = path;
    }

    @Override
    public Cursor loadInBackground() {
        // listFiles returns null when mPath is not a directory or cannot be read; that null goes
        // to PathCursor as is.
        File[] paths = mPath.listFiles();
        return new PathCursor(mPath, paths);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
