package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.LevelMedalModel;
import com.selberix.model.MedalModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.j;

import java.util.ArrayList;
import java.util.List;

import rx.c.b_2;
import rx.e_2;

/**
 * Keeps students, medals and level medals for the medal screen. Each list is created once and
 * never replaced.
 */
public class TeacherMedalViewModel extends UserViewModel {

    public j<String> inputField = j.a();
    private List<StudentInClassModel> students;
    private List<MedalModel> medals;
    private List<LevelMedalModel> levelMedals;

    public TeacherMedalViewModel(){
        super();
        // Gives the input field a value before anything reads it.
        this.inputField.a("");
        this.students = new ArrayList<>();
        this.medals = new ArrayList<>();
        this.levelMedals = new ArrayList<>();
    }

    public List<LevelMedalModel> getLevelMedals() {
        return levelMedals;
    }

    /**
     * Sends the students passed in, not the loaded students field. The text is read from
     * inputField at call time.
     */
    public e_2 saveMedals(List<StudentInClassModel> students, String medalType, String groupId){
        String input = StringUtils2.getValue(this.inputField);
        return this.userDataService.getTeacherDataInterface()
                .saveStudentMedals(medalType, input, groupId, students)
        .a(result -> {

                });
    }
    public e_2<Object> loadStudents(String classId){
        return this.userDataService.getTeacherDataInterface()
                .getClassStudents(classId)
                .a(results -> {
                    // Reloading a class adds only students not yet in the list and removes none.
                    // loadLevelMedals merges the same way.
                    e_2.a((List<StudentInClassModel>)results)
                            .b(student ->
                               !this.students.contains(student)
                             )
                            .b((b_2<StudentInClassModel>) student ->
                                this.students.add(student)
                            );
                });
    }

    public e_2<Object> loadLevelMedals(){
        return this.userDataService.getTeacherDataInterface()
                .getLevelMedals()
                .a(results -> {
                    e_2.a((List<LevelMedalModel>)results)
                            .b(medal -> !this.levelMedals.contains(medal))
                            .b((b_2<LevelMedalModel>) medal -> this.levelMedals.add(medal));

                });
    }

    public List<StudentInClassModel> getStudents(){
        return this.students;
    }

    /**
     * No method in this class fills medals, so this list stays as created.
     */
    public List<MedalModel> getMedals() {
        return this.medals;
    }


}
