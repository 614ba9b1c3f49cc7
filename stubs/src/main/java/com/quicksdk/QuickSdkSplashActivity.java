package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stands in for the QuickSDK's splash: a plain view in the background colour, then onSplashStop
 * after a short delay.
 */
public abstract class QuickSdkSplashActivity extends Activity {
	public static final long SPLASH_MILLIS = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(getBackgroundColor());
		setContentView(view);
		new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_MILLIS);
	}

	public abstract void onSplashStop();

	public abstract int getBackgroundColor();
}
