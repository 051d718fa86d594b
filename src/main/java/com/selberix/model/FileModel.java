package com.selberix.model;

import com.selberix.utils.FileUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 文件. fileurl is a remote URL or, for files picked on the device, an absolute path. filetype 0
 * is audio and 1 a picture for sent files; local documents carry their extension index and
 * folders 8. Equality and hash go by fileurl alone.
 */
public class FileModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String fileurl;
    private String filename;
    private int filetype;
    private String filesize;
    private String url;

    public FileModel() {
    }

    public FileModel(String fileurl, int filetype) {
        this.fileurl = fileurl;
        this.filetype = filetype;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True when the file has been downloaded to the per-user folder userDir under the download
     * directory, named by filename.
     */
    public boolean isDownLoaded(String userDir) {
        if (filename == null) {
            return false;
        }
        return new File(FileUtils.getDownloadDir() + "/" + userDir, filename).exists();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FileModel that = (FileModel) o;

        return fileurl != null ? fileurl.equals(that.fileurl) : that.fileurl == null;
    }

    @Override
    public int hashCode() {
        return fileurl != null ? fileurl.hashCode() : 0;
    }
}
