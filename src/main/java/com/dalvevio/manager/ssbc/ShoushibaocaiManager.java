/*
 * Turns a parsed jsoup page into SHBCTorrent results. analyseText makes one entry per tr from its
 * title, li and tail elements. manageText has no use here and returns null.
 */
package com.dalvevio.manager.ssbc;

import com.dalvevio.basemanager.Manager;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShoushibaocaiManager extends Manager {
	private Document doc;

	public ShoushibaocaiManager(Document doc) {
		this.doc = doc;
	}

	@Override
	public String manageText() {
		return null;
	}

	@Override
	public Object analyseText() {
		Elements es = doc.getElementsByTag("tr");
		List<SHBCTorrent> torrents = new ArrayList<SHBCTorrent>();
		for (Element e : es) {
			SHBCTorrent torrent = new SHBCTorrent();
			// A row needs at least two title elements. The first gives the name and the second
			// gives the link href. A row with fewer throws IndexOutOfBoundsException.
			torrent.setFileName(e.getElementsByClass("title").get(0).text());
			torrent.setContent(e.getElementsByTag("li").text());
			torrent.setFileMsg(e.getElementsByClass("tail").text());
			torrent.setLink(e.getElementsByClass("title").get(1).attr("href"));
			torrents.add(torrent);
		}

		return torrents;
	}

}
