/*
 * Serializable holder for a list of ReciverModel with serialVersionUID 1; the list and its
 * elements must also be serializable.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.List;

public class ReceiverSerializable implements Serializable {

    private List<ReciverModel> list;
    private static final long serialVersionUID = 1L;

    public List<ReciverModel> getList() {
        return list;
    }

    public void setList(List<ReciverModel> list) {
        this.list = list;
    }
}
