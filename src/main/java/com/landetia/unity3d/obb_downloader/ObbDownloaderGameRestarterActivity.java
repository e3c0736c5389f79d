/*
 * Activity opened through the download notification's pending intent; it prints a message to
 * standard output and closes itself at once.
 */
package com.landetia.unity3d.obb_downloader;

import android.app.Activity;
import android.os.Bundle;

public class ObbDownloaderGameRestarterActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    System.out.print("Restarting Main App...");
	    finish();
		
	}
}
