/*
 * Positions of each purchase field in the "#"-split string that GameSdkActivity.purchase passes to
 * MyQuickSdk.purchase, which reads fields by these indices; changing one changes which string
 * field is read.
 */
package com.game.sdk;

/*
 * 购买参数在以 "#" 分隔的参数数组中的下标
 */
public class SdkPurchaseConst {
	public static int serverId = 0;
	public static int serverName = 1;
	public static int name = 2;
	public static int channel = 3; 
	public static int account = 4;
	public static int rid = 5;
	public static int regTime = 6;
	public static int lev = 7;
	public static int vipLev = 8;
	public static int gold = 9;
	public static int orderId = 10;
	public static int chargeName = 11;
	public static int addGold = 12;
	public static int amount  = 13;
	public static int productId = 14;
	public static int time = 15;
}
