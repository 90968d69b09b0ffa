package com.zalrinor;

/**
 * Callers may log freely; the tag and message are discarded.
 */
public class DebugLog {

	// Logging hook; does nothing.
	public static void log(String tag, String message) {
	}
}
