/*
 * Holds a fixed word list and checks or masks text by plain substring search, case-sensitive and
 * in list order.
 */
package org.evdevel.mecha.utils;

/**
 * 敏感词：聊天、邮件、搜索前检查，服务端聊天过滤也用它
 */
public class MinGanCi {

	private static final String[] WORDS = { "傻逼", "操你", "他妈的", "王八蛋", "混蛋", "贱人", "法轮", "色情", "赌博", "毒品", "fuck", "shit" };

	public static boolean isMinGan(String text) {
		for (String word : WORDS) {
			if (text.contains(word))
				return true;
		}
		return false;
	}

	/**
	 * 把敏感词的每个字替换成 *
	 */
	public static String tihuanMinGan(String text) {
		for (String word : WORDS) {
			// replaceAll with "." turns each character into a star, so the length is kept: a
			// two-character word becomes "**".
			text = text.replace(word, word.replaceAll(".", "*"));
		}
		return text;
	}
}
