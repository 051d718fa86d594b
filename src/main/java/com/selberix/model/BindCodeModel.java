/*
 * Holds a single childrencode string with a chainable setter, and toString prints it as
 * BindCodeModel{childrencode='...'}.
 */
package com.selberix.model;

public class BindCodeModel {
    private String childrencode;

    public String getChildrencode() {
        return childrencode;
    }

    public BindCodeModel setChildrencode(String childrencode) {
        this.childrencode = childrencode;
        return this;
    }

    @Override
    public String toString() {
        return "BindCodeModel{" +
                "childrencode='" + childrencode + '\'' +
                '}';
    }
}
