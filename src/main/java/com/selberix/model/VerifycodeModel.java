/*
 * Holds the phone number and code returned when a verification code is requested; toString shows
 * both.
 */
package com.selberix.model;

/**
 * 获取验证码的返回.
 */
public class VerifycodeModel {
    private String phone;
    private String verifycode;

    @Override
    public String toString() {
        return "VerifycodeModel{" +
                "phone='" + phone + '\'' +
                ", verifycode='" + verifycode + '\'' +
                '}';
    }
}
