/*
 * Describes one custom filter field: its display name, a note string and the values a user may
 * choose from, in the JSON shape shown in the field comment below.
 */
package com.talletia.business.screen;

import java.util.List;

public class FieldListDTO {
    /**
     * "fieldName": "批号",
     * "fieldNotes": "TSSTVM",
     * "conditions": ["123", "666", "321", "12312", "34234"]
     */

    private String fieldName;
    private String fieldNotes;
    /**
     * Null until setConditions runs; the setter stores the given list reference as it is.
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
}
