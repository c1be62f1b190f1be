/*
 * Masks sensitive words in chat text by handing the text straight to MinGanCi.
 */
package org.evdevel.mecha.util;

import org.evdevel.mecha.utils.MinGanCi;

/**
 * 聊天内容敏感词过滤（词表见 MinGanCi）
 */
public class WordFilter {

	public static String filter(String text) {
		return MinGanCi.tihuanMinGan(text);
	}
}
