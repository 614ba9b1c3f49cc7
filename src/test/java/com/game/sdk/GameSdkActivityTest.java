/*
 * Tests the game activity's bridge between Lua and the com.quicksdk classes. Each test drives the
 * activity or fires a notifier directly. It then checks the replies in LuaRuntime.calls, the role
 * reports in User, the order and role kept by Payment, and the lines logged under the tags Sdk and
 * Extend. Replies read as function(code, message). For init and exit, code 0 means success and 1
 * means failure; for login, switch account and pay, 1 means success and 0 means failure. Every
 * test begins with fresh singletons, since their static instances would otherwise carry notifiers,
 * reports and counters from one test to the next.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.game.engine.LuaRuntime;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSdkActivityTest {

	/** MyQuickSdk and the QuickSDK stand-in are singletons that outlive a test: start each anew. */
	@Before
	public void resetSingletons() throws Exception {
		// Each listed class must declare a static field named instance, or getDeclaredField throws
		// and every test fails. For the com.quicksdk classes, nulling it makes the next
		// getInstance build a new object, so the guest uid counter restarts at 0 and supported
		// functions are again 102 and 107.
		for (Class<?> type : new Class<?>[] {MyQuickSdk.class, QuickSDK.class, Sdk.class, User.class, Payment.class, Extend.class}) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The list is a final static field, so it is emptied in place rather than replaced.
		LuaRuntime.calls.clear();
	}

	/**
	 * Edits the application meta-data that SdkParams.getSdkParamValue reads. It relies on a
	 * meta-data bundle already existing for com.game.sdk. The init-failure test shows the product
	 * key is read again at each sdkInit, so it may be changed after the activity is built.
	 */
	private static void setSdkParam(String key, String value) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.game.sdk").applicationInfo.metaData.putString(key, value);
	}

	/**
	 * Robolectric's setup runs create, start and resume, so the Sdk lifecycle hooks and notifier
	 * registration have happened by the time this returns.
	 */
	private static GameSdkActivity startGame() {
		return Robolectric.buildActivity(GameSdkActivity.class).setup().get();
	}

	/** The game started and the SDK initialized, with the Lua replies so far cleared. */
	private static GameSdkActivity initGame() {
		GameSdkActivity game = startGame();
		game.sdkInit();
		// Drops the init success reply, so a test's first entry in calls is from its own request.
		LuaRuntime.calls.clear();
		return game;
	}

	private static List<String> sdkLog(String tag) {
		List<String> messages = new ArrayList<>();
		ShadowLog.getLogsForTag(tag).forEach(log -> messages.add(log.msg));
		return messages;
	}

	private static void pressBack(Activity activity, int repeatCount) {
		// The five-argument KeyEvent sets repeatCount. Zero is a first press, and higher counts
		// are repeats from a held key.
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, repeatCount));
	}

	@Test
	public void launchShowsWhiteSplashThenStartsGame() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Advances exactly SPLASH_MILLIS (1000), which is enough for the splash's delayed callback
		// to start the game activity and finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(GameSdkActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/**
	 * Expects each lifecycle callback forwarded to Sdk once, in Android's order. onActivityResult
	 * logs its request code, 7 here.
	 */
	@Test
	public void gameActivityHandsLifecycleToSdk() {
		ActivityController<GameSdkActivity> controller = Robolectric.buildActivity(GameSdkActivity.class).setup();
		assertTrue(QuickSDK.getInstance().isLandScape());
		controller.newIntent(new Intent());
		Intent request = new Intent(controller.get(), MySplashActivity.class);
		controller.get().startActivityForResult(request, 7);
		shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
		// Restarting after stop gives onRestart and then onStart again, which is why onStart,
		// onResume, onPause and onStop each appear twice.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals(List.of("onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult 7", "onPause",
				"onStop", "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), sdkLog("Sdk"));
	}

	/**
	 * With screenOrientation set to landscape the flag stays false, while the default meta-data in
	 * the lifecycle test leaves it true.
	 */
	@Test
	public void landscapeOnlyForUserLandscape() {
		setSdkParam("screenOrientation", "landscape");
		startGame();
		assertFalse(QuickSDK.getInstance().isLandScape());
	}

	@Test
	public void sdkInitRepliesOnce() {
		startGame().sdkInit();
		assertEquals(List.of("sdkBackInit(0, SDK初始化成功)"), LuaRuntime.calls);
		assertTrue(sdkLog("Sdk").contains("init placeholderProductCode"));
	}

	/**
	 * An empty productKey makes Sdk.init fail, replying 1. After the key is set, the next sdkInit
	 * inits again and replies 0. A third call also replies 0, but only two init log lines exist,
	 * so a successful init is not repeated.
	 */
	@Test
	public void initFailureRepliesOneAndSuccessIsNotRepeated() {
		setSdkParam("productKey", "");
		GameSdkActivity game = startGame();
		game.sdkInit();
		assertEquals(List.of("sdkBackInit(1, SDK初始化失败)"), LuaRuntime.calls);

		setSdkParam("productKey", "key");
		game.sdkInit();
		game.sdkInit();
		assertEquals(List.of("sdkBackInit(1, SDK初始化失败)", "sdkBackInit(0, SDK初始化成功)", "sdkBackInit(0, SDK初始化成功)"),
				LuaRuntime.calls);
		assertEquals(2, sdkLog("Sdk").stream().filter(message -> message.startsWith("init")).count());
	}

	/**
	 * Only request code 99999 is acted on. A denied or empty result replies sdkOnExit(1, ...) each
	 * time without init, a result for code 1 does nothing, and a granted result for 99999 runs the
	 * SDK init.
	 */
	@Test
	public void permissionResultRunsInitOrExits() {
		GameSdkActivity game = startGame();
		game.onRequestPermissionsResult(99999, new String[] {"p"}, new int[] {PackageManager.PERMISSION_DENIED});
		game.onRequestPermissionsResult(99999, new String[0], new int[0]);
		game.onRequestPermissionsResult(1, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(List.of("sdkOnExit(1, 申请权限失败)", "sdkOnExit(1, 申请权限失败)"), LuaRuntime.calls);
		assertFalse(sdkLog("Sdk").contains("init placeholderProductCode"));
		game.onRequestPermissionsResult(99999, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(sdkLog("Sdk").contains("init placeholderProductCode"));
	}

	/**
	 * openid is parentChannelType, an underscore and the uid. With type 5 and the first guest
	 * after the reset, uid 1, it is 5_1. The JSON is everything after "sdkBackLogin(1, " up to the
	 * closing parenthesis.
	 */
	@Test
	public void loginRepliesWithAccount() throws Exception {
		Extend.getInstance().parentChannelType = 5;
		initGame().login();
		UserInfo user = User.getInstance().getUserInfo();
		assertEquals(1, LuaRuntime.calls.size());
		String reply = LuaRuntime.calls.get(0);
		assertTrue(reply, reply.startsWith("sdkBackLogin(1, "));
		JSONObject account = new JSONObject(reply.substring("sdkBackLogin(1, ".length(), reply.length() - 1));
		assertEquals("5_" + user.getUID(), account.getString("openid"));
		assertEquals(user.getUserName(), account.getString("username"));
		assertEquals(user.getToken(), account.getString("token"));
		assertEquals("", account.getString("channelId"));
	}

	/**
	 * An empty channel extra falls back to the parent type, 0, giving 0_1 for the first guest. A
	 * non-empty one replaces the type, giving channel_2 for the second guest.
	 */
	@Test
	public void loginOpenidTakesChannelExtras() throws Exception {
		Extend.getInstance().extrasConfig.put("channel", "");
		GameSdkActivity game = initGame();
		game.login();
		Extend.getInstance().extrasConfig.put("channel", "huawei");
		game.login();
		assertTrue(LuaRuntime.calls.get(0).contains("\"openid\":\"0_1\""));
		assertTrue(LuaRuntime.calls.get(1).contains("\"openid\":\"huawei_2\""));
	}

	/**
	 * A success carrying a null user is treated as a failed account fetch. All three replies use
	 * code 0 with different messages.
	 */
	@Test
	public void loginCancelFailureOrNoUserRepliesZero() {
		initGame();
		QuickSDK.getInstance().getLoginNotifier().onCancel();
		QuickSDK.getInstance().getLoginNotifier().onFailed("1", "failed");
		QuickSDK.getInstance().getLoginNotifier().onSuccess(null);
		assertEquals(List.of("sdkBackLogin(0, 登录取消)", "sdkBackLogin(0, 登录失败)", "sdkBackLogin(0, 账号信息获取失败)"),
				LuaRuntime.calls);
	}

	/**
	 * calls.get(1) skips the login reply at index 0. With 107 supported, the switch goes through
	 * Extend.callFunction, which signs in a new guest, so the uid changes.
	 */
	@Test
	public void switchAccountRunsSwitchFunction() {
		GameSdkActivity game = initGame();
		game.login();
		UserInfo before = User.getInstance().getUserInfo();
		assertTrue(game.isSwitchAccount());
		game.switchAccount();
		assertEquals("sdkBackSwitchAccount(1, 个人中心退出帐号成功)", LuaRuntime.calls.get(1));
		assertTrue(sdkLog("Extend").contains("callFunction 107"));
		assertFalse(before.getUID().equals(User.getInstance().getUserInfo().getUID()));
	}

	/**
	 * Without 107 the activity logs out instead. The user becomes null and Extend logs nothing,
	 * yet Lua gets the same success reply.
	 */
	@Test
	public void switchWithoutSupportLogsOutAndReplies() {
		Extend.getInstance().supportedFunctions.remove(107);
		GameSdkActivity game = initGame();
		game.login();
		assertFalse(game.isSwitchAccount());
		game.switchAccount();
		assertEquals("sdkBackSwitchAccount(1, 个人中心退出帐号成功)", LuaRuntime.calls.get(1));
		assertNull(User.getInstance().getUserInfo());
		assertTrue(sdkLog("Extend").isEmpty());
	}

	/**
	 * Support is checked on every call. After 102 is removed, the second showAccountCenter adds no
	 * log line.
	 */
	@Test
	public void accountCenterOpensOnlyWhereSupported() {
		GameSdkActivity game = initGame();
		assertTrue(game.isShowAccountCenter());
		game.showAccountCenter();
		assertEquals(List.of("callFunction 102"), sdkLog("Extend"));

		Extend.getInstance().supportedFunctions.remove(102);
		assertFalse(game.isShowAccountCenter());
		game.showAccountCenter();
		assertEquals(List.of("callFunction 102"), sdkLog("Extend"));
	}

	/**
	 * Three submissions give four reports. The first is the create from type 2, and the last
	 * carries level 2 from type 4, so one of the submissions is reported twice.
	 */
	@Test
	public void roleReportsReachSdk() {
		GameSdkActivity game = initGame();
		game.submitExtraData("2#12#Server 12#345#Hero#1700000000#1#100#3#900");
		game.submitExtraData("3#12#Server 12#345#Hero#1700000000#1#100#3#900");
		game.submitExtraData("4#12#Server 12#345#Hero#1700000000#2#150#3#1200");
		List<String> reports = new ArrayList<>();
		User.getInstance().roleReports.forEach(report -> reports.add(report.getValue() + " " + report.getKey().getGameUserLevel()));
		assertEquals(List.of("true 1", "false 1", "false 1", "false 2"), reports);

		GameRoleInfo role = User.getInstance().roleReports.get(0).getKey();
		// The role id is "s", the server id, an underscore and the role id: server 12, role 345
		// gives s12_345.
		assertEquals(List.of("12", "Server 12", "s12_345", "Hero", "1700000000", "100", "3", "900"),
				List.of(role.getServerID(), role.getServerName(), role.getGameRoleID(), role.getGameRoleName(),
						role.getRoleCreateTime(), role.getGameBalance(), role.getVipLevel(), role.getGameRolePower()));
	}

	/**
	 * Types 1 and 5 produce no role report at all.
	 */
	@Test
	public void serverSelectAndQuitAreDropped() {
		GameSdkActivity game = initGame();
		game.submitExtraData("1#12#Server 12#345#Hero#1700000000#1#100#3#900");
		game.submitExtraData("5#12#Server 12#345#Hero#1700000000#1#100#3#900");
		assertTrue(User.getInstance().roleReports.isEmpty());
	}

	/**
	 * Fields go by position. The goods name is also the description, and count is 1 although the
	 * 13th field is 60. Amount and price both take the 14th field, 6.5. The 4th field becomes the
	 * extras JSON. The 8th, 9th and 10th fields give level 7, vip 2 and balance 150.
	 */
	@Test
	public void purchasePaysOrderFromItsFields() {
		initGame().purchase("12#Server 12#Hero#appstore#acc1#345#1700000000#7#2#150#order-1#60 gems#60#6.5#gems_60#1700000100");
		assertEquals(List.of("sdkBackInfo(0, 支付失败)"), LuaRuntime.calls);

		OrderInfo order = Payment.getInstance().order;
		assertEquals(List.of("order-1", "60 gems", "60 gems", "gems_60", "{\"channel\":\"appstore\"}"),
				List.of(order.getCpOrderID(), order.getGoodsName(), order.getGoodsDesc(), order.getGoodsID(), order.getExtrasParams()));
		assertEquals(1, order.getCount());
		assertEquals(6.5, order.getAmount(), 0);
		assertEquals(6.5, order.getPrice(), 0);
		GameRoleInfo role = Payment.getInstance().role;
		assertEquals(List.of("12", "Server 12", "Hero", "s12_345", "1700000000", "7", "2", "150"),
				List.of(role.getServerID(), role.getServerName(), role.getGameRoleName(), role.getGameRoleID(),
						role.getRoleCreateTime(), role.getGameUserLevel(), role.getVipLevel(), role.getGameBalance()));
	}

	/**
	 * A success reply joins the message, response, code and payment channel with '|' under code 1.
	 * A cancel replies code 0.
	 */
	@Test
	public void paySuccessAndCancelReachLua() {
		initGame();
		QuickSDK.getInstance().getPayNotifier().onSuccess("response", "200", "alipay");
		QuickSDK.getInstance().getPayNotifier().onCancel("order-1");
		assertEquals(List.of("sdkBackInfo(1, 支付成功|response|200|alipay)", "sdkBackInfo(0, 支付取消)"), LuaRuntime.calls);
	}

	/**
	 * Without the channel's own dialog, a first back press asks Lua through quitBack. Lua's
	 * callFunc callBackCloseApp then returns an empty string and replies sdkBackGameExit(0, ).
	 */
	@Test
	public void backAsksLuaToQuitAndCloseAppExits() {
		GameSdkActivity game = initGame();
		pressBack(game, 0);
		assertEquals(List.of("quitBack(0, 是否退出游戏？)"), LuaRuntime.calls);

		assertEquals("", game.callFunc("callBackCloseApp", "", 0, 0f, ""));
		assertEquals(List.of("quitBack(0, 是否退出游戏？)", "sdkBackGameExit(0, )"), LuaRuntime.calls);
	}

	/**
	 * With showExitDialog on, a repeated press (count 1) is ignored. The first press goes straight
	 * to the SDK exit and replies sdkBackGameExit without asking Lua.
	 */
	@Test
	public void backOpensSdkExitWhereChannelShowsItsDialog() {
		QuickSDK.getInstance().showExitDialog = true;
		GameSdkActivity game = initGame();
		pressBack(game, 1);
		assertTrue(LuaRuntime.calls.isEmpty());
		pressBack(game, 0);
		assertEquals(List.of("sdkBackGameExit(0, )"), LuaRuntime.calls);
	}
}
