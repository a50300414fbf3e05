/*
 * Serializable description of one input field: a name, a parameter string, a hint, the current
 * content, an int input type, an int length and a required flag, all with plain accessors.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class SubmitIssueBean implements Serializable {
	private String content;
	private String name;
	private String parameter;
	private String hint;
	/**
	 * Both ints default to 0 when unset, and nothing here gives 0 a meaning, so code that reads
	 * length as a limit must decide how to treat it.
	 */
	private int inputType;
	private int length;
	/**
	 * False unless setRequired(true) is called.
	 */
	private boolean required;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
}
