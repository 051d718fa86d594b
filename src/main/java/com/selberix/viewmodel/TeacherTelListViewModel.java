/*
 * Keeps a phone list of teachers. loadTeachers fills it from the teacher data service, and
 * sortTeachersByLetter tags each entry with an index letter and orders the list by it. The letter
 * comes from the pinyin of each name, and names whose pinyin does not start with A to Z are
 * grouped under "#". The list object is created once and both methods change it in place.
 */
package com.selberix.viewmodel;

import com.blankj.utilcode.util.LogUtils;
import com.selberix.base.UserViewModel;
import com.selberix.helper.PinyinHelper;
import com.selberix.model.TeacherTelModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TeacherTelListViewModel extends UserViewModel {

    private ArrayList<TeacherTelModel> teachers;


    public TeacherTelListViewModel() {
        this.teachers = new ArrayList<>();
    }

    /**
     * Only teachers not already in the list, compared by equals, are appended. Earlier entries are
     * kept. The list is changed and lettered on the main thread, where the screen's adapter reads it
     * (a layout before the screen's own sort would meet unlettered rows).
     */
    public Observable<Object> loadTeachers() {
        return this.userDataService.getTeacherDataInterface().getTeacherTelList().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                List<TeacherTelModel> teacherTelModelList = (List<TeacherTelModel>) o;
                Observable.from(teacherTelModelList).filter(it -> !teachers.contains(it))
                        .subscribe(it -> {
                            teachers.add(it);
                        });
                LogUtils.e("chatList", new Gson().toJson(teacherTelModelList));
                sortTeachersByLetter();
            }
        });
    }


    /**
     * Sorts teachers in place and returns that same list, not a copy. An empty list is returned
     * untouched.
     */
    public List<TeacherTelModel> sortTeachersByLetter() {

        if (teachers.size() == 0) {
            return teachers;
        }
        for (int i = 0; i < teachers.size(); i++) {
            String str = teachers.get(i).getTeachername();
            String py = PinyinHelper.getInstance().getPinyin(str);
            // The whole pinyin string is upper-cased and only its first character is kept. An
            // empty result leaves sortString empty, which fails the letter test and gets "#".
            String firstLetter = py.toUpperCase();
            String sortString = "";
            if (!StringUtils2.isEmpty(firstLetter)) {
                sortString = firstLetter.substring(0, 1);
            }
            DebugLog.logError(sortString);
            if (sortString.matches("[A-Z]")) {//正则表达式，判断首字母是否是英文字母
                teachers.get(i).setFirstLetter(sortString);
            } else {
                teachers.get(i).setFirstLetter("#");

            }
        }

        for (TeacherTelModel myItem : teachers) {
            DebugLog.logWithTag("xbb", myItem.getFirstLetter() + " ");
        }


        // Orders by the first character of each letter. "#" is shifted by 'P', so it compares as
        // 35 + 80 = 115, above 'Z' (90), and "#" rows sort after every lettered row. Example: "#"
        // against "B" gives 115 - 66 = 49, which is positive. Collections.sort is stable, so
        // teachers with the same letter keep their load order.
        Collections.sort(teachers, new Comparator<TeacherTelModel>() {
            @Override
            public int compare(TeacherTelModel lhs, TeacherTelModel rhs) {
                String lhsLetter = lhs.getFirstLetter();
                String rhsLetter = rhs.getFirstLetter();
                char lhsFirst = lhsLetter.charAt(0);
                char rhsFirst = rhsLetter.charAt(0);
                if (lhsFirst == '#') {
                    lhsFirst += 'P';
                }
                if (rhsFirst == '#') {
                    rhsFirst += 'P';
                }

                return lhsFirst - rhsFirst;
            }
        });

        return teachers;
    }
}
