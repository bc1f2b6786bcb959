/*
 * Feeds the list page parser a small page and a malformed one, calling manageText before
 * analyseText each time, and checks the Torrents it builds and its null result.
 */
package com.dalvevio.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvevio.util.ConfigUtil;

import java.util.List;

import org.junit.Test;

/**
 * The list page parser: the list block cut out, one Torrent per entry, null for text that is not XML.
 */
public class DalvevioManagerTest {

	@SuppressWarnings("unchecked")
	@Test
	public void listPageGivesTorrentsAndUnparsableTextGivesNull() {
		// The menu and footer divs sit outside the list div, so only the two dl entries inside it
		// should become Torrents.
		DalvevioManager manager = new DalvevioManager("<html><body><div class=\"top\">menu</div><div class=\"list\">"
				+ "<dl><dt><a href=\"t/1\">Big <em>Buck</em> Bunny</a></dt><dd>1.2 GB</dd></dl>"
				+ "<dl><dt><a href=\"t/2\">Sintel</a></dt><dd>700 MB</dd></dl></div><div>footer</div></body></html>");
		manager.manageText();
		// analyseText's result has to be cast to List<Torrent>, hence the unchecked warning.
		List<Torrent> torrents = (List<Torrent>) manager.analyseText();
		assertEquals(2, torrents.size());
		assertEquals(ConfigUtil.getConfig().getProperty("url") + "t/1", torrents.get(0).getUrl());
		// The em tag inside the link is flattened: "Big <em>Buck</em> Bunny" yields "Big Buck
		// Bunny".
		assertEquals("Big Buck Bunny", torrents.get(0).getDescription());
		assertEquals("1.2 GB", torrents.get(0).getSize());
		assertEquals("Sintel", torrents.get(1).getDescription());

		// The dt is never closed, so the text is not well-formed XML, and the parser returns null
		// instead of throwing.
		manager = new DalvevioManager("<div class=\"list\"><dl><dt>broken</dl></div>");
		manager.manageText();
		assertNull(manager.analyseText());
	}
}
