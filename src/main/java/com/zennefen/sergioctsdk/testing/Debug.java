package com.zennefen.sergioctsdk.testing;

import android.util.Log;

/**
 * Static helpers only; every level except d_seeAlways drops its message.
 */
public class Debug {

	// Logging is disabled; these methods are intentionally no-ops.
	public static void log(String msg) {
	}
	
	public static void i(String msg) {
	}
	
	public static void e(String msg) {
	}
	
	public static void d(String msg) {
	}
	
	public static void w(String msg) {
	}
	
	// Always logs, regardless of build type.
	public static void d_seeAlways(String msg) {
			// Logs with an empty tag, so these lines can't be filtered by tag and show only
			// through the message text.
			Log.d("", msg);
	}
	
	
	public static void v(String msg) {
	}
	
	
}
