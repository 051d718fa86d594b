package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ExamModel;

import java.util.ArrayList;
import java.util.List;

import rx.c.b_2;
import rx.e_2;

public class ExamListViewModel extends UserViewModel {

    private List<ExamModel> exams;

    public ExamListViewModel() {
        exams = new ArrayList<>();
    }



    public e_2<Object> loadExams(int index) {
        return userDataService
                .getChildrenDataInterface()
                .getExamList(index)
                .a((b_2<Object>) examListModels -> {
                    // The list is emptied first, then refilled while skipping items already
                    // present by ExamModel equality, so duplicates in a response are dropped.
                    e_2 observable = e_2.a((List) examListModels);
                    exams.clear();
                    observable
                            .b((rx.c.f<ExamModel, Boolean>) examModel -> !exams.contains(examModel))
                            .b((b_2<ExamModel>) examModel -> exams.add(examModel));
                })
                .c((data) -> (List) data);
    }

    public List<ExamModel> getExams() {
        return exams;
    }
}
