package com.sytabex.XWEducation.other.common.model;

import java.util.List;

/**
 * Plain holder for one course category of the search drawer: its label, its value (the type id
 * sent to the server, null for "全部课程") and its sub-categories.
 */
public class CourseTypeCategoriesModel {
    private String label;
    private String value;
    //子类别
    private List<CourseTypeChildrenModel> childrenModel;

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
    public List<CourseTypeChildrenModel> getChildrenModel() {
        return childrenModel;
    }
    public void setChildrenModel(List<CourseTypeChildrenModel> childrenModel) {
        this.childrenModel = childrenModel;
    }
}
