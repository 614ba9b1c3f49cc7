package com.game.core;

import com.game.engine.LuaRuntime;

/**
 * Calls between the Java layer and the game's Lua scripts.
 */
public class GameHelper {
	/** The running game activity, set when it is created. */
	static GameActivity activity;

	/** Calls the global Lua function funcName with code and message. */
	public static void callLuaFunction(String funcName, int code, String message) {
		LuaRuntime.call(funcName, code, message);
	}

	/** The game's generic call into the running activity's callFunc. */
	public static String callFunc(String funcName, String param0, int param1, float param2, String param3) {
		return activity.callFunc(funcName, param0, param1, param2, param3);
	}
}
