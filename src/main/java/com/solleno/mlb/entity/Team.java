/*
 * Holds a team's numeric id and name as a serializable value object, filled by the constructor and
 * changed through the setters.
 */
package com.solleno.mlb.entity;

import java.io.Serializable;

public class Team implements Serializable {
	private static final long serialVersionUID = -7464420287772161961L;
	private int tID;
	private String tName;
	public int getTID() {
		return tID;
	}
	public void setTID(int tid) {
		this.tID = tid;
	}
	public String getTName() {
		return tName;
	}
	public void setTName(String name) {
		this.tName = name;
	}
	public Team(int tid, String name){
		tID = tid;
		tName = name;
	}
}
