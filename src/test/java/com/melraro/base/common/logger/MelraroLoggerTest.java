/*
 * Checks that MelraroLogger.log, in its four overloads (class or class name, with or without a
 * Throwable), maps each level code to its log4j level and maps an unknown code to FATAL with a
 * marked message. A capturing appender records events in call order, so event i comes from code i
 * / 4 and overload i % 4.
 */
package com.melraro.base.common.logger;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class MelraroLoggerTest {

	private final List events = new ArrayList();

	@Test
	public void logSendsEachCodeToItsLevelAndUnknownToFatal() {
		final Logger logger = Logger.getLogger(MelraroLoggerTest.class);
		// With additivity off, log4j does not pass the events on to the appenders of parent
		// loggers.
		logger.setAdditivity(false);
		logger.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) { events.add(event); }
			public void close() { }
			public boolean requiresLayout() { return false; }
		});
		// 7 is not one of the named codes, so levels[5] expects FATAL for it.
		final int[] codes = { MelraroLogger.FATAL, MelraroLogger.ERROR, MelraroLogger.DEBUG, MelraroLogger.WARN, MelraroLogger.INFO, 7 };
		final Level[] levels = { Level.FATAL, Level.ERROR, Level.DEBUG, Level.WARN, Level.INFO, Level.FATAL };
		final Throwable t = new Exception();
		for(int i = 0; i < codes.length; i++) {
			MelraroLogger.log(codes[i], MelraroLoggerTest.class, "m", "msg");
			MelraroLogger.log(codes[i], MelraroLoggerTest.class.getName(), "m", "msg");
			MelraroLogger.log(codes[i], MelraroLoggerTest.class, "m", "msg", t);
			MelraroLogger.log(codes[i], MelraroLoggerTest.class.getName(), "m", "msg", t);
		}
		// Each of the six codes goes through four overloads, which gives 24 events.
		assertEquals(4 * codes.length, events.size());
		for(int i = 0; i < events.size(); i++) {
			final LoggingEvent event = (LoggingEvent) events.get(i);
			assertEquals(levels[i / 4], event.getLevel());
			// Only the events of the sixth code (i / 4 == 5) may carry the UNKNOWN LEVEL suffix.
			assertEquals(i / 4 == 5, ((String) event.getMessage()).endsWith(" UNKNOWN LEVEL: msg"));
			// In each group of four calls, the first two pass no Throwable and the last two pass
			// t.
			assertEquals(i % 4 < 2 ? null : t, event.getThrowableInformation() == null ? null : event.getThrowableInformation().getThrowable());
		}
	}
}
