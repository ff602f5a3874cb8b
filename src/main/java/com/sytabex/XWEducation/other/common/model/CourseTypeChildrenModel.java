package com.sytabex.XWEducation.other.common.model;

/**
 * Plain holder for one sub-category of the search drawer: its label and its value (the child id
 * sent to the server, null for "全部课程").
 */
public class CourseTypeChildrenModel {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
