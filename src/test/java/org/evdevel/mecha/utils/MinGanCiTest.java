/*
 * Checks that MinGanCi flags text holding a listed word and masks it with one asterisk per
 * character, Chinese or Latin, leaving other text unchanged.
 */
package org.evdevel.mecha.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MinGanCiTest {

	/** Mail, chat and search refuse a text with a sensitive word and give it back masked, word for word. */
	@Test
	public void flagsAndMasksEachCharacter() {
		String text = "你这个混蛋, shit!";
		assertTrue(MinGanCi.isMinGan(text));
		assertEquals("你这个**, ****!", MinGanCi.tihuanMinGan(text));
		// Masking must remove every match, so the masked text no longer counts as sensitive.
		assertFalse(MinGanCi.isMinGan(MinGanCi.tihuanMinGan(text)));
		assertFalse(MinGanCi.isMinGan("明天一起PK"));
		assertEquals("明天一起PK", MinGanCi.tihuanMinGan("明天一起PK"));
	}
}
