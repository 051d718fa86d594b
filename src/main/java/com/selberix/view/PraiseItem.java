/*
 * A PopupItem subtype that only passes its text on to the parent class.
 */
package com.selberix.view;

/**
 * CommentPopupWindow的操作项（赞，或调用者换上的删除/举报等文字）
 */
public class PraiseItem extends PopupItem {

    public PraiseItem(String text) {
        super(text);
    }
}
