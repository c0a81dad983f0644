/*
 * Writes messages to a log4j Logger named after a class, at one of five levels. Each level has
 * three front ends taking a Class, a class name or any object; the Class and object forms reduce
 * to the String form, which alone looks up the logger and writes. The log methods map an int code
 * to one of those level methods, so the level can be picked at run time. No state is kept beyond
 * the constants.
 */
package com.melraro.base.common.logger;

import org.apache.log4j.Logger;

/**
 * Static helpers that log through log4j, prefixing each message with the method name.
 *
 */
public class MelraroLogger
{
	//################################################################
	// constants
	//================================================================
	public static final int FATAL = 0;
	/**
	 * Codes 0 to 4 index LEVEL in the same order. They do not follow log4j severity: DEBUG (2)
	 * sits between ERROR (1) and WARN (3), so comparing codes numerically does not rank
	 * importance.
	 */
	public static final int ERROR = 1;
	public static final int DEBUG = 2;
	public static final int WARN = 3;
	public static final int INFO = 4;
	
	public static final String[] LEVEL = 
	{
		"FATAL", "ERROR", "DEBUG", "WARN", "INFO",
	};

	//################################################################
	// utility methods
	//================================================================
	public static void debug(final Class clazz, final String method, final Object msg, final Throwable t)
	{
		// The logger name is the fully qualified class name, so messages follow the log4j settings
		// for that class or its package.
		debug(clazz.getName(), method, msg, t);
	}

	public static void debug(final String clazz, final String method, final Object msg, final Throwable t)
	{
		// log4j returns the same Logger for a given name, so looking it up on every call keeps no
		// per-class state here.
		Logger logger = Logger.getLogger(clazz);
		// Produces method: name text, e.g. method save with msg 42 gives method: save 42; msg is
		// joined by string concatenation, so null prints as null.
		logger.debug("method: " + method + " " + msg, t);
	}
	
	public static void debug(final Object o, final String method, final Object msg, final Throwable t)
	{
		// o.getClass() throws NullPointerException when o is null. Overloads are chosen by static
		// type, so a String or Class held in an Object variable lands here and logs under
		// java.lang.String or java.lang.Class.
		debug(o.getClass(), method, msg, t);
	}

	public static void debug(final Class clazz, final String method, final Object msg)
	{
		debug(clazz.getName(), method, msg);
	}
	
	public static void debug(final String clazz, final String method, final Object msg)
	{
		Logger logger = Logger.getLogger(clazz);
		logger.debug("method: " + method + " " + msg);
	}
	
	public static void debug(final Object o, final String method, final Object msg)
	{
		debug(o.getClass(), method, msg);
	}
	
	public static void error(final Class clazz, final String method, final Object msg, final Throwable t)
	{
		error(clazz.getName(), method, msg, t);
	}

	public static void error(final String clazz, final String method, final Object msg, final Throwable t)
	{
		Logger logger = Logger.getLogger(clazz);
		logger.error("method: " + method + " " + msg, t);
	}
	
	public static void error(final Object o, final String method, final Object msg, final Throwable t)
	{
		error(o.getClass(), method, msg, t);
	}

	public static void error(final Class clazz, final String method, final Object msg)
	{
		error(clazz.getName(), method, msg);
	}
	
	public static void error(final String clazz, final String method, final Object msg)
	{
		Logger logger = Logger.getLogger(clazz);
		logger.error("method: " + method + " " + msg);
	}
	
	public static void error(final Object o, final String method, final Object msg)
	{
		error(o.getClass(), method, msg);
	}
	
	public static void fatal(final Class clazz, final String method, final Object msg, final Throwable t)
	{
		fatal(clazz.getName(), method, msg, t);
	}

	public static void fatal(final String clazz, final String method, final Object msg, final Throwable t)
	{
		Logger logger = Logger.getLogger(clazz);
		logger.fatal("method: " + method + " " + msg, t);
	}
	
	public static void fatal(final Object o, final String method, final Object msg, final Throwable t)
	{
		fatal(o.getClass(), method, msg, t);
	}

	public static void fatal(final Class clazz, final String method, final Object msg)
	{
		fatal(clazz.getName(), method, msg);
	}
	
	public static void fatal(final String clazz, final String method, final Object msg)
	{
		Logger logger = Logger.getLogger(clazz);
		// Unlike the fatal form with a Throwable, this one adds () after the method name:
		// fatal("C", "run", "x") writes method: run() x.
		logger.fatal("method: " + method + "() " + msg);
	}
	
	public static void fatal(final Object o, final String method, final Object msg)
	{
		fatal(o.getClass(), method, msg);
	}

	public static void info(final Class clazz, final String method, final Object msg, final Throwable t)
	{
		info(clazz.getName(), method, msg, t);
	}

	public static void info(final String clazz, final String method, final Object msg, final Throwable t)
	{
		Logger logger = Logger.getLogger(clazz);
		// info and warn add () after the method name in both forms, while debug and error never
		// do.
		logger.info("method: " + method + "() " + msg, t);
	}
	
	public static void info(final Object o, final String method, final Object msg, final Throwable t)
	{
		info(o.getClass(), method, msg, t);
	}

	public static void info(final Class clazz, final String method, final Object msg)
	{
		info(clazz.getName(), method, msg);
	}

	public static void info(final String clazz, final String method, final Object msg)
	{
		Logger logger = Logger.getLogger(clazz);
		logger.info("method: " + method + "() " + msg);
	}
	
	public static void info(final Object o, final String method, final Object msg)
	{
		info(o.getClass(), method, msg);
	}
	
	public static void warn(final Class clazz, final String method, final Object msg, final Throwable t)
	{
		warn(clazz.getName(), method, msg, t);
	}

	public static void warn(final String clazz, final String method, final Object msg, final Throwable t)
	{
		Logger logger = Logger.getLogger(clazz);
		logger.warn("method: " + method + "() " + msg, t);
	}
	
	public static void warn(final Object o, final String method, final Object msg, final Throwable t)
	{
		warn(o.getClass(), method, msg, t);
	}

	public static void warn(final Class clazz, final String method, final Object msg)
	{
		warn(clazz.getName(), method, msg);
	}

	public static void warn(final String clazz, final String method, final Object msg)
	{
		Logger logger = Logger.getLogger(clazz);
		logger.warn("method: " + method + "() " + msg);
	}
	
	public static void warn(final Object o, final String method, final Object msg)
	{
		warn(o.getClass(), method, msg);
	}
	
	public static void log(final int level_i, final Class clazz, final String method, final Object msg, final Throwable t)
	{
		// Any code outside 0 to 4, e.g. 7, is still logged, at fatal, with UNKNOWN LEVEL: placed
		// before the message.
		switch(level_i)
		{
			case FATAL:
				fatal(clazz, method, msg, t);
				break;
			case ERROR:
				error(clazz, method, msg, t);
				break;
			case DEBUG:
				debug(clazz, method, msg, t);
				break;
			case WARN:
				warn(clazz, method, msg, t);
				break;
			case INFO:
				info(clazz, method, msg, t);
				break;
			default:
				// With a Throwable this reaches the fatal form without (), so log(7, Foo.class,
				// "run", "x", t) writes method: run UNKNOWN LEVEL: x.
				fatal(clazz, method, "UNKNOWN LEVEL: " + msg, t);
				break;
		}
	}
	/**
	 * Same mapping as the Class form, but the name is used as given, with no getName step.
	 */
	public static void log(final int level_i, final String clazz, final String method, final Object msg, final Throwable t)
	{
		switch(level_i)
		{
			case FATAL:
				fatal(clazz, method, msg, t);
				break;
			case ERROR:
				error(clazz, method, msg, t);
				break;
			case DEBUG:
				debug(clazz, method, msg, t);
				break;
			case WARN:
				warn(clazz, method, msg, t);
				break;
			case INFO:
				info(clazz, method, msg, t);
				break;
			default:
				fatal(clazz, method, "UNKNOWN LEVEL: " + msg, t);
				break;
		}
	}

	public static void log(final int level_i, final Class clazz, final String method, final Object msg)
	{
		switch(level_i)
		{
			case FATAL:
				fatal(clazz, method, msg);
				break;
			case ERROR:
				error(clazz, method, msg);
				break;
			case DEBUG:
				debug(clazz, method, msg);
				break;
			case WARN:
				warn(clazz, method, msg);
				break;
			case INFO:
				info(clazz, method, msg);
				break;
			default:
				// The three-argument fatal adds (), so code 7 here gives method: run() UNKNOWN
				// LEVEL: x.
				fatal(clazz, method, "UNKNOWN LEVEL: " + msg);
				break;
		}
	}

	public static void log(final int level_i, final String clazz, final String method, final Object msg)
	{
		switch(level_i)
		{
			case FATAL:
				fatal(clazz, method, msg);
				break;
			case ERROR:
				error(clazz, method, msg);
				break;
			case DEBUG:
				debug(clazz, method, msg);
				break;
			case WARN:
				warn(clazz, method, msg);
				break;
			case INFO:
				info(clazz, method, msg);
				break;
			default:
				fatal(clazz, method, "UNKNOWN LEVEL: " + msg);
				break;
		}
	}
}
