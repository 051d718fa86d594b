/*
 * A serializable exam record with an id, a name and a class. The id and name can be set, while the
 * class fields can only be read. setExamid changes the key that equals and hashCode use, so an
 * exam whose id changes while it sits in a HashSet or is a HashMap key can no longer be found
 * there.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 考试. Equal by examid alone.
 */
public class ExamModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String examid;
    private String examname;
    private String classid;
    private String classname;

    public String getExamid() {
        return examid;
    }

    public void setExamid(String examid) {
        this.examid = examid;
    }

    public String getExamname() {
        return examname;
    }

    public void setExamname(String examname) {
        this.examname = examname;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExamModel that = (ExamModel) o;

        // A null examid equals only another null examid, and names and classes are ignored, so two
        // exams with one id but different classes compare equal.
        return examid != null ? examid.equals(that.examid) : that.examid == null;
    }

    @Override
    public int hashCode() {
        return examid != null ? examid.hashCode() : 0;
    }
}
