/*
 * Serializable feedback ticket holding the submitter's side (type, name, phone, content, image,
 * source, client version, creation time) and the handling side (closed flag, handling time,
 * handler id, opinion). The field names contain underscores and the accessors follow them, as in
 * getType_id, so the bean property names keep the underscores. toString prints all twelve fields.
 */
package com.rennotia.bean;

import java.io.Serializable;

public class FeedbackBean implements Serializable {

	private String type_id;// 业务类型
	
	private String back_name;// 反馈人姓名
	private String back_tel;// 反馈人电话
	private String content;// 反馈内容
	private String img;
	private String source; //反馈来源标识
	private String v; //用户版本
	
	/**
	 * ctime is a long, yet toString wraps it in single quotes like the String fields.
	 */
	private long ctime;// 生成时间
	
	/**
	 * The closed flag is text expected to be Y or N; as a String it is null until set, and null is
	 * neither value.
	 */
	private String t;// 是否处理 Y 关闭 N未关闭
	/**
	 * The handling time is a String while ctime is a long, so the two times are stored in
	 * different forms and can't be compared directly.
	 */
	private String wtime; //处理时间
	private String cuser_id;// 处理人ID
	private String c_content;// 处理意见
	
	
	
	@Override
	public String toString()
	{
		return "FeedbackBean{" +
				"type_id='" + type_id + '\'' +
				", back_name='" + back_name + '\'' +
				", back_tel='" + back_tel + '\'' +
				", content='" + content + '\'' +
				", ctime='" + ctime + '\'' +
				", t='" + t + '\'' +
				", wtime='" + wtime + '\'' +
				", img='" + img + '\'' +
				", cuser_id='" + cuser_id + '\'' +
				", c_content='" + c_content + '\'' +
				", source='" + source + '\'' +
				", v='" + v + '\'' +
				'}';
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getBack_name() {
		return back_name;
	}

	public void setBack_name(String back_name) {
		this.back_name = back_name;
	}

	public String getBack_tel() {
		return back_tel;
	}

	public void setBack_tel(String back_tel) {
		this.back_tel = back_tel;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getWtime() {
		return wtime;
	}

	public void setWtime(String wtime) {
		this.wtime = wtime;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCuser_id() {
		return cuser_id;
	}

	public void setCuser_id(String cuser_id) {
		this.cuser_id = cuser_id;
	}

	public String getC_content() {
		return c_content;
	}

	public void setC_content(String c_content) {
		this.c_content = c_content;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}
}
