/*
 * Positions of role-data fields in the "#"-split string that MyQuickSdk.submitRoleInfo reads;
 * index 0 holds the SubmitConst type code.
 */
package com.game.sdk;

class SdkSubmitConst {
	public static int dataType = 0;
	public static int serverId = 1;
	public static int serverName = 2;
	public static int roleId = 3;
	public static int roleName = 4;
	public static int regTime = 5;
	public static int roleLev = 6;
	public static int gold = 7;
	public static int vipLev = 8;
	public static int power = 9;
	public static int account = 10;
}
