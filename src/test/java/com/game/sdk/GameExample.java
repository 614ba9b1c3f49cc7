/*
 * Runs the app once under Robolectric and prints what happens. It launches the splash activity and
 * advances the main looper past the splash delay. It then builds the game activity from the intent
 * the splash started and makes the Lua-side requests in a fixed order. Each request goes through
 * lua, which first empties the Lua reply list, the role reports and the captured log, so each
 * printed block shows only what that one request caused. Nothing is asserted.
 */
package com.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.game.engine.LuaRuntime;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The program's start (mvn test -Dtest=GameExample): Android, here Robolectric, launches the app,
 * then this example plays the part of the game's Lua scripts and prints each call with the replies
 * that Lua got.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() throws Exception {
		MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
		System.out.println("Launched " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
				+ " and " + splash.getClass().getSimpleName());
		// Moves the paused main looper's clock forward by the splash delay so the splash's
		// postDelayed onSplashStop runs. Without this, getNextStartedActivity below returns null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_MILLIS));
		Intent started = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash ended (finishing: " + splash.isFinishing() + "), started "
				+ started.getComponent().getShortClassName());
		// Creates the game activity from the very intent the splash started, as Android would
		// after the splash.
		GameSdkActivity game = Robolectric.buildActivity(GameSdkActivity.class, started).setup().get();

		lua("sdkInit()", () -> { game.sdkInit(); return null; });
		lua("login()", () -> { game.login(); return null; });
		// The fields are split on '#': report type (2 is reported as a create), server id, server
		// name, role id, role name, create time, level, balance, vip level and power.
		String create = "2#12#Server 12#345#Hero#1700000000#1#100#0#900";
		lua("submitExtraData(\"" + create + "\")", () -> { game.submitExtraData(create); return null; });
		// Type 4 with level 2 is reported with the create flag off.
		String levelUp = "4#12#Server 12#345#Hero#1700000000#2#150#0#1200";
		lua("submitExtraData(\"" + levelUp + "\")", () -> { game.submitExtraData(levelUp); return null; });
		// Payment.pay answers every order with a failure, so Lua gets code 0 here.
		String order = "12#Server 12#Hero#appstore#acc1#345#1700000000#2#0#150#order-0001#60 gems#60#6.00#gems_60#1700000100";
		lua("purchase(\"" + order + "\")", () -> { game.purchase(order); return null; });
		lua("isSwitchAccount()", game::isSwitchAccount);
		lua("switchAccount()", () -> { game.switchAccount(); return null; });
		lua("isShowAccountCenter()", game::isShowAccountCenter);
		lua("showAccountCenter()", () -> { game.showAccountCenter(); return null; });
		// dispatchKeyEvent returns a boolean, so the press's handled flag is printed as the
		// answer.
		lua("Back press", () -> game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		lua("callFunc(\"callBackCloseApp\", \"\", 0, 0, \"\")", () -> game.callFunc("callBackCloseApp", "", 0, 0f, ""));
	}

	/** Makes one call as the Lua scripts would, then prints its answer and what Lua and the SDK got. */
	private static void lua(String call, Callable<Object> request) throws Exception {
		// User and LuaRuntime keep these lists in static state across calls, so without these
		// clears each block would repeat the earlier replies and reports.
		LuaRuntime.calls.clear();
		User.getInstance().roleReports.clear();
		ShadowLog.clear();
		// The void requests return null from their lambdas, which the next line prints as nothing.
		Object answer = request.call();
		System.out.println("\nLua: " + call + (answer == null ? "" : " returned " + answer));
		for (String reply : LuaRuntime.calls) {
			System.out.println("  Lua got " + reply);
		}
		User.getInstance().roleReports.forEach(report -> System.out.println("  SDK got role "
				+ report.getKey().getGameRoleID() + " level " + report.getKey().getGameUserLevel()
				+ (report.getValue() ? " (create)" : "")));
		ShadowLog.getLogsForTag("Extend").forEach(log -> System.out.println("  SDK " + log.msg));
	}
}
