/*
 * Hosts the game and bridges it to the QuickSDK singletons: each lifecycle callback runs the
 * superclass first, then forwards to Sdk, while game-facing calls (init, login, account, purchase,
 * role data, exit) are delegated to MyQuickSdk. onCreate hands this activity to MyQuickSdk, which
 * later posts its SDK calls on this activity's UI thread. String parameters from the game arrive
 * joined with "#" and are split here before delegation.
 */
package com.game.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.game.core.GameActivity;
import com.quicksdk.Sdk;

public class GameSdkActivity extends GameActivity {
	private static String TAG = "GameSdkActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		Sdk.getInstance().onCreate(this);
		// Must precede any MyQuickSdk call that uses runOnUiThread, since those calls read the
		// activity stored here.
		MyQuickSdk.getInstance().onCreate(this);
	}

	@Override
	protected void onStart() {
		Log.d(TAG, "onStart");
		super.onStart();
		Sdk.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		Log.d(TAG, "onRestart");
		super.onRestart();
		Sdk.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		Sdk.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		Sdk.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "onStop");
		super.onStop();
		Sdk.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		Sdk.getInstance().onDestroy(this);
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "onRequestPermissionsResult");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results go to MyQuickSdk, not Sdk; a grant for its request code starts SDK
		// initialization.
		MyQuickSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Only the first down event of a back press (repeat count 0) is taken here; held-key
		// repeats and the key release still reach super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			MyQuickSdk.getInstance().exit();
			// Returning without calling super keeps the default back handling from running;
			// MyQuickSdk.exit chooses between the SDK exit dialog and asking the game.
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void sdkInit() {
		Log.d(TAG, "sdkInit");
		MyQuickSdk.getInstance().sdkInit();
	}

	@Override
	public void login() {
		MyQuickSdk.getInstance().login();
	}

	@Override
	public boolean isSwitchAccount() {
		return MyQuickSdk.getInstance().isSwitchAccount();
	}

	@Override
	public void switchAccount() {
		MyQuickSdk.getInstance().switchAccount();
	}

	@Override
	public boolean isShowAccountCenter() {
		return MyQuickSdk.getInstance().isShowAccountCenter();
	}

	@Override
	public void showAccountCenter() {
		MyQuickSdk.getInstance().showAccountCenter();
	}

	@Override
	public void purchase(String param) {
		// String.split drops trailing empty fields, so an empty last field gives a shorter array
		// than the SdkPurchaseConst indices expect.
		String[] args = param.split("#");
		MyQuickSdk.getInstance().purchase(args);
	}

	@Override
	public void submitExtraData(String param) {
		String[] args = param.split("#");
		MyQuickSdk.getInstance().submitRoleInfo(args);
	}

	@Override
	public String callFunc(String funcName, String param0, int param1, float param2, String param3) {
		// Only this name is handled; every call returns an empty string.
		if (funcName.equals("callBackCloseApp")) {
			MyQuickSdk.getInstance().callBackCloseApp();
		}
		return "";
	}

}
