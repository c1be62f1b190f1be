/*
 * Builds a guest name by appending the sequence number; for example, 42 gives guest42.
 */
package org.evdevel.mecha.util;

public class GeneralUtil {

	/**
	 * 游客名：由 generate 表的序号生成，同时用作登录名和昵称
	 */
	public static String getTempUserName(int seq) {
		return "guest" + seq;
	}
}
