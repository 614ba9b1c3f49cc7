/*
 * Splash screen with a white background that starts GameSdkActivity and finishes itself when the
 * QuickSDK splash ends.
 */
package com.game.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class MySplashActivity extends QuickSdkSplashActivity {

	@Override
	public void onSplashStop() {
		startActivity(new Intent(MySplashActivity.this, GameSdkActivity.class));
		finish();
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}
}
