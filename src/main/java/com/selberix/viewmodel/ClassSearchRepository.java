/*
 * Keeps a search keyword and the class results gathered for it. searchClasses sends the current
 * keyword and a page number to the common data interface and appends each page it receives, while
 * getSearchType classifies the keyword.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ClassInfoModel;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action1;

public class ClassSearchRepository  extends UserViewModel {

    public ObservableProperty<String> keyword = ObservableProperty.create();

    private List<ClassInfoModel> classes;


    public ClassSearchRepository() {
        keyword.emit("");
        classes = new ArrayList<>();
    }


    // 清空结果
    public void clearResults() {
        classes.clear();
    }


    public List<ClassInfoModel> getResults() {
        return classes;
    }


    public ClassCodeType getSearchType() {
        // The keyword counts as a class code only when the whole string is 4 to 12 ASCII letters
        // or digits. For example, "ab12" gives CLASSCODE, while "ab1" or "ab-12" gives OTHER;
        // PHONE is not returned here.
        if (Pattern.matches("^[0-9a-zA-Z]{4,12}$", keyword.getValue())) {
            return ClassCodeType.CLASSCODE;
        } else {
            return ClassCodeType.OTHER;
        }
    }


    public Observable<Object> searchClasses(int page) {
        return userDataService.getCommonDataInterface().searchclassinfos(keyword.getValue(), page)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // Pages are appended without checking for duplicates, so results build up
                        // until clearResults is called.
                        classes.addAll((List<ClassInfoModel>) obj);
                    }
                });
    }



    public enum ClassCodeType {
        CLASSCODE,
        PHONE,
        OTHER
    }

}
