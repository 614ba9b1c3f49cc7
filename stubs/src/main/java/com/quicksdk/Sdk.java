package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stands in for the QuickSDK's lifecycle, init and exit. The lifecycle calls only log, under the
 * tag "Sdk".
 */
public class Sdk {
	private static final String TAG = "Sdk";
	private static Sdk instance;

	public static Sdk getInstance() {
		if (instance == null) {
			instance = new Sdk();
		}
		return instance;
	}

	/** Succeeds when both the product code and key are given. */
	public void init(Activity activity, String productCode, String productKey) {
		Log.d(TAG, "init " + productCode);
		// This stub decides init only by whether both strings are empty and answers at once on the
		// calling thread; a null code or key throws NullPointerException here.
		if (productCode.isEmpty() || productKey.isEmpty()) {
			QuickSDK.getInstance().initNotifier.onFailed("-1", "productCode and productKey are required");
		} else {
			QuickSDK.getInstance().initNotifier.onSuccess();
		}
	}

	public void exit(Activity activity) {
		Log.d(TAG, "exit");
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}

	public void onCreate(Activity activity) {
		Log.d(TAG, "onCreate");
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public void onRestart(Activity activity) {
		Log.d(TAG, "onRestart");
	}

	public void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}

	public void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode);
	}
}
