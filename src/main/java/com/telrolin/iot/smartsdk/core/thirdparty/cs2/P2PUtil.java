/*
 * Loads bk_iot_lib, formats the current time, and sleeps while counting how often one-millisecond
 * sleeps overrun, using public static counters.
 */
package com.telrolin.iot.smartsdk.core.thirdparty.cs2;

import java.text.SimpleDateFormat;

public abstract class P2PUtil {
	public static int sleepCount = 0;
	public static int lateSleepCount = 0;
	public static int severeLateSleepCount = 0;

    static {
        System.loadLibrary("bk_iot_lib");
    }

	public static String currentTimestamp() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
		return dateFormat.format(System.currentTimeMillis());
	}
	
	public static void sleepAndMeasure(long millis) {
		// Negative durations return without sleeping, but zero still sleeps.
		if (millis < 0) 
			return;
		
		long startTime = System.currentTimeMillis();
		
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ex) {
			// ignore interrupted
		}
		
		long endTime = System.currentTimeMillis();
		
		// Only 1 ms sleeps are measured. For example, a real 5 ms exceeds 3 and counts as late,
		// while 12 ms exceeds 11 and counts as severe.
		if (millis == 1) {
			long realSleepTime = endTime - startTime;
			if (realSleepTime > millis + 10) {
				++severeLateSleepCount;
			} else if (realSleepTime > millis + 2) {
				++lateSleepCount;
			}
			++sleepCount;
		}
	}

	public static native int getSocketType(int protocol);
}
