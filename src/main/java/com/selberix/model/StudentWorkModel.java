/*
 * Holds one student work item: author, subject, text, send date, read status, order number and its
 * attached files. The attachments arrive in filelist. On first use, getAudioFileList and
 * getPictureFileList use handerFileData to split them by file type into two cached lists. Once
 * either cached list has entries, later calls return the lists unchanged, so replacing filelist
 * through setFilelist afterwards does not re-split it. Equality and hashing use workid alone.
 */
package com.selberix.model;

import java.util.ArrayList;
import java.util.List;

public class StudentWorkModel {

    private String workid;
    private String userid;
    private String username;
    private String avatarurl;
    private String subjectname;
    private String content;
    private String senddate;
    private String readstatus;
    private String orderno;
    private List<FileModel> filelist;
    private List<FileModel> audioFiles;
    private List<FileModel> pictureFiles;


    @Override
    public String toString() {
        return "StudentWorkModel{" +
                "workid='" + workid + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", avatarurl='" + avatarurl + '\'' +
                ", subjectname='" + subjectname + '\'' +
                ", content='" + content + '\'' +
                ", senddate='" + senddate + '\'' +
                ", readstatus='" + readstatus + '\'' +
                ", orderno='" + orderno + '\'' +
                ", filelist=" + filelist +
                ", audioFiles=" + audioFiles +
                ", pictureFiles=" + pictureFiles +
                '}';
    }

    public String getWorkid() {
        return workid;
    }

    public void setWorkid(String workid) {
        this.workid = workid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getReadstatus() {
        return readstatus;
    }

    public void setReadstatus(String readstatus) {
        this.readstatus = readstatus;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public List<FileModel> getFilelist() {
        return filelist;
    }

    /**
     * Prepares the cached lists before either getter returns. It makes sure both lists exist and
     * returns early when filelist has no items; otherwise it fills the lists only if both are
     * still empty.
     */
    private void handerFileData(){
        if(audioFiles == null || pictureFiles == null){
            audioFiles = new ArrayList<>();
        }
        if(pictureFiles == null){
            pictureFiles = new ArrayList<>();
        }
        // Nothing to split; the lists stay as they are, possibly freshly created and empty.
        if(filelist.size()==0){
            return;
        }
        // A non-empty cached list means the split already happened, so the scan is skipped.
        if(audioFiles.size() > 0 || pictureFiles.size() > 0){
            // 表示已经加载过数据了
        }else{
            // 分析filelist 的数据，分别分配到对应的list中
            for (FileModel file : filelist){
                // Type 1 goes to pictures and type 0 to audio; other types are dropped. Example:
                // files of types 1, 0 and 2 give one picture entry and one audio entry. contains
                // uses FileModel.equals to skip repeats within filelist.
                if(file.getFiletype() == 1){
                    if(!pictureFiles.contains(file)) pictureFiles.add(file);
                }else if(file.getFiletype() == 0){
                    if(!audioFiles.contains(file)) audioFiles.add(file);
                }
            }
        }

    }
    /**
     * Calls handerFileData first, so the returned list reflects filelist as it was at the first
     * split.
     */
    public List<FileModel> getAudioFileList(){
        handerFileData();
        return audioFiles;
    }

    public List<FileModel> getPictureFileList(){
        handerFileData();
        return pictureFiles;
    }

    public void setFilelist(List<FileModel> filelist) {
        this.filelist = filelist;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StudentWorkModel that = (StudentWorkModel) o;

        return workid.equals(that.workid);

    }

    @Override
    public int hashCode() {
        return workid.hashCode();
    }
}
