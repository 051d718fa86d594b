/*
 * Reads the current child's id, login code and name from the children data interface, with
 * fallbacks when no current child can be read. Two ObservableProperty values start as empty
 * strings for binding.
 */
package com.selberix.viewmodel;

import android.text.TextUtils;

import com.selberix.base.UserViewModel;
import com.cytaza.binding.core.ObservableProperty;

public class ChildInfoViewModel extends UserViewModel {
    public ObservableProperty<String> childNameSubject;
    public ObservableProperty<String> loginCodeSubject;
    public String currentUserId;
    public String selectedChildId = "0";

    public ChildInfoViewModel() {
        super();
        childNameSubject = ObservableProperty.create();
        loginCodeSubject = ObservableProperty.create();

        childNameSubject.emit("");
        loginCodeSubject.emit("");
    }

    public String getCurrentUserId() {
        currentUserId = userDataService.getCommonDataInterface().getLoginUser().getUserid();
        return currentUserId;
    }

    /**
     * An empty id returns the last remembered selectedChildId; for example, after an earlier "12",
     * an empty id still gives "12". Any exception, such as there being no current child, resets
     * the remembered id to "0" and returns it.
     */
    public String getChildId() {
        try {
            String childId = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenid();
            if (TextUtils.isEmpty(childId)) {
                return selectedChildId;
            } else {
                selectedChildId = childId;
                return selectedChildId;
            }
        } catch (Exception ex) {
            selectedChildId = "0";
            return selectedChildId;
        }

    }

    /**
     * Any exception while reading the current child returns null instead of a login code.
     */
    public String getLoginCode() {
        try {
            return userDataService.getChildrenDataInterface().getCurrentChild().getLogincode();
        } catch (Exception err) {
            return null;
        }
    }

    /**
     * Returns null when the current child or its name cannot be read.
     */
    public String getChildName(){
        String childName =null;
        try {
            childName = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenname();
        } catch (Exception err) {
            childName =null;
        }
        return childName;
    }

}
