/*
 * Describes one field by its name and notes, together with a list of condition strings, and
 * provides plain accessors and a toString.
 */
package com.bh.biz.bean;

import java.util.List;

public class FieldListDTO {

    private String fieldName;
    private String fieldNotes;
    /**
     * Null until set; the setter keeps the caller's list reference.
     */
    private List<String> conditions;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldNotes() {
        return fieldNotes;
    }

    public void setFieldNotes(String fieldNotes) {
        this.fieldNotes = fieldNotes;
    }

    public List<String> getConditions() {
        return conditions;
    }

    public void setConditions(List<String> conditions) {
        this.conditions = conditions;
    }

    /**
     * Prints conditions through the list's own toString, or prints "null" when no list was set.
     */
    @Override
    public String toString() {
        return "FieldListDTO{" +
                "fieldName='" + fieldName + '\'' +
                ", fieldNotes='" + fieldNotes + '\'' +
                ", conditions=" + conditions +
                '}';
    }
}
