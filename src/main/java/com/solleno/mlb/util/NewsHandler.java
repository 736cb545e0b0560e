/*
 * A SAX handler that parses a feed and collects one News per item element. startElement opens a
 * News at each item and clears the text buffer, characters gathers text, and endElement writes the
 * trimmed text into the open News and adds it to the list when the item closes. The list, the open
 * item and the buffer are instance state shared by these callbacks. The list is never cleared, so
 * calling getRss twice on one instance returns the first feed's items followed by the second's.
 */
package com.solleno.mlb.util;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the items of an RSS 2.0 feed with SAX.
 */
public class NewsHandler extends DefaultHandler {
	private List<News> newsList = new ArrayList<News>();
	private News news;
	private StringBuilder text = new StringBuilder();

	/**
	 * A feed that can't be read or parsed gives the items read until then.
	 */
	public List<News> getRss(String link) {
		try {
			// The string is taken as a URI, so the parser fetches the feed itself; items that
			// ended before a failure are already in the list.
			SAXParserFactory.newInstance().newSAXParser().parse(link, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newsList;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("item")) {
			news = new News();
		}
		// The buffer is cleared at every element start, so an element's value holds only the text
		// gathered since the last start tag.
		text.setLength(0);
	}

	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	/**
	 * Only elements inside an item are kept; the channel's own title and link are skipped.
	 */
	public void endElement(String uri, String localName, String qName) {
		if (news == null) {
			return;
		}
		// Trimming drops the line breaks and indentation between tags, for example "\n  Giants
		// edge the Braves\n" becomes "Giants edge the Braves".
		String value = text.toString().trim();
		if (qName.equals("title")) {
			news.setTitle(value);
		} else if (qName.equals("description")) {
			news.setDesc(value);
		} else if (qName.equals("pubDate")) {
			news.setDate(value);
		} else if (qName.equals("link")) {
			news.setLink(value);
		} else if (qName.equals("item")) {
			newsList.add(news);
			// Clearing the item makes elements between this item and the next one be skipped.
			news = null;
		}
	}
}
