/*
 * Cuts the result list out of an HTML page and parses it into Torrent objects. manageText must run
 * before analyseText, because analyseText reads the text field that manageText rewrites into a
 * single well-formed root element. Each child of that root becomes one Torrent.
 */
package com.dalvevio.manager;

import com.dalvevio.basemanager.Manager;
import com.dalvevio.util.ConfigUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * TORRENT KITTY LIST页面文本管理类
 * 
 */
public class DalvevioManager extends Manager {
	/**
	 * Stores the page into the text field declared in Manager, which hides the one in BaseManager.
	 */
	public DalvevioManager(String text) {
		super.text = text;
	}

	@Override
	public String manageText() throws PatternSyntaxException {
		// Index [1] keeps what follows the first list div, and index [0] of the second split keeps
		// what comes before the next closing div. For example, "x<div
		// class=\"list\">A<em>b</em></div>y" gives "Ab". If the marker is absent, [1] throws
		// ArrayIndexOutOfBoundsException.
		text = text.split("<div class=\"list\">")[1].split("</div>")[0].replace("<em>", "").replace("</em>", "");
		// The wrapper gives the fragment one root element, which SAXBuilder needs.
		text = "<div>" + text + "</div>";
		return text;
	}

	@Override
	public Object analyseText() {
		Torrent t;
		List list = null;
		try {
			SAXBuilder builder = new SAXBuilder();
			// 不加载外部实体
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			StringReader sr = new StringReader(text);
			InputSource is = new InputSource(sr);
			Document doc = builder.build(is);
			Element rootElement = doc.getRootElement();
			List allChildren = rootElement.getChildren();
			String url = ConfigUtil.getConfig().getProperty("url");
			list = new ArrayList();
			for (int i = 0; i < allChildren.size(); i++) {
				t = new Torrent();
				// Every child must contain a dt with an a inside it, and also a dd. Otherwise
				// getChild returns null and the chained call throws.
				Element e = ((Element) allChildren.get(i)).getChild("dt").getChild("a");
				// Links are made absolute by putting the configured url in front of the relative
				// href.
				t.setUrl(url + e.getAttributeValue("href"));
				t.setDescription(e.getText());
				Element e2 = ((Element) allChildren.get(i)).getChild("dd");
				t.setSize(e2.getText());
				list.add(t);
			}
		} catch (JDOMException e) {
			// A parse or read failure returns null instead of an empty list, so callers must tell
			// the two apart.
			list = null;
		} catch (IOException e) {
			list = null;
		}
		return list;
	}
}
