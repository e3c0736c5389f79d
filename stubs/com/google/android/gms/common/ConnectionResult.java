// Stand-in for Google Play services, which the game brings: the result codes that this code names.
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
