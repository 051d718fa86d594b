/*
 * Serializable holder for a list of ReadNoticeModel with a fixed serialVersionUID; writing it
 * succeeds only if the list and its elements are serializable.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.List;

/*
*通知阅读情况
* */
public class ReadNoticeSerializable implements Serializable {

    private List<ReadNoticeModel> readNoticeList;
    private static final long serialVersionUID = 1L;

    public List<ReadNoticeModel> getReadNoticeList() {
        return readNoticeList;
    }

    public void setReadNoticeList(List<ReadNoticeModel> readNoticeList) {
        this.readNoticeList = readNoticeList;
    }
}
