package com.selberix.model;

/**
 * 获取验证码的返回.
 */
public class VerifycodeModel {
    private String phone;
    private String verifycode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    @Override
    public String toString() {
        return "VerifycodeModel{" +
                "phone='" + phone + '\'' +
                ", verifycode='" + verifycode + '\'' +
                '}';
    }
}
