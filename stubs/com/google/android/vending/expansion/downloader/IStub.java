// Stand-in for Google's APK Expansion Downloader, which the game brings: the client's end.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

public interface IStub {
	Messenger getMessenger();

	void connect(Context c);
}
