/*
 * Pairs a field name with a condition string for one chosen filter. The constructors let a caller
 * set neither value, the name only, or both.
 */
package com.talletia.business.screen;

public class ToWorkModel {
    /**
     * list : [{"fieldName":"metadiscode","conditions":["10151","10107"]}]
     */
    private String fieldName;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    /**
     * Holds a single String, while the sample in the comment above shows an array of values.
     */
    private String conditions;
    public ToWorkModel(){

    }

    /**
     * Leaves conditions null until setConditions is called.
     */
    public ToWorkModel(String fieldName){
        this.fieldName = fieldName;
    }
    public ToWorkModel(String fieldName,String conditions){
        this.fieldName = fieldName;
        this.conditions = conditions;
    }

}
