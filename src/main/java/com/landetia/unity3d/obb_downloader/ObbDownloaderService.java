/*
 * A concrete download service for the expansion downloader, adding nothing to its base class.
 */
package com.landetia.unity3d.obb_downloader;

import com.google.android.vending.expansion.downloader.DownloaderService;

public class ObbDownloaderService extends DownloaderService {
}
