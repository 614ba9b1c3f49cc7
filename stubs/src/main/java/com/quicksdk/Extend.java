package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the QuickSDK's channel functions and channel settings.
 */
public class Extend {
	private static Extend instance;
	/** Function types the channel supports: 102 account centre, 107 switch account. */
	public final Set<Integer> supportedFunctions = new HashSet<>(Set.of(102, 107));
	public int parentChannelType = 0;
	/** Channel extras; none unless a test puts one. */
	public final Map<String, String> extrasConfig = new HashMap<>();

	public static Extend getInstance() {
		if (instance == null) {
			instance = new Extend();
		}
		return instance;
	}

	public boolean isFunctionSupported(int type) {
		return supportedFunctions.contains(type);
	}

	public void callFunction(Activity activity, int type) {
		Log.d("Extend", "callFunction " + type);
		if (type == 107) {
			QuickSDK.getInstance().switchAccountNotifier.onSuccess(User.getInstance().newGuest());
		}
	}

	public int getParentChannelType() {
		return parentChannelType;
	}

	public String getExtrasConfig(String key) {
		return extrasConfig.get(key);
	}
}
