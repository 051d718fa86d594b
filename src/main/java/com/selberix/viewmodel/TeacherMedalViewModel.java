/*
 * Holds a teacher's class roster and the level medals, loaded from the teacher data service, and
 * sends medal awards for chosen students. loadStudents and loadLevelMedals return the service
 * Observables with a side step that appends each entry not yet present. The lists therefore only
 * grow and keep their first-seen order, and the getters hand out those same lists. saveMedals
 * sends the text in inputField along with the class, medal and students.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.LevelMedalModel;
import com.selberix.model.MedalModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class TeacherMedalViewModel extends UserViewModel {

    public ObservableProperty<String> inputField = ObservableProperty.create();
    private List<StudentInClassModel> students;
    private List<MedalModel> medals;
    private List<LevelMedalModel> levelMedals;

    public TeacherMedalViewModel(){
        super();
        this.inputField.emit("");
        this.students = new ArrayList<>();
        this.medals = new ArrayList<>();
        this.levelMedals = new ArrayList<>();
    }

    public List<LevelMedalModel> getLevelMedals() {
        return levelMedals;
    }

    /**
     * The input text is read when saveMedals is called, not when the returned Observable is
     * subscribed, so later edits to inputField are not sent by it.
     */
    public Observable saveMedals(List<StudentInClassModel> students, String classId, String medalId){
        String input = StringUtils2.getValue(this.inputField);
        return this.userDataService.getTeacherDataInterface()
                .saveStudentMedals(classId, input, medalId, students)
        .doOnNext(result -> {

                });
    }
    public Observable<Object> loadStudents(String classId){
        return this.userDataService.getTeacherDataInterface()
                .getClassStudents(classId)
                .doOnNext(results -> {
                    // Runs synchronously inside doOnNext, so the students are in the list before
                    // the item reaches the caller. contains uses equals, so a repeat load adds
                    // nothing already held.
                    Observable.from((List<StudentInClassModel>)results)
                            .filter(student ->
                               !this.students.contains(student)
                             )
                            .subscribe((Action1<StudentInClassModel>) student ->
                                this.students.add(student)
                            );
                });
    }

    public Observable<Object> loadLevelMedals(){
        return this.userDataService.getTeacherDataInterface()
                .getLevelMedals()
                .doOnNext(results -> {
                    // Same merge as loadStudents: a medal equal to one already held is skipped.
                    Observable.from((List<LevelMedalModel>)results)
                            .filter(medal -> !this.levelMedals.contains(medal))
                            .subscribe((Action1<LevelMedalModel>) medal -> this.levelMedals.add(medal));

                });
    }

    public List<StudentInClassModel> getStudents(){
        return this.students;
    }

    public List<MedalModel> getMedals() {
        return this.medals;
    }


}
