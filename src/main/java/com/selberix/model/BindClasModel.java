/*
 * Serializable class record with a name, an id and a number, whose setters return this so calls
 * can be chained, e.g. new BindClasModel().setClassid(id).setClassname(name).
 */
package com.selberix.model;

import java.io.Serializable;

public class BindClasModel implements Serializable {
    private String classname;
    private String classid;
    /**
     * A primitive, so it reads 0 until set.
     */
    private int classno;

    /**
     * Equality depends on classid alone; classname and classno are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BindClasModel that = (BindClasModel) o;

        return classid.equals(that.classid);
    }

    @Override
    public int hashCode() {
        // A null classid hashes to 0.
        return classid != null ? classid.hashCode() : 0;
    }

    public String getClassid() {
        return classid;
    }

    public BindClasModel setClassid(String classid) {
        this.classid = classid;
        return this;
    }

    public String getClassname() {
        return classname;
    }

    public BindClasModel setClassname(String classname) {
        this.classname = classname;
        return this;
    }

    public int getClassno() {
        return classno;
    }

    public BindClasModel setClassno(int classno) {
        this.classno = classno;
        return this;
    }
}
