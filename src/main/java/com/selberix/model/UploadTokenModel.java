package com.selberix.model;

/**
 * 七牛上传凭证: one token and domain pair per kind of upload.
 */
public class UploadTokenModel {
    private String avatarToken;
    private String avatarDomain;
    private String photoToken;
    private String photoDomain;
    private String fileToken;
    private String fileDomain;
    private String imFileToken;
    private String imFileDomain;

    public String getAvatarToken() {
        return avatarToken;
    }

    public void setAvatarToken(String avatarToken) {
        this.avatarToken = avatarToken;
    }

    public String getAvatarDomain() {
        return avatarDomain;
    }

    public void setAvatarDomain(String avatarDomain) {
        this.avatarDomain = avatarDomain;
    }

    public String getPhotoToken() {
        return photoToken;
    }

    public void setPhotoToken(String photoToken) {
        this.photoToken = photoToken;
    }

    public String getPhotoDomain() {
        return photoDomain;
    }

    public void setPhotoDomain(String photoDomain) {
        this.photoDomain = photoDomain;
    }

    public String getFileToken() {
        return fileToken;
    }

    public void setFileToken(String fileToken) {
        this.fileToken = fileToken;
    }

    public String getFileDomain() {
        return fileDomain;
    }

    public void setFileDomain(String fileDomain) {
        this.fileDomain = fileDomain;
    }

    public String getImFileToken() {
        return imFileToken;
    }

    public void setImFileToken(String imFileToken) {
        this.imFileToken = imFileToken;
    }

    public String getImFileDomain() {
        return imFileDomain;
    }

    public void setImFileDomain(String imFileDomain) {
        this.imFileDomain = imFileDomain;
    }
}
