/*
 * Serializable notice with sender, text, reply and read flags, and a filelist of attachments. The
 * two list methods split filelist by filetype into new lists and leave filelist itself unchanged.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知. filelist holds every attachment: filetype 0 is a voice recording, 1 a picture, and any
 * other type a file to download. Equality and hash go by messageid alone.
 */
public class NoticeModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String messageid;
    private String userid;
    private String username;
    private String avatarurl;
    private String content;
    private String senddate;
    /**
     * Int flags; isreply and readstatus have setters, so a notice can be marked read or replied in
     * place.
     */
    private int isreply;
    private int readstatus;
    private int iscontain;
    private String replycontent;
    /**
     * When null, both list methods return an empty list instead of null.
     */
    private List<FileModel> filelist;

    public String getMessageid() {
        return messageid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getContent() {
        return content;
    }

    public String getSenddate() {
        return senddate;
    }

    public int getIsreply() {
        return isreply;
    }

    public void setIsreply(int isreply) {
        this.isreply = isreply;
    }

    public int getReadstatus() {
        return readstatus;
    }

    public void setReadstatus(int readstatus) {
        this.readstatus = readstatus;
    }

    public int getIscontain() {
        return iscontain;
    }

    public String getReplycontent() {
        return replycontent;
    }

    public void setReplycontent(String replycontent) {
        this.replycontent = replycontent;
    }

    public List<FileModel> getFilelist() {
        return filelist;
    }

    /**
     * The pictures (filetype 1), in filelist order.
     */
    public List<FileModel> getPictureFileList() {
        List<FileModel> files = new ArrayList<>();
        if (filelist != null) {
            for (FileModel file : filelist) {
                // contains uses FileModel.equals, so a later entry equal to one already kept is
                // skipped and the first keeps its place; types [1, 0, 1, 2] give both pictures
                // unless they are equal. Each contains call scans the result, so the loop grows
                // quadratically with the number of pictures.
                if (file.getFiletype() == 1 && !files.contains(file)) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * The attachments to download: every type other than voice (0) and picture (1).
     */
    public List<FileModel> getFiledownloadList() {
        List<FileModel> files = new ArrayList<>();
        if (filelist != null) {
            for (FileModel file : filelist) {
                // Types [0, 1, 2, 3] keep the entries of type 2 and 3, in order, with the same
                // duplicate rule as the picture list.
                if (file.getFiletype() != 0 && file.getFiletype() != 1 && !files.contains(file)) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * Setting readstatus, isreply or replycontent keeps a notice equal to its stored copy, since
     * only messageid counts.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NoticeModel that = (NoticeModel) o;

        return messageid != null ? messageid.equals(that.messageid) : that.messageid == null;
    }

    @Override
    public int hashCode() {
        return messageid != null ? messageid.hashCode() : 0;
    }
}
