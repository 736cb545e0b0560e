/*
 * Static calendar lookup that turns a week label into the day strings that schedule queries match
 * against stime, plus five display labels for the weekly ranges.
 */
package com.solleno.mlb.util;

import java.util.ArrayList;
import java.util.List;

public class ScheduleUtil {
	/**
	 * Each label's day range matches the same-numbered week in getDays; for example, the first
	 * label covers October 6–10, like "week 1".
	 */
	public static String[] getDateForString(){
		return new String[]{"October.6-10","October.11-17","October.18-24","October.25-31","November.1-7"};
	}
	/**
	 * Labels are matched exactly and case-sensitively. "week 1" yields five days and weeks 2 to 5
	 * seven each, while any other label returns an empty list.
	 */
	public static List<String> getDays(String week){
		List<String> days = new ArrayList<String>();
		if(week.equals("week 1")){
			days.add("October 6");
			days.add("October 7");
			days.add("October 8");
			days.add("October 9");
			days.add("October 10");
		}else if(week.equals("week 2")){
			days.add("October 11");
			days.add("October 12");
			days.add("October 13");
			days.add("October 14");
			days.add("October 15");
			days.add("October 16");
			days.add("October 17");
		}else if(week.equals("week 3")){
			days.add("October 18");
			days.add("October 19");
			days.add("October 20");
			days.add("October 21");
			days.add("October 22");
			days.add("October 23");
			days.add("October 24");
		}else if(week.equals("week 4")){
			days.add("October 25");
			days.add("October 26");
			days.add("October 27");
			days.add("October 28");
			days.add("October 29");
			days.add("October 30");
			days.add("October 31");
		}else if(week.equals("week 5")){
			days.add("November 1");
			days.add("November 2");
			days.add("November 3");
			days.add("November 4");
			days.add("November 5");
			days.add("November 6");
			days.add("November 7");
		}
		return days;
	}
}
