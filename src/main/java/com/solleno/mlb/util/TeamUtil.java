/*
 * Turns team codes and numbers into bundled icon drawables. getShortNameMap maps a code to a
 * number from 1 to 30, and getTeamIcon maps that number to the matching drawable, so a code
 * reaches its icon through both. All lookups are static, and nothing is read from the Context.
 */
package com.solleno.mlb.util;

import android.content.Context;

import com.solleno.mlb.R;

import java.util.HashMap;
import java.util.Map;

public class TeamUtil {
	
	/**
	 * Takes a Context but keeps nothing; every member is static and usable without an instance.
	 */
	public TeamUtil(Context ctx){
	}
	
	/**
	 * Index n−1 holds R.drawable.tn, so the team number and the drawable suffix agree for every
	 * entry.
	 */
	final static   int[] drawableIDs = { 
		R.drawable.t1, R.drawable.t2, R.drawable.t3, 
		R.drawable.t4, R.drawable.t5, R.drawable.t6,
		R.drawable.t7, R.drawable.t8, R.drawable.t9, 
		R.drawable.t10, R.drawable.t11, R.drawable.t12,
		R.drawable.t13, R.drawable.t14, R.drawable.t15, 
		R.drawable.t16, R.drawable.t17, R.drawable.t18,
		R.drawable.t19, R.drawable.t20, R.drawable.t21, 
		R.drawable.t22, R.drawable.t23, R.drawable.t24,
		R.drawable.t25, R.drawable.t26, R.drawable.t27, 
		R.drawable.t28, R.drawable.t29, R.drawable.t30 };
	
	/**
	 * Cases 1–30 read drawableIDs[teamID − 1]; for example, 4 gives R.drawable.t4. Any other
	 * number, including 0 or a negative one, falls through and returns 0, which Android never
	 * issues as a resource id.
	 */
	public static int getTeamIcon(int teamID){
		int dID = 0;
		switch(teamID){
		case 1:{ dID = drawableIDs[0]; break;}
		case 2:{ dID = drawableIDs[1]; break;}
		case 3:{ dID = drawableIDs[2]; break;}
		case 4:{ dID = drawableIDs[3]; break;}
		case 5:{ dID = drawableIDs[4]; break;}
		case 6:{ dID = drawableIDs[5]; break;}
		case 7:{ dID = drawableIDs[6]; break;}
		case 8:{ dID = drawableIDs[7]; break;}
		case 9:{ dID = drawableIDs[8]; break;}
		case 10:{ dID = drawableIDs[9]; break;}
		case 11:{ dID = drawableIDs[10]; break;}
		case 12:{ dID = drawableIDs[11]; break;}
		case 13:{ dID = drawableIDs[12]; break;}
		case 14:{ dID = drawableIDs[13]; break;}
		case 15:{ dID = drawableIDs[14]; break;}
		case 16:{ dID = drawableIDs[15]; break;}
		case 17:{ dID = drawableIDs[16]; break;}
		case 18:{ dID = drawableIDs[17]; break;}
		case 19:{ dID = drawableIDs[18]; break;}
		case 20:{ dID = drawableIDs[19]; break;}
		case 21:{ dID = drawableIDs[20]; break;}
		case 22:{ dID = drawableIDs[21]; break;}
		case 23:{ dID = drawableIDs[22]; break;}
		case 24:{ dID = drawableIDs[23]; break;}
		case 25:{ dID = drawableIDs[24]; break;}
		case 26:{ dID = drawableIDs[25]; break;}
		case 27:{ dID = drawableIDs[26]; break;}
		case 28:{ dID = drawableIDs[27]; break;}
		case 29:{ dID = drawableIDs[28]; break;}
		case 30:{ dID = drawableIDs[29]; break;}
		}
		return dID;
	}
	
	/**
	 * Builds a new map on each call, so a caller may change it freely. Keys are upper case and
	 * matched exactly, and each number from 1 to 30 appears once; for example, "BOS" gives 4 and
	 * so R.drawable.t4. An unknown code gives null.
	 */
	public static Map<String, Integer> getShortNameMap(){
		Map<String, Integer> m = new HashMap<String, Integer>();
		m.put("ARI", new Integer(1));
		m.put("ATL", new Integer(2));
		m.put("BAL", new Integer(3));
		m.put("BOS", new Integer(4));
		m.put("CHC", new Integer(5));
		m.put("CWS", new Integer(6));
		m.put("CIN", new Integer(7));
		m.put("CLE", new Integer(8));
		m.put("COL", new Integer(9));
		m.put("DET", new Integer(10));
		m.put("FLA", new Integer(11));
		m.put("HOU", new Integer(12));
		m.put("KC", new Integer(13));
		m.put("ANA", new Integer(14));
		m.put("LA", new Integer(15));
		m.put("MIL", new Integer(16));
		m.put("MIN", new Integer(17));
		m.put("NYM", new Integer(18));
		m.put("NYY", new Integer(19));
		m.put("OAK", new Integer(20));
		m.put("PHI", new Integer(21));
		m.put("PIT", new Integer(22));
		m.put("SD", new Integer(23));
		m.put("SF", new Integer(24));
		m.put("SEA", new Integer(25));
		m.put("STL", new Integer(26));
		m.put("TB", new Integer(27));
		m.put("TEX", new Integer(28));
		m.put("TOR", new Integer(29));
		m.put("WAS", new Integer(30));
		return m;
	}

}
