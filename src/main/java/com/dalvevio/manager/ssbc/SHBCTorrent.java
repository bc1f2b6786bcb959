/*
 * Holds one search result as four strings with plain getters and setters, no checks and no derived
 * values; each field stays null until its setter is called.
 */
package com.dalvevio.manager.ssbc;

/**
 * 种子信息，ShoushibaocaiManager 的解析结果
 * 
 */
public class SHBCTorrent {
	private String fileName;
	private String content;
	private String fileMsg;
	private String link;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFileMsg() {
		return fileMsg;
	}

	public void setFileMsg(String fileMsg) {
		this.fileMsg = fileMsg;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
