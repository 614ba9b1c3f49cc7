package com.game.sdk;

/*
 * 提交角色信息接口中参数type属性所对应的值
 */
class SubmitConst {
	
	// 选择服务器
    public static String serverSelect = "1";
    // 创建角色
    public static String roleCreate = "2";
    // 角色登录游戏
    public static String gameEnter = "3";
    // 角色升级
    public static String levUp = "4";
    // 角色退出游戏
    public static String gameQuit = "5";
}
