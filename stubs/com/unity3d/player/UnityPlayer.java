// Stand-in for the Unity engine's player, which the game brings: the running activity, and the
// messages sent to the game's objects, logged under the tag "UnityPlayer" for a run or a test to read.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
	}
}
