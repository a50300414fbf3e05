/*
 * Read-only share data: background image, QR code, title, text, link and icon. All are Strings
 * with getters only, and nothing is computed.
 */
package com.bh.biz.domain;

/**
 * 分享赚钱的分享数据（getShareInfo 的 obj）
 */
public class FxData {

	private String backgroundImg;
	private String shareQrcode;
	private String title;
	private String content;
	private String shareLink;
	private String icon;

	public String getBackgroundImg() {
		return backgroundImg;
	}

	public String getShareQrcode() {
		return shareQrcode;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getShareLink() {
		return shareLink;
	}

	public String getIcon() {
		return icon;
	}
}
