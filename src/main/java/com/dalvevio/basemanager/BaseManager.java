/*
 * Abstract root for classes that turn a text into a formatted string.
 */
package com.dalvevio.basemanager;

/**
 * 文本管理基类，不区分文本格式
 * 
 */
public abstract class BaseManager {
	protected String text;

	/**
	 * 格式化文本
	 * 
	 * @return
	 */
	public abstract String manageText();
}
