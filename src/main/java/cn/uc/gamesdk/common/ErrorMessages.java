/*
 * Maps integer result codes to the Chinese messages shown to users, filling the shared HashMap
 * once when the class loads.
 */
package cn.uc.gamesdk.common;

import java.util.HashMap;

/**
 * dictionary for errorcode and message
 * 
 */
public final class ErrorMessages {

	/**
	 * Keys are autoboxed Integer values, so lookups must pass an int or Integer; a Long key finds
	 * nothing.
	 */
	public static final HashMap messages = new HashMap();

	static {
		// Negative codes are failures grouped by feature: the -10s cover network, the -100s
		// balance and amount, the -110s password checks, the -120s input and feedback, and the
		// -150s the charge platform. 0 means success and 1 means undefined.
		messages.put(-100, "您的U点余额不足,请重新选择或更换其他充值方式");
		messages.put(-101, "充值金额必须为整数,请重新输入");
		messages.put(-10, "网络连接失败,请您稍后再试");
		messages.put(-11, "网络繁忙,请您稍候再试");

		messages.put(1, "未定义的状态");
		messages.put(0, "操作成功");

		// modify password
		messages.put(-111, "旧密码输入有误,密码应为6-20位的字母或数字");
		messages.put(-112, "新密码输入有误,密码应为6-20位的字母或数字");
		messages.put(-113, "新密码为空,请重输");
		messages.put(-114, "旧密码为空,请重输");
		messages.put(-115, "新密码不包含*,@,&等非法字符,请重输");
		messages.put(-116, "旧密码不包含*,@,&等非法字符,请重输");

		messages.put(-122, "请输入正确的电话号码");
		messages.put(-121, "输入信息太多啦,删点吧。");

		messages.put(-123, "请输入您的宝贵意见");
		messages.put(-124, "您输入的意见只包含空格或者换行符等符号,请重新输入");
		messages.put(-131, "请输入正确的激活码,激活码为6位的数字或字母");
		messages.put(-141, "游戏帐户密码有误,请您重新输入");

		messages.put(-3, "请重新登录后进行操作");
		
		// charge platform
		messages.put(-151, "未定义的状态");
		messages.put(-152, "未定义的状态");
		messages.put(-153, "充值过程可能需要1-2分钟,请您稍候。您可以返回游戏,但暂时不要退出游戏,避免充值失败。\n如充值成功,您将收到短信扣费通知。请以短信扣费结果为准。");
		messages.put(-154, "充值失败,请稍候再次尝试");
		messages.put(-155, "充值失败,请稍候再次尝试");
		messages.put(-156, "充值提交失败。上次充值正在处理中,请不要重复提交。建议您15分钟后再次尝试。");
	}
}
