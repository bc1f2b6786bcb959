/*
 * Adds a parsing step and redeclares text, which hides the field in BaseManager.
 */
package com.dalvevio.basemanager;

public abstract class Manager extends BaseManager {
	protected String text;

	/**
	 * 格式化文本
	 * 
	 * @return
	 */
	@Override
	public abstract String manageText();

	/**
	 * 文本解析
	 * 
	 * @return
	 */
	public abstract Object analyseText();
}
