// Stand-in for the Facebook SDK, which the game brings.
package com.facebook;

public final class Settings {
	public static String getSdkVersion() {
		// Always this fixed text, unlike the SDK, which returns its version.
		return "stand-in";
	}
}
