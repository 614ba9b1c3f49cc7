package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Stands in for the QuickSDK, a channel SDK for sign-in and payment that no registry here serves. */
public interface SwitchAccountNotifier {
	void onSuccess(UserInfo info);

	void onFailed(String code, String message);

	void onCancel();
}
