/*
 * Carries four upload credentials, each a token paired with the domain for its kind: avatar,
 * photo, file and IM file. Only getters exist, so an instance is read as received, and a caller
 * picks the pair that matches what it uploads.
 */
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

    public String getAvatarDomain() {
        return avatarDomain;
    }

    public String getPhotoToken() {
        return photoToken;
    }

    public String getPhotoDomain() {
        return photoDomain;
    }

    public String getFileToken() {
        return fileToken;
    }

    public String getFileDomain() {
        return fileDomain;
    }

    public String getImFileToken() {
        return imFileToken;
    }

    public String getImFileDomain() {
        return imFileDomain;
    }
}
