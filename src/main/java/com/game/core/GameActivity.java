/*
 * The game's base activity: onCreate stores each new instance in GameHelper's static field, so
 * that GameHelper.callFunc can reach the running activity. Subclasses supply the SDK requests.
 */
package com.game.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity. The game's Lua scripts make their SDK requests through these methods.
 */
public abstract class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before GameHelper.callFunc is used, since that method calls through this
		// field.
		GameHelper.activity = this;
	}

	public abstract void sdkInit();

	public abstract void login();

	public abstract boolean isSwitchAccount();

	public abstract void switchAccount();

	public abstract boolean isShowAccountCenter();

	public abstract void showAccountCenter();

	public abstract void purchase(String param);

	public abstract void submitExtraData(String param);

	public abstract String callFunc(String funcName, String param0, int param1, float param2, String param3);
}
