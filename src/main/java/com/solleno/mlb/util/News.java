/*
 * A plain holder for one feed item's title, description, publication date and link, each kept as
 * the trimmed text of its element, with the date left as unparsed text.
 */
package com.solleno.mlb.util;

/**
 * One item of an RSS feed, as NewsHandler reads it.
 */
public class News {
	private String title;
	private String desc;
	private String date;
	private String link;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
