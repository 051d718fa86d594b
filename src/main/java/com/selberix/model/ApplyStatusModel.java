/*
 * A read-only result holding an int status together with a name, an image url and a message, all
 * without setters.
 */
package com.selberix.model;

/**
 * 老师认证的审核状态. status is copied into UserModel.isauth.
 */
public class ApplyStatusModel {
    private int status;
    private String name;
    private String imageurl;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Prints every field and quotes the three strings, so a missing string shows as 'null'
        // inside quotes.
        return "ApplyStatusModel{" +
                "status=" + status +
                ", name='" + name + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
