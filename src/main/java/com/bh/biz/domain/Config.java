/*
 * Defines string key constants for flags and the current feedback id; nothing here reads or writes
 * their values.
 */
package com.bh.biz.domain;

/**
 * 常量类
 * 
 *
 */
public class Config {
	public static final String IS_READ_DISCLAIMER = "is_read_disclaimer"; // 是否阅读过免责声明
	public static final String IS_FIRST = "is_first";
	public static final String IS_NEW_MESSAGE = "IS_NEW_MESSAGE"; // 是否有新的消息，true为有，false为没有
	public static final String IS_NEW_FEEDBACK = "IS_NEW_FEEDBACK"; // 是否有新的反馈消息，true为有，false为没有
	public static final String FEEDBACK_ID = "feedback_id";// 当前反馈的id
}
