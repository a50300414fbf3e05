/*
 * Serializable pair of strings, a fieldNotes text and its value, with plain getters and setters;
 * both are null until set.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class FieldListBean implements Serializable {
	private String fieldNotes;
	private String value;

	public String getFieldNotes() {
		return fieldNotes;
	}

	public void setFieldNotes(String fieldNotes) {
		this.fieldNotes = fieldNotes;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
