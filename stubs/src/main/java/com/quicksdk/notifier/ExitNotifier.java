package com.quicksdk.notifier;

/** Stands in for the QuickSDK, a channel SDK for sign-in and payment that no registry here serves. */
public interface ExitNotifier {
	void onSuccess();

	void onFailed(String code, String message);
}
