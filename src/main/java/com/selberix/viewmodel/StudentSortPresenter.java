/*
 * Loads a class's students and sorts them into alphabetical groups by the pinyin initial of their
 * names. loadStudents must run and emit before getSortedStudents has data. Sorting stores pinyin
 * and a first letter on each model, then orders the list in place, placing names without a letter
 * initial last.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.helper.PinyinHelper;
import com.selberix.model.ClassModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class StudentSortPresenter extends UserViewModel {

    private ArrayList<StudentInClassModel> students = new ArrayList<>();

    public Observable<Object> loadStudents(String classId) {
        return userDataService.getTeacherDataInterface().getClassStudents( classId ).doOnNext( (Action1<Object>) ( o ) -> {
            // Clearing happens only when the new result arrives, so the previous students stay
            // readable until then.
            if ( students.size() > 0 ) {
                students.clear();
            }
            Observable.from( (List<StudentInClassModel>) o ).filter( ( model ) -> {
                return !students.contains( model );
            } ).subscribe( (Action1<StudentInClassModel>) ( model ) -> {
                students.add( model );
            } );
        } );
    }

    public List<StudentInClassModel> getSortedStudents(){
        // An empty list is returned as is, with no sorting.
        if (students.size() == 0) {
            return students;
        }
        for( int i = 0; i < students.size(); i++ ) {
            String name = students.get( i ).getStudentname();
            // The uppercased pinyin is saved on the model as well as used for the initial.
            String pinyin = PinyinHelper.getInstance().getPinyin( name ).toUpperCase();
            students.get( i ).setPinyin( pinyin );
            String firstLetter = "";
            if (!StringUtils2.isEmpty( pinyin )) {
                firstLetter = pinyin.substring( 0, 1 );
            }
            // Only A–Z initials are kept; an empty pinyin or any other first character is grouped
            // under "#".
            if (firstLetter.matches( "[A-Z]" )) {
                students.get( i ).setFirstLetter( firstLetter );
            } else {
                students.get( i ).setFirstLetter( "#" );
            }
        }
        // Collections.sort is stable, so students who share an initial keep their loaded order.
        Collections.sort( students, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareFirstLetters( (StudentInClassModel) lhs, (StudentInClassModel) rhs );
            }

            // '#' 排在字母之后
            public int compareFirstLetters(StudentInClassModel a, StudentInClassModel b) {
                String aFL = a.getFirstLetter();
                String bFL = b.getFirstLetter();
                char aChar = aFL.charAt( 0 );
                char bChar = bFL.charAt( 0 );
                if (aChar == '#') {
                    // '#' is 35 in ASCII; adding 60 gives 95, which is above 'Z' (90). So 'A'
                    // compared with '#' gives 65 − 95 = −30, and 'A' comes first.
                    aChar = '#' + 60;
                }
                if (bChar == '#') {
                    bChar = '#' + 60;
                }
                return aChar - bChar;
            }
        });
        return students;
    }

    public List<ClassModel> getClassList() {
        return userDataService.getLoginUser().getClasslists();
    }
}
