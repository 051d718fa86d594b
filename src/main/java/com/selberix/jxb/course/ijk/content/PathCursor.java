/*
 * Exposes a list of files as a read-only cursor with an id, name, path and directory flag per row.
 * The constructor copies and sorts the array once; each getter then reads the row at the cursor's
 * current position. Numeric getters all go through getLong, and getString falls back to it for
 * non-text columns.
 */
package com.selberix.jxb.course.ijk.content;

import android.database.AbstractCursor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One row per entry of a directory listing: directories first, then files, each group by name. A
 * null listing (an unreadable directory) gives no rows.
 */
public class PathCursor extends AbstractCursor {
    public static final String CN_ID = "_id";
    public static final String CN_FILE_NAME = "file_name";
    public static final String CN_FILE_PATH = "file_path";
    public static final String CN_IS_DIRECTORY = "is_directory";

    /**
     * Indexes match the order of COLUMNS.
     */
    public static final int CI_ID = 0;
    public static final int CI_FILE_NAME = 1;
    public static final int CI_FILE_PATH = 2;
    public static final int CI_IS_DIRECTORY = 3;

    private static final String[] COLUMNS = {CN_ID, CN_FILE_NAME, CN_FILE_PATH, CN_IS_DIRECTORY};

    private final List<File> mFiles = new ArrayList<>();

    public PathCursor(File parent, File[] files) {
        if (files != null) {
            Collections.addAll(mFiles, files);
        }
        // Directories before files, then names compared ignoring case; for example folder B,
        // a.txt, C.mp4 sort as B, a.txt, C.mp4, and lessons before Music.
        Collections.sort(mFiles, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) {
                return a.isDirectory() ? -1 : 1;
            }
            return a.getName().compareToIgnoreCase(b.getName());
        });
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public String[] getColumnNames() {
        return COLUMNS;
    }

    @Override
    public String getString(int column) {
        // getPosition is the row AbstractCursor has moved to; it must lie within 0 to getCount()
        // minus one.
        File file = mFiles.get(getPosition());
        switch (column) {
            case CI_FILE_NAME:
                return file.getName();
            case CI_FILE_PATH:
                return file.toString();
            default:
                // Id and directory columns come back as text, such as "1" for a directory.
                return String.valueOf(getLong(column));
        }
    }

    @Override
    public short getShort(int column) {
        return (short) getLong(column);
    }

    @Override
    public int getInt(int column) {
        return (int) getLong(column);
    }

    @Override
    public long getLong(int column) {
        switch (column) {
            case CI_ID:
                // The row position doubles as the id, so the third row has id 2.
                return getPosition();
            case CI_IS_DIRECTORY:
                // Asks the file system each time, so it reflects the file's current state, not its
                // state when sorted.
                return mFiles.get(getPosition()).isDirectory() ? 1 : 0;
            default:
                // Name and path columns read as numbers give 0.
                return 0;
        }
    }

    @Override
    public float getFloat(int column) {
        return getLong(column);
    }

    @Override
    public double getDouble(int column) {
        return getLong(column);
    }

    @Override
    public boolean isNull(int column) {
        // No column is ever null; unknown columns read as 0.
        return false;
    }
}
