/*
 * Holds the text of one popup menu entry in a public field.
 */
package com.selberix.view;

/**
 * 弹出菜单中的一项：它显示的文字
 */
public class PopupItem {
    public String text;

    public PopupItem(String text) {
        this.text = text;
    }
}
