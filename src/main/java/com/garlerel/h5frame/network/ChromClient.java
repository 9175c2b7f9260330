/*
 * An empty WebChromeClient subclass that keeps every default callback unchanged.
 */
package com.garlerel.h5frame.network;

import android.webkit.WebChromeClient;

public class ChromClient extends WebChromeClient {
}
