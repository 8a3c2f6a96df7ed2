package com.me.opstor.common;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger of the storage monitoring code, over java.util.logging
 */
public class SANLogger {

	private final Logger logger;

	public SANLogger(String name) {
		logger = Logger.getLogger(name);
	}

	/**
	 * Log a message at INFO level
	 *
	 * @param message
	 */
	public void info(String message) {
		logger.info(message);
	}

	/**
	 * Log an exception with its stack trace at WARNING level, which is shown by default
	 *
	 * @param e
	 */
	public void throwing(Exception e) {
		logger.log(Level.WARNING, String.valueOf(e), e);
	}
}
