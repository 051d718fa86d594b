/*
 * Holds the signature texts a user can choose from and the one currently chosen. getSignList
 * assembles the choices, with a localized no-signature entry first. It also resets the current
 * choice to that entry, so a selection made through setSignature before calling getSignList is
 * lost. getSignature and setSignature read and write signature1, the current choice, not the
 * signature field, which only appears as a candidate in the list and in toString.
 */
package com.selberix.model;

import com.selberix.fspackage.R;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**========================================
 * 描 述：签名数据
 *========================================*/
public class SignaturesModel{

    private String signa;
    /**
     * The only field given a starting value; the other signature fields start as null.
     */
    private String signature="";
    private String defaultsigna;
    private String defaultsignb;
    private String signb;
    private String signc;
    private String signd;
    private String signe;
    private String signature1;//当前选择的签名


    public String getSigne() {
        return signe;
    }

    public void setSigne(String signe) {
        this.signe = signe;
    }

    public String getSignd() {
        return signd;
    }

    public void setSignd(String signd) {
        this.signd = signd;
    }

    public String getSignc() {
        return signc;
    }

    public void setSignc(String signc) {
        this.signc = signc;
    }

    public String getSignb() {
        return signb;
    }

    public void setSignb(String signb) {
        this.signb = signb;
    }

    public String getSigna() {
        return signa;

    }



    public void setSigna(String signa) {
        this.signa = signa;
    }

    public String getSignature() {
        return signature1;
    }

    public void setSignature(String signature) {
        this.signature1 = signature;
    }

    /**
     * The result's order is the no-signature text, then signature, defaultsigna, defaultsignb,
     * signa, signb, signc, signd and signe. Each is added only when StringUtils2.isEmpty does not
     * report it empty. Duplicates are kept, so if only signa and signb are set, both to "Thanks",
     * the list is [no-signature, Thanks, Thanks].
     */
    public List<String> getSignList(){
        List<String> signList=new ArrayList<>();
        signature1=AppResourceUtils.getString2(R.string.no_signature);
        signList.add(AppResourceUtils.getString2(R.string.no_signature));
        if(!StringUtils2.isEmpty(signature)){
            signList.add(signature);
        }
        if(!StringUtils2.isEmpty(defaultsigna)){
            signList.add(defaultsigna);
        }
        if(!StringUtils2.isEmpty(defaultsignb)){
            signList.add(defaultsignb);
        }
        if(!StringUtils2.isEmpty(signa)){
            signList.add(signa);
        }
        if(!StringUtils2.isEmpty(signb)){
            signList.add(signb);
        }
        if(!StringUtils2.isEmpty(signc)){
            signList.add(signc);
        }
        if(!StringUtils2.isEmpty(signd)){
            signList.add(signd);
        }
        if(!StringUtils2.isEmpty(signe)){
            signList.add(signe);
        }
        return signList;
    }

    @Override
    public String toString() {
        return "SignaturesModel{" +
                "signa='" + signa + '\'' +
                ", signature='" + signature + '\'' +
                ", signb='" + signb + '\'' +
                ", signc='" + signc + '\'' +
                ", signd='" + signd + '\'' +
                ", signe='" + signe + '\'' +
                '}';
    }
}
