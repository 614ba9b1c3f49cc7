/*
 * Wraps the QuickSDK calls the game needs and reports results back to Lua through
 * GameHelper.callLuaFunction. A single instance holds the activity given to onCreate, and methods
 * that touch the SDK post their work to that activity's UI thread. sdkInit asks for a reply and
 * calls init, which registers the SDK notifiers before calling Sdk.init, so login, pay, logout,
 * switch-account and exit results reach Lua only after init has run. initSuc and
 * needCallSdkBackInit are shared by init, the init notifier and sdkBackInit, so the game gets one
 * sdkBackInit reply per request.
 */
package com.game.sdk;

import android.content.pm.PackageManager;
import android.util.Log;

import com.game.core.GameActivity;
import com.game.core.GameHelper;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQuickSdk {

	private static final String TAG = "MyGameSdk";
	/**
	 * Matched in onRequestPermissionsResult; a result for any other code is ignored.
	 */
	private static final int requestCode = 99999;
	private GameActivity activity;
	private static MyQuickSdk instance;
	/**
	 * Set only by the init notifier's onSuccess; once true, init skips Sdk.init and replies at
	 * once.
	 */
	private boolean initSuc = false;
	/**
	 * Set by sdkInit and cleared by sdkBackInit, so each sdkInit request gets at most one reply.
	 */
	private boolean needCallSdkBackInit = false;

	/**
	 * Creates the shared instance lazily on the first call.
	 */
	public static MyQuickSdk getInstance() {
		if (instance == null) {
			instance = new MyQuickSdk();
		}
		return instance;
	}

	public void onCreate(GameActivity activity) {
		this.activity = activity;
		// 设置横竖屏
		String screenOrientation = SdkParams.getSdkParamValue(activity, "screenOrientation");
		// Any value other than "userLandscape" sets the landscape flag to false.
		boolean isLandScape = screenOrientation.equals("userLandscape");
		QuickSDK.getInstance().setIsLandScape(isLandScape);
	}
	
	private void init() {
		// After a successful init, a repeat request is answered immediately instead of
		// initializing again.
		if (initSuc) {
			sdkBackInit(0, "SDK初始化成功");
			return;
		}
		// 初始化 SDK
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Notifiers are registered before Sdk.init so the init result callback is already
				// in place.
				initQkNotifiers();
				String productCode = SdkParams.getSdkParamValue(activity, "productCode");
				String productKey = SdkParams.getSdkParamValue(activity, "productKey");
				Sdk.getInstance().init(activity, productCode, productKey);
			}
		});
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case MyQuickSdk.requestCode:
			// Only the first entry of grantResults is checked; an empty array counts as denied and
			// reports failure to Lua via sdkOnExit with code 1.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Called here without setting needCallSdkBackInit, so the init result reaches Lua
				// only if an sdkInit request is still pending.
				init();
			} else {
				// 权限申请失败
				GameHelper.callLuaFunction("sdkOnExit", 1, "申请权限失败");
			}
			break;

		default:
			break;
		}
	}


	public void sdkInit() {
		needCallSdkBackInit = true;
		init();
	}

	//登录
	public void login() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().login(activity);
			}
		});
	}

	//退出登录
	public void logout() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().logout(activity);
			}
		});
	}

	//是否支持切换账号
	public boolean isSwitchAccount() {
		// Function code 107 is both checked here and invoked in switchAccount.
		boolean isSupport = Extend.getInstance().isFunctionSupported(107);
		Log.d(TAG, "isSwitchAccount: " + isSupport);
		return isSupport;
	}

	//切换账号
	public void switchAccount() {
		if (isSwitchAccount()) {
			Log.d(TAG, "switchAccountSDK:切换账号");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Extend.getInstance().callFunction(activity, 107);
				}
			});
		} else {
			Log.d(TAG, "switchAccount: SDK退出账号");
			// Without that function the user is logged out instead; the logout notifier reports
			// through the same sdkBackSwitchAccount callback.
			logout();
		}
	}

	//是否支持用户中心
	public boolean isShowAccountCenter() {
		return Extend.getInstance().isFunctionSupported(102);
	}

	//显示用户中心
	public void showAccountCenter() {
		// Does nothing when code 102 is unsupported, and no callback is sent to Lua from here.
		if (isShowAccountCenter()) {
			Log.d(TAG, "showAccountCenter: SDK显示用户中心");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Extend.getInstance().callFunction(activity, 102);
				}
			});
		}
	}

	public void callBackCloseApp() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Sdk.getInstance().exit(activity);
			}
		});
	}

	public void exit() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When the SDK shows its own exit dialog, Sdk.exit is called right away; otherwise
				// the game is asked through quitBack and can confirm via GameSdkActivity.callFunc
				// with "callBackCloseApp".
				if (QuickSDK.getInstance().isShowExitDialog()) {
					Log.d(TAG, "callBackCloseApp: isShowExitDialog");
					callBackCloseApp();
				} else {
					Log.d(TAG, "callBackCloseApp: quitBack");
					GameHelper.callLuaFunction("quitBack", 0, "是否退出游戏？");
				}
			}
		});
	}

	public void submitRoleInfo(String[] args) {
		final String type = args[SdkSubmitConst.dataType];
		// Only role creation, game entry and level-up types ("2", "3", "4") are submitted; server
		// select and quit return without any SDK call.
		if (!type.equals(SubmitConst.roleCreate) && !type.equals(SubmitConst.gameEnter) && !type.equals(SubmitConst.levUp)) {
			return;
		}
		final String serverId = args[SdkSubmitConst.serverId];
		// Role IDs are prefixed with the server, e.g. serverId "3" and role "1024" become
		// "s3_1024"; purchase builds the same form, so both report matching IDs.
		final String roleId = "s" + serverId + "_" + args[SdkSubmitConst.roleId];
		final String serverName = args[SdkSubmitConst.serverName];
		final String roleLev = args[SdkSubmitConst.roleLev];
		final String roleName = args[SdkSubmitConst.roleName];
		final String gold = args[SdkSubmitConst.gold];
		final String vipLev = args[SdkSubmitConst.vipLev];
		final String power = args[SdkSubmitConst.power];
		// Reads indices up to 9, so args needs at least ten entries or an
		// ArrayIndexOutOfBoundsException is thrown.
		final String regTime = args[SdkSubmitConst.regTime];

		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setServerID(serverId);
		roleInfo.setServerName(serverName);
		roleInfo.setGameRoleID(roleId);
		roleInfo.setGameRoleName(roleName);
		roleInfo.setRoleCreateTime(regTime);
		roleInfo.setGameUserLevel(roleLev);
		roleInfo.setGameBalance(gold);			// 用户游戏币余额
		roleInfo.setVipLevel(vipLev);
		roleInfo.setGameRolePower(power);
		// Fields not carried in args are set to the fixed text "无".
		roleInfo.setPartyName("无");			// 用户所在帮派
		roleInfo.setPartyId("无"); 				// 角色所在帮派ID
		roleInfo.setGameRoleGender("无"); 		// 用户性别
		roleInfo.setPartyRoleId("无"); 			// 用户在帮派中的id
		roleInfo.setPartyRoleName("无");		// 用户在帮派中的名称
		roleInfo.setProfessionId("无"); 		// 用户职业
		roleInfo.setProfession("无"); 			// 用户职业
		roleInfo.setFriendlist("无"); 			// 用户好友列表

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A new role is reported twice, first with the flag true and then with false; the
				// other types send only the second call.
				if (type.equals(SubmitConst.roleCreate)) {
					User.getInstance().setGameRoleInfo(activity, roleInfo, true);
				}
				User.getInstance().setGameRoleInfo(activity, roleInfo, false);
			}
		});
	}

	public void purchase(String[] args) {
		String channel = args[SdkPurchaseConst.channel];
		JSONObject object;
		// Stays empty if JSON encoding fails, and the order is still sent.
		String parameters = "";
		try {
			object = new JSONObject();
			// The channel travels as extras JSON, e.g. {"channel":"abc"}.
			object.put("channel", channel);
			parameters = object.toString();
		} catch (JSONException e) {
			Log.e(TAG, "json encode error: " + e);
		}

		String serverId = args[SdkPurchaseConst.serverId];
		String roleId = "s" + serverId + "_" + args[SdkPurchaseConst.rid];
		String serverName = args[SdkPurchaseConst.serverName];
		String roleName = args[SdkPurchaseConst.name];
		String roleLev = args[SdkPurchaseConst.lev];
		String vipLev = args[SdkPurchaseConst.vipLev];
		String gold = args[SdkPurchaseConst.gold];
		String regTime = args[SdkPurchaseConst.regTime];
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setServerID(serverId);
		roleInfo.setServerName(serverName);
		roleInfo.setGameRoleName(roleName);
		roleInfo.setGameRoleID(roleId);
		roleInfo.setRoleCreateTime(regTime);
		roleInfo.setGameUserLevel(roleLev);
		roleInfo.setVipLevel(vipLev);
		roleInfo.setGameBalance(gold);
		roleInfo.setPartyName("无");

		OrderInfo orderInfo = new OrderInfo();
		String price = args[SdkPurchaseConst.amount];
		// A non-numeric amount makes parseDouble throw NumberFormatException before any SDK call.
		double amount = Double.parseDouble(price);
		String orderId = args[SdkPurchaseConst.orderId];
		String chargeName = args[SdkPurchaseConst.chargeName];
		String productId = args[SdkPurchaseConst.productId];

		orderInfo.setCpOrderID(orderId);
		orderInfo.setGoodsName(chargeName);
		// With the count fixed at 1, the same value is both total and unit price, e.g. "6" becomes
		// 6.0 for both.
		orderInfo.setCount(1);
		orderInfo.setAmount(amount);
		orderInfo.setGoodsID(productId);
		orderInfo.setGoodsDesc(chargeName);
		orderInfo.setPrice(amount);
		orderInfo.setExtrasParams(parameters);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Payment.getInstance().pay(activity, orderInfo, roleInfo);
			}
		});
	}

	private void sdkBackInit(int code, String message) {
		// Replies only while a request is pending and clears the flag first, so later init results
		// send no further reply.
		if (needCallSdkBackInit) {
			needCallSdkBackInit = false;
			GameHelper.callLuaFunction("sdkBackInit", code, message);
		}
	}

	private void initQkNotifiers() {
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				initSuc = true;
				Log.d(TAG, "onInitFinished: SDK初始化成功");
				sdkBackInit(0, "SDK初始化成功");
			}

			@Override
			public void onFailed(String code, String message) {
				Log.d(TAG, "onInitFinished: SDK初始化失败: " + code);
				sdkBackInit(1, "SDK初始化失败");
			}
		}).setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				Log.d(TAG, "onLoginFinished: 登录成功");
				loginCall(userInfo, "登录成功");
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "onLoginFinished: 登录取消");
				// Cancel and failure both report code 0; only loginCall reports code 1.
				GameHelper.callLuaFunction("sdkBackLogin", 0, "登录取消");
			}

			@Override
			public void onFailed(String code, String message) {
				Log.d(TAG, "onLoginFinished: 登录失败");
				GameHelper.callLuaFunction("sdkBackLogin", 0, "登录失败");
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				Log.d(TAG, "Logout");
				// Logout and account switch share sdkBackSwitchAccount: 1 on success, 0 on failure
				// or cancel.
				GameHelper.callLuaFunction("sdkBackSwitchAccount", 1, "个人中心退出帐号成功");
			}

			@Override
			public void onFailed(String code, String message) {
				Log.d(TAG, "Logout: 失败");
				GameHelper.callLuaFunction("sdkBackSwitchAccount", 0, "个人中心退出帐号失败");
			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo info) {
				Log.d(TAG, "onSwitchAccount");
				GameHelper.callLuaFunction("sdkBackSwitchAccount", 1, "个人中心退出帐号成功");
			}

			@Override
			public void onFailed(String code, String message) {
				Log.d(TAG, "onSwitchAccount: 切换账号失败");
				GameHelper.callLuaFunction("sdkBackSwitchAccount", 0, "个人中心退出帐号失败");
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "onSwitchAccount: 取消切换账号");
				GameHelper.callLuaFunction("sdkBackSwitchAccount", 0, "个人中心退出帐号失败");
			}
		}).setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String response, String code, String paymentChannel) {
				// The parts are joined with "|" in this order: fixed text, response, code, payment
				// channel.
				GameHelper.callLuaFunction("sdkBackInfo", 1, "支付成功|" + response + "|" + code + "|" + paymentChannel);
			}

			@Override
			public void onFailed(String error, String description, String orderId) {
				Log.d(TAG, "OneStorePayActivity: GameSdkActivity errorMessage:" + description);
				GameHelper.callLuaFunction("sdkBackInfo", 0, "支付失败");
			}

			@Override
			public void onCancel(String orderId) {
				GameHelper.callLuaFunction("sdkBackInfo", 0, "支付取消");
			}
		}).setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				Log.d(TAG, "OneExit: 退出游戏");
				// Only a successful exit notifies Lua; a failed exit is only logged.
				GameHelper.callLuaFunction("sdkBackGameExit", 0, "");
			}

			@Override
			public void onFailed(String code, String message) {
				Log.d(TAG, "OneExit: 退出失败");
			}
		});
	}

	private void loginCall(UserInfo userInfo, String message) {
		Log.d(TAG, "onLoginFinished: " + message);
		// A null user is reported as a failed login with code 0.
		if (userInfo == null) {
			GameHelper.callLuaFunction("sdkBackLogin", 0, "账号信息获取失败");
			return;
		}
		String uid = userInfo.getUID();
		String token = userInfo.getToken();
		String username = userInfo.getUserName();
		int parentChannelType = Extend.getInstance().getParentChannelType();
		// openid starts as the parent channel type, is replaced by the "channel" extras config
		// when that is non-empty, and then gets "_" plus the UID: type 24 with no config and UID
		// "u1" gives "24_u1", while config "abc" gives "abc_u1".
		String openid = "" + parentChannelType;
		String channel = Extend.getInstance().getExtrasConfig("channel");
		if (channel != null && !channel.isEmpty()) {
			openid = channel;
		}
		openid += "_" + uid;

		String channelId = GameHelper.callFunc("channel", "", 0, 0.0F, "");

		JSONObject object;
		String parameters = "";
		// On a JSON error parameters stays empty, yet Lua still receives code 1.
		try {
			object = new JSONObject();
			object.put("openid", openid);
			object.put("username", username);
			object.put("token", token);
			object.put("channelId", channelId);
			parameters = object.toString();
		} catch (JSONException e) {
			Log.e(TAG, "json encode error: " + e);
		}
		GameHelper.callLuaFunction("sdkBackLogin", 1, parameters);
	}

}
