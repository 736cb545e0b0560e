/*
 * Converts timestamps between the local zone and US or named remote zones by adding or subtracting
 * the difference of their GMT offsets, parses game date and time strings into milliseconds, and
 * formats milliseconds back into English text. New York offsets are taken at the instant being
 * converted, while named remote zones are compared with ServerTimeZone at the current instant.
 * Parsing, day bounds and formatting follow the JVM default zone through Calendar and Date.
 */
package com.solleno.mlb.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneUtil {
	public final static String ServerTimeZone = "GMT+8";// 定义服务器所在时区
	private static String[] array_mon = { "JAN", "FEB", "MAR", "APR", "MAY",// 定义月份简写列表
			"JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };

	//测试主程序
	public static void main(String[] args){
		System.out.println(new Date(1285678800453l));
	}
	// 测试函数，判断给定时间是否早于某一USA时区时间转换到本地后的时间
	public static boolean testOfTime(long nowTime) {
		return (nowTime < getTime4LocalTimeZone(1285033690000L));
	}
	
	//得到某一天的起始毫秒数
	public static long getBeginOfDay(Date date){
		// Subtracts the hours, minutes, seconds and millisecond remainder already elapsed, e.g.
		// 14:30:15.250 loses 52,215,250 ms and lands on 00:00:00.000.
		return date.getTime() - (date.getHours()*60*60*1000+date.getMinutes()*60*1000+date.getSeconds()*1000+date.getTime()%1000);
	}
	//得到某一天的结束时间毫秒数
	public static long getEndOfDay(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Adds what remains up to 23:59:59 but keeps the input's milliseconds, e.g. 22:10:05 gains
		// 1 h, 49 min and 54 s.
		return date.getTime() + (23-c.get(Calendar.HOUR_OF_DAY))*60*60*1000 + 
			(59-c.get(Calendar.MINUTE))*60*1000 + (59-c.get(Calendar.SECOND))*1000;
	}
	//=========函数功能：将日期和时间字符串转换为毫秒时间，也就是转换成为每场比赛时间===========//
			public static long changetime(String dateStr, String timeStr) {
				String dateReceiver = dateStr.trim() ;   //需要对接受的数据进行处理
				String timeReceiver = timeStr.trim() ;
				// dateStr needs at least four space-separated tokens: weekday, month abbreviation,
				// day followed by a comma, then year; timeStr starts with "H:MM".
				String []  arrDate = dateReceiver.split(" ") ;
				String str_mon = arrDate[1];
				String str_day = arrDate[2].replace(",", "") ;
				String str_year = arrDate[3] ;
				String [] arrTime = timeReceiver.split(" ") ;
				String str_hour = arrTime[0].split(":")[0] ;
				String str_min = arrTime[0].split(":")[1];
				int year = Integer.parseInt(str_year);
				int mon = 0;
				// A month matching no abbreviation leaves mon at 0, which is January.
				for (int i = 0; i <= 11; i++) {
					if (str_mon.equalsIgnoreCase(array_mon[i]))//月份是英文缩写，所以我们需要对应
						mon = i ;
				}
				int day = Integer.parseInt(str_day);
				// A time without "AM" is read as afternoon, so "7:05" becomes 19:05 and "12:05 PM" 12:05.
				int hour = Integer.parseInt(str_hour) % 12 + (arrTime[arrTime.length - 1].equalsIgnoreCase("AM") ? 0 : 12) ;
				int min = Integer.parseInt(str_min);
				Calendar c = Calendar.getInstance();//首先要取得Calendar实例
				//需要转化的String转化成calendar类要求的内容
				c.set(year, mon, day, hour, min, 0);
				return c.getTimeInMillis();
			}

	public static long getTime4LocalTimeZone(long usaTime) {
		// Because the offset is taken at the argument itself, this and getTime4USATimeZone can
		// differ by an hour around daylight saving changes.
		return usaTime + getOffsetToUSA(usaTime);
	}

	public static long getTime4USATimeZone(long localTime) {
		return localTime - getOffsetToUSA(localTime);
	}

	/**
	 * With default zone GMT+8 this gives 8h - (-5h) = 13h, or 46,800,000 ms, and 12h while New
	 * York keeps daylight saving time. Both offsets are taken at the converted time.
	 */
	private static long getOffsetToUSA(long time) {
		TimeZone timezone_USA = TimeZone.getTimeZone("America/New_York");// -----对应美国当地时区
		// 本地时间偏移值= 本地时区时差值 - USA时区时差值
		// TimeZone.getOffset(long date)：返回此时区与 GMT
		// 之间的偏移量（以毫秒为单位），该偏移量包括任何生效的夏令时偏移量。
		return TimeZone.getDefault().getOffset(time)
				- timezone_USA.getOffset(time);
	}

	public static long getTime4Local(long time, String remoteTimezone) {
		return time + getOffset(remoteTimezone);
	}

	public static long getTime4Remote(long localTime, String remoteTimezone) {
		return localTime - getOffset(remoteTimezone);
	}

	private static long getOffset(String timezone) {
		TimeZone remoteTimeZone = TimeZone.getTimeZone(timezone);
		// Offsets use the current instant, so a converted time gets today's daylight saving state
		// rather than its own.
		long now = Calendar.getInstance().getTimeInMillis();
		// 偏移值= 服务器时区时差值 - 远程时区时差值
		// TimeZone.getOffset(long date)：返回此时区与 GMT
		// 之间的偏移量（以毫秒为单位），该偏移量包括任何生效的夏令时偏移量。
		return TimeZone.getTimeZone(ServerTimeZone).getOffset(now)
				- remoteTimeZone.getOffset(now);
	}

	// ===============返回指定格式String==============
	public static String dateFormat(long date) {
		System.out.println(date);
		Calendar car = Calendar.getInstance();
		car.setTimeInMillis(date);
		car.set(car.get(Calendar.YEAR), car.get(Calendar.MONTH), car
				.get(Calendar.DAY_OF_MONTH), car.get(Calendar.HOUR_OF_DAY), 0, 0);
		// Date.toString splits into weekday, month, day, clock time, zone and year, so picking
		// tokens 0, 1, 2 and 5 yields "weekday month day year".
		String[] stime = car.getTime().toString().trim().split(" ");
		return stime[0] + " " + stime[1] + " " + stime[2] + " " + stime[5];

	}

	// ===================-------------------格式化timeFormat-----------------===============
	public static String timeFormat(long time) {
		Calendar car = Calendar.getInstance();
		car.setTime(new Date(time));
		// With the English locale this gives the weekday and month abbreviations, a two-digit day,
		// a comma and the year.
		String week_mon_day_year = "EEE MMM dd, yyyy";
		SimpleDateFormat dateFormat_finish = new SimpleDateFormat(
				week_mon_day_year, Locale.ENGLISH);
		String date = dateFormat_finish.format(time);
		String m = "00";
		// Pads single-digit minutes to two digits; the hour is not padded, so 7:05 prints as
		// "7:05".
		if( String.valueOf(car.get(Calendar.MINUTE)).length() == 1){
			m = "0"+String.valueOf(car.get(Calendar.MINUTE));
		} else {
			m = String.valueOf(car.get(Calendar.MINUTE));
		}
		
		return date + " " + car.get(Calendar.HOUR_OF_DAY) + ":" + m;
	}
}
