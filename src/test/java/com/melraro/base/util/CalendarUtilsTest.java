/*
 * Checks the CalendarUtils methods for parsing, day and year differences, month names, clearing
 * the time and adding to a field. Each result is compared with a value built by getCalendar(year,
 * month, day).
 */
package com.melraro.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class CalendarUtilsTest {

	@Test
	public void getCalendarTakesTheDigitsOfEightCharacterDates() {
		assertEquals(CalendarUtils.getCalendar(2024, Calendar.FEBRUARY, 29), CalendarUtils.getCalendar("2024-02-29"));
		assertEquals(CalendarUtils.getCalendar(2024, Calendar.FEBRUARY, 29), CalendarUtils.getCalendar("20240229"));
		// The digits of "2024-2-29" are only seven, not eight, so no calendar is returned.
		assertNull(CalendarUtils.getCalendar("2024-2-29"));
	}

	@Test
	public void daysBetweenCrossesYearEndsAndLeapFebruariesInEitherOrder() {
		final Calendar newYearsEve = CalendarUtils.getCalendar("2023-12-30");
		final Calendar newYear = CalendarUtils.getCalendar("2024-01-02");
		// December 30 to January 2 is 3 days, and swapping the arguments gives the same count.
		assertEquals(3, CalendarUtils.daysBetween(newYearsEve, newYear));
		assertEquals(3, CalendarUtils.daysBetween(newYear, newYearsEve));
		// 2024 is a leap year, so February 28 to March 1 passes through the 29th and gives 2. In
		// 2023 the same span gives 1, here with the arguments reversed.
		assertEquals(2, CalendarUtils.daysBetween(CalendarUtils.getDate("2024-02-28"), CalendarUtils.getDate("2024-03-01")));
		assertEquals(1, CalendarUtils.daysBetween(CalendarUtils.getDate("2023-03-01"), CalendarUtils.getDate("2023-02-28")));
		// 2024 has 366 days and 2025 has 365.
		assertEquals(366 + 365, CalendarUtils.daysBetween(CalendarUtils.getCalendar("2024-01-01"), CalendarUtils.getCalendar("2026-01-01")));
	}

	@Test
	public void yearsMonthNamesClearTimeAndAdd() {
		// The expected 2 equals 2026 - 2024, although the dates are only a year and a day apart.
		assertEquals(2, CalendarUtils.yearsBetween(CalendarUtils.getDate("2026-01-01"), CalendarUtils.getDate("2024-12-31")));
		assertEquals("February", CalendarUtils.monthName(CalendarUtils.getCalendar("2024-02-29")));
		final Calendar calendar = CalendarUtils.getCalendar(2024, Calendar.MARCH, 5);
		calendar.set(Calendar.HOUR_OF_DAY, 13);
		calendar.set(Calendar.MINUTE, 45);
		assertEquals(CalendarUtils.getCalendar(2024, Calendar.MARCH, 5), CalendarUtils.clearTime(calendar));
		// One hour after 13:45 is 14:45 on the same day, so clearing the time still gives midnight
		// of March 5.
		final Date date = CalendarUtils.getDate(calendar.getTimeInMillis() + 3600000L);
		assertEquals(CalendarUtils.getDate("2024-03-05"), CalendarUtils.clearTime(date));
		// add changes the Date in place: March 5 2024 plus 11 months is February 5 2025.
		CalendarUtils.add(date, Calendar.MONTH, 11);
		assertEquals(CalendarUtils.getDate("2025-02-05"), date);
	}
}
