package com.game.engine;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's Lua runtime, which is not rebuilt here. Each call of a global Lua
 * function is logged and kept in order, as "funcName(code, message)", for the start example and
 * the tests to read.
 */
public class LuaRuntime {
	public static final List<String> calls = new ArrayList<>();

	public static void call(String funcName, int code, String message) {
		String call = funcName + "(" + code + ", " + message + ")";
		Log.d("LuaRuntime", call);
		calls.add(call);
	}
}
