/*
 * Exposes the cloud-to-device message permission name as a constant string.
 */
package com.ixsafen.GoogleCloudMessaging;

public final class Manifest
{
	public static final class permission
	{
        public static final java.lang.String C2D_MESSAGE = "com.alteza.samuraisiege.permission.C2D_MESSAGE";
	}
}
