// Stand-in for Google Play services, which the game brings.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
