/*
 * News item with id, title, title image, type code, time and HTML body. Every field but content
 * has a setter, and toString shows only id, title and time.
 */
package com.bh.biz.domain;

/**
 * 行业新闻（news/getNews 的 body 元素；getNewsInfo 另带正文 content）
 */
public class JfNewsBean {

	/**
	 * This is a boxed Integer, so an unset id is null and prints as null in toString, while ty
	 * defaults to 0.
	 */
	private Integer id;
	private String title;
	private String titleImgUrl;
	private int ty;         //新闻类型
	private String ctime;   //发布时间
	/**
	 * This holds HTML, has no setter, and is left out of toString.
	 */
	private String content; //正文（html）

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleImgUrl() {
		return titleImgUrl;
	}

	public void setTitleImgUrl(String titleImgUrl) {
		this.titleImgUrl = titleImgUrl;
	}

	public int getTy() {
		return ty;
	}

	public void setTy(int ty) {
		this.ty = ty;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return "JfNewsBean{id=" + id + ", title='" + title + "', ctime='" + ctime + "'}";
	}
}
