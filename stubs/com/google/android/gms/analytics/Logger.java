/*
 * Stand-in for Google Analytics' logger: it keeps the log level it is given.
 */
package com.google.android.gms.analytics;

public class Logger {

	public static class LogLevel {
		public static final int VERBOSE = 0;
	}

	int logLevel;

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}
}
