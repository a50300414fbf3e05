/*
 * Serializable pair: a hosts string and a list of model strings. The list is stored and returned
 * as the same object.
 */
package com.rennotia.bean;

import java.io.Serializable;
import java.util.List;

public class HostBean implements Serializable {
	private String hosts;
	private List<String> models;

	public String getHosts() {
		return hosts;
	}

	public void setHosts(String hosts) {
		this.hosts = hosts;
	}

	public List<String> getModels() {
		return models;
	}

	public void setModels(List<String> models) {
		this.models = models;
	}
}
