/*
 * A serializable holder for one game: its date text, the two team names and each side's points,
 * set and read through plain accessors.
 */
package com.solleno.mlb.entity;

import java.io.Serializable;

/**
 * One game of a week: sent by the schedule service and stored in the schedule table.
 */
public class Schedule implements Serializable {
	/**
	 * Java serialization checks this value on both ends, so changing it makes objects written with
	 * the old value unreadable.
	 */
	private static final long serialVersionUID = 3205871249815066441L;
	/**
	 * Has a setter but no getter in this class, so only code that can read the field directly sees
	 * it.
	 */
	private int sid;
	/**
	 * Seen in the tests as a day with an optional time after '&', such as "October 18&7:07 PM", or
	 * the day alone, such as "October 6", once the game is over.
	 */
	private String dateStr;
	private String awayTeam;
	private String homeTeam;
	private int awayPoint;
	private int homePoint;
	public void setSid(int sid) {
		this.sid = sid;
	}
	public String getDateStr() {
		return dateStr;
	}
	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
	public String getAwayTeam() {
		return awayTeam;
	}
	public void setAwayTeam(String awayTeam) {
		this.awayTeam = awayTeam;
	}
	public String getHomeTeam() {
		return homeTeam;
	}
	public void setHomeTeam(String homeTeam) {
		this.homeTeam = homeTeam;
	}
	public int getAwayPoint() {
		return awayPoint;
	}
	public void setAwayPoint(int awayPoint) {
		this.awayPoint = awayPoint;
	}
	public int getHomePoint() {
		return homePoint;
	}
	public void setHomePoint(int homePoint) {
		this.homePoint = homePoint;
	}
}
