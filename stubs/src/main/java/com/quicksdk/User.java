package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the QuickSDK's sign-in: it signs in guest accounts that it makes itself, and keeps
 * the role reports.
 */
public class User {
	private static User instance;
	private int lastUid = 0;
	private UserInfo userInfo;
	/** Each role report with its create flag, in order. */
	public final List<Map.Entry<GameRoleInfo, Boolean>> roleReports = new ArrayList<>();

	public static User getInstance() {
		if (instance == null) {
			instance = new User();
		}
		return instance;
	}

	/** Signs in a new guest account. */
	UserInfo newGuest() {
		lastUid++;
		userInfo = new UserInfo();
		userInfo.setUID(String.valueOf(lastUid));
		userInfo.setUserName("guest" + lastUid);
		userInfo.setToken(UUID.randomUUID().toString());
		return userInfo;
	}

	public void login(Activity activity) {
		QuickSDK.getInstance().loginNotifier.onSuccess(newGuest());
	}

	public void logout(Activity activity) {
		userInfo = null;
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
		roleReports.add(new SimpleEntry<>(info, isCreate));
	}
}
