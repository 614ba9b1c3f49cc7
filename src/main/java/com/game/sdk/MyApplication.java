/*
 * Application class that runs QuickSDK's application setup first, then logs the launch.
 */
package com.game.sdk;

import android.util.Log;

import com.quicksdk.QuickSdkApplication;

public class MyApplication extends QuickSdkApplication {
	@Override
	public void onCreate() {
		super.onCreate();

		Log.d("game", "Game App Launched");
		
	}
}
