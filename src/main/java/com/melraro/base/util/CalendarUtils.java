/*
 * Static helpers that build Calendar and Date values from millis, field values or digit strings,
 * and do date arithmetic on them. Date-based methods convert to a Calendar through getCalendar,
 * work on it, and either read a field or copy its time back into the Date passed in. Calendars
 * built from fields are cleared first, so their time of day is midnight in the default time zone.
 */
package com.melraro.base.util;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.math.RandomUtils;

public class CalendarUtils {

	private CalendarUtils() { }
	
	//
	// java.util.Calendar
	//
	
	public static Calendar getCalendar() { return Calendar.getInstance(); }
	
	public static Calendar getCalendar(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(millis);
		return cal;
	}
	
	/**
	 * Month is zero-based as in Calendar, and clearing first leaves hour, minute, second and
	 * millisecond at zero.
	 */
	public static Calendar getCalendar(int year, int month, int date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year,month,date);
		return cal;		
	}
	
	public static Calendar getCalendar(Date date) {
		return date == null ? null : getCalendar(date.getTime());
	}	
	public static Calendar getCalendar(java.sql.Date date) {
		return date == null ? null : getCalendar(date.getTime());
	}
	
	// Formats: YYYYMMDD
	public static Calendar getCalendar(String yyyymmdd) {
		// Every non-digit is dropped, so separators are allowed; a null string throws, and
		// anything not left with exactly 8 digits returns null. The middle digits are shifted to
		// zero-based, so 03 becomes Calendar month 2.
		yyyymmdd = yyyymmdd.replaceAll("\\D","");
		if (yyyymmdd.length()!=8) return null;
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Integer.parseInt(yyyymmdd.substring(0,4)),Integer.parseInt(yyyymmdd.substring(4,6))-1,Integer.parseInt(yyyymmdd.substring(6)));
		return cal;		
	}	

	public static Calendar clearTime(Calendar cal) {
		// Clear any time information, keep only date
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH);
		int d = cal.get(Calendar.DATE);
		// Clearing resets every field, then only year, month and day are set back, leaving
		// midnight; the passed calendar itself is changed.
		cal.clear();
		cal.set(y,m,d);
		return cal;
	}
	
	//
	// java.util.Date
	//
	
	public static Date getDate() { return new Date(); }
	public static Date getDate(long millis) { return new Date(millis); }		
	public static Date getDate(java.sql.Date date) { return date == null ? null : new Date(date.getTime()); }
	public static Date getDate(Calendar cal) { return cal == null ? null : new Date(cal.getTimeInMillis()); }
	public static Date getDate(String yyyymmdd) { return yyyymmdd == null ? null : getDate(getCalendar(yyyymmdd)); }
	public static Date getDate(int year, int month, int date) { return new Date(getCalendar(year, month, date).getTimeInMillis()); }
	
	public static Date getRandomDate() { return new Date(RandomUtils.nextLong()); }	
	
	public static Date getRandomDate(Date minDate, Date maxDate) {
		// A missing bound falls back: both missing gives any long, only the minimum missing uses
		// the maximum alone, and only the maximum missing uses Long.MAX_VALUE as the upper end.
		if(minDate==null && maxDate==null) return CalendarUtils.getRandomDate();
		if(minDate==null) {
			return new Date(RandomUtils.nextLong()%maxDate.getTime());
		}		
		long min = minDate.getTime();
		if(maxDate==null) {				
			return new Date(RandomUtils.nextLong() % (Long.MAX_VALUE-min) + min);						
		}
		return new Date(RandomUtils.nextLong() % (maxDate.getTime()-min) + min);				
	}
	
	public static int get(Date date, int field) {
		Calendar cal = CalendarUtils.getCalendar(date);
		return cal.get(field);
	}
	
	/**
	 * Changes the passed Date in place rather than returning a new one; the date must not be null.
	 */
	public static void set(Date date, int field, int amount) { 		
		Calendar cal = CalendarUtils.getCalendar(date);
		cal.set(field,amount);
		date.setTime(cal.getTimeInMillis());
	}
	
	public static void add(Date date, int field, int amount) {
		Calendar cal = CalendarUtils.getCalendar(date);
		cal.add(field, amount);
		date.setTime(cal.getTimeInMillis());
	}
	
	/**
	 * Mutates and returns the same Date object, keeping only its day at midnight in the default
	 * time zone.
	 */
	public static Date clearTime(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date.getTime());
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH);
		int d = cal.get(Calendar.DATE);
		cal.clear();
		cal.set(y,m,d);
		date.setTime(cal.getTimeInMillis());
		return date;
	}
	
	public static int daysBetween(Date d1, Date d2) {
		return CalendarUtils.daysBetween(CalendarUtils.getCalendar(d1),CalendarUtils.getCalendar(d2));
	}
	
	/**
	 * Accepts either argument order by swapping so c1 is the earlier. Starts from the day-of-year
	 * difference and adds the length of each year from c1's year up to c2's; for example, c1 on
	 * day 360 of a 365-day year and c2 on day 5 of the next gives 5 - 360 + 365 = 10. c1 is cloned
	 * before stepping so the caller's calendar is unchanged.
	 */
	public static int daysBetween(Calendar c1, Calendar c2) {
		if(c1.after(c2)) {
			Calendar cal = c1;
			c1 = c2;
			c2 = cal;
		}
	    int days = c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR);
	    int y2 = c2.get(Calendar.YEAR);
	    if (c1.get(Calendar.YEAR) != y2) {
	        c1 = (Calendar) c1.clone();
	        do {
	            days += c1.getActualMaximum(Calendar.DAY_OF_YEAR);
	            c1.add(Calendar.YEAR, 1);
	        } while (c1.get(Calendar.YEAR) != y2);
	    }
	    return days;	
	}
	
	public static int yearsBetween(Date d1, Date d2) {
		return CalendarUtils.yearsBetween(CalendarUtils.getCalendar(d1),CalendarUtils.getCalendar(d2));				
	}
	
	public static int yearsBetween(Calendar c1, Calendar c2) {
	    if(c1.after(c2)) {
			Calendar cal = c1;
			c1 = c2;
			c2 = cal;
	    }
	    // Compares the year fields only, so calendars a day apart across a year boundary give 1
	    // and ones almost a year apart within the same year give 0.
	    return (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR));
	}
	
	public static String monthDate(Date date) { return CalendarUtils.monthName(CalendarUtils.getCalendar(date)); }

	public static String monthName(Calendar cal) {
		switch(cal.get(Calendar.MONTH)) {
			case Calendar.JANUARY   : return "January";
			case Calendar.FEBRUARY  : return "February";
			case Calendar.MARCH     : return "March";
			case Calendar.APRIL     : return "April";
			case Calendar.MAY       : return "May";
			case Calendar.JUNE      : return "June";
			case Calendar.JULY      : return "July";
			case Calendar.AUGUST    : return "August";
			case Calendar.SEPTEMBER : return "September";
			case Calendar.OCTOBER   : return "October";
			case Calendar.NOVEMBER  : return "November";
			case Calendar.DECEMBER  : return "December";
			default  				: return "UNKNOWN";				
		}			
	}
}
