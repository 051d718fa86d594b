/*
 * Holds one homework post: its id, author, class, text, send date and attached files. The two
 * typed getters run filesOfType over filelist, which filters by type, drops duplicates and returns
 * a fresh list. Callers may therefore change the result without touching filelist. Equality and
 * hash use workid only.
 */
package com.selberix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师发布的作业. filetype 1 files are pictures and 0 are audio; other types go to neither list.
 */
public class TeacherWorkModel {
    private String workid;
    private String username;
    private String avatarurl;
    private String classname;
    private String content;
    private String senddate;
    private String recivered;
    private List<FileModel> filelist;

    public String getWorkid() {
        return workid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getClassname() {
        return classname;
    }

    public String getContent() {
        return content;
    }

    public String getSenddate() {
        return senddate;
    }

    public String getRecivered() {
        return recivered;
    }

    public List<FileModel> getFilelist() {
        return filelist;
    }

    public List<FileModel> getAudioFileList() {
        return filesOfType(0);
    }

    public List<FileModel> getPictureFileList() {
        return filesOfType(1);
    }

    /**
     * A new list on each call, in filelist order. Items equal under FileModel.equals are added
     * once. A null filelist gives an empty list.
     */
    private List<FileModel> filesOfType(int type) {
        List<FileModel> files = new ArrayList<>();
        // With this guard, a post with no file list yields empty lists instead of throwing.
        if (filelist != null) {
            for (FileModel file : filelist) {
                // Each contains scans the files kept so far, so cost grows with the square of the
                // matches; ten matching files take up to 0+1+...+9 = 45 comparisons.
                if (file.getFiletype() == type && !files.contains(file)) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TeacherWorkModel that = (TeacherWorkModel) o;

        return workid != null ? workid.equals(that.workid) : that.workid == null;
    }

    @Override
    public int hashCode() {
        return workid != null ? workid.hashCode() : 0;
    }
}
