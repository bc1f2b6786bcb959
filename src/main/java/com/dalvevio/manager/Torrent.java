/*
 * Holds one entry parsed from a list page as three plain strings; the parser test expects the
 * configured base url plus the entry's href in url.
 */
package com.dalvevio.manager;

/**
 * 种子信息，DalvevioManager 的解析结果
 * 
 */
public class Torrent {
	private String url;
	private String description;
	private String size;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
