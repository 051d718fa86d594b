/*
 * Read-only record of one relative of a child: the user's id, name and avatar URL, and the
 * relation id with its display name. Nothing in the class assigns the private fields.
 */
package com.selberix.model;

/**
 * 孩子的亲属. Each relative appears once per child, so equality goes by userid alone.
 */
public class RelationChildrenModel {
    private String userid;
    private String username;
    private String avatarurl;
    private String relationid;
    private String relationname;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getRelationid() {
        return relationid;
    }

    public String getRelationname() {
        return relationname;
    }

    /**
     * A null userid equals only another null userid, and hashCode gives 0 in that case, so every
     * relative without an id collapses into one entry in a set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RelationChildrenModel that = (RelationChildrenModel) o;

        return userid != null ? userid.equals(that.userid) : that.userid == null;
    }

    @Override
    public int hashCode() {
        return userid != null ? userid.hashCode() : 0;
    }
}
