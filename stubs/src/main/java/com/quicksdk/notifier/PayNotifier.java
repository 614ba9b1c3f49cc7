package com.quicksdk.notifier;

/** Stands in for the QuickSDK, a channel SDK for sign-in and payment that no registry here serves. */
public interface PayNotifier {
	void onSuccess(String response, String code, String paymentChannel);

	void onFailed(String error, String description, String orderId);

	void onCancel(String orderId);
}
