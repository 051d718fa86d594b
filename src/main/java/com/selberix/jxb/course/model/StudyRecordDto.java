/*
 * Carries a courseware id, a user id and a play time; the constructor takes them in that order.
 */
package com.selberix.jxb.course.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class StudyRecordDto {
    private String wareId;
    private String userId;
    private Long playTime;
}
