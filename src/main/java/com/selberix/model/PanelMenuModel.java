/*
 * Mutable menu item with a local icon and name plus optional remote overrides, created either
 * empty or from id, name and icon.
 */
package com.selberix.model;

/**
 * 班级圈的菜单项. iconRes is a local drawable; imageurl and title, when set, replace it and
 * the name. number orders the items.
 */
public class PanelMenuModel {
    private int id;
    private String name;
    private int iconRes;
    private String imageurl;
    private String title;
    private int number;

    /**
     * Every int stays 0 and every string null until the setters run.
     */
    public PanelMenuModel() {
    }

    /**
     * imageurl and title stay null and number stays 0, so only the local icon and name are
     * available until the setters run.
     */
    public PanelMenuModel(int id, String name, int iconRes) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
