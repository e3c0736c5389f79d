package com.landetia.unity3d;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

// What the game's objects were sent through the UnityPlayer stand-in, in order.
public class UnityMessages {
	public static List<String> sent() {
		List<String> messages = new ArrayList<String>();
		// Reads the whole log on each call, so earlier messages of this test stay in the list.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			messages.add(item.msg);
		}
		return messages;
	}
}
