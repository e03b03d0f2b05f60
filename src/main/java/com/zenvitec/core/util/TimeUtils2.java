/*
 * Floors the current Unix seconds to the hour and adds offset hours: at 7250 s, offset 1 gives
 * 10800.
 */
package com.zenvitec.core.util;

public class TimeUtils2 {

	public static int getHourAlignedTime(int offset) {
		int time = (int)(System.currentTimeMillis() / 1000 / 3600 + offset);
		return time * 3600;
	}

}
