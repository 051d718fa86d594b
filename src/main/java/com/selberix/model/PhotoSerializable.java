package com.selberix.model;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a list of picked photos through an Intent or a Bundle.
 * Both the list implementation and PhotoInfo must be serializable for this wrapper to serialize.
 */
public class PhotoSerializable implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private List<PhotoInfo> list;

    public List<PhotoInfo> getList() {
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}
