// Stand-in for OneSignal (not served): keeps the tags sent for this device.
package com.onesignal;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {

	public static final Map<String, String> tags = new HashMap<>();

	public static void sendTag(String key, String value) {
		tags.put(key, value);
	}
}
