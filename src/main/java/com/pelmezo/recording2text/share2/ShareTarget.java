/*
 * Share destinations, each carrying a fixed int code that getValue returns.
 */
package com.pelmezo.recording2text.share2;

/**
 * 第三方分享的目标
 * 
 */
public enum ShareTarget {
	// 微信好友
	WE_CHAT_FRIEND(0),
	// 微信朋友圈
	WE_CHAT_MOMENT(1);

	private int value = 0;

	ShareTarget(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
