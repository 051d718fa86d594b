/*
 * Mutable menu item set through plain setters: an int group and icon plus two strings. It has no
 * equals, so list lookups compare object identity.
 */
package com.selberix.model;

/**
 * "我的"页面的一个菜单项. group decides the section the item is shown in.
 */
public class MeModel {
    private int group;
    private int itemIcon;
    private String item;
    private String prompt;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
