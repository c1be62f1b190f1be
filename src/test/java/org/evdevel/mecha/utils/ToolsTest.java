/*
 * Checks Tools helpers: JSON rows mapped onto entity classes with their date text, those dates
 * formatted as year-month-day, the nickname special-character test and decimal rounding.
 */
package org.evdevel.mecha.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;

import java.util.List;

import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.entity2.Notice;
import org.junit.Test;

public class ToolsTest {

	/** Notice and mail rows as the server sends them: the text dates become the dates the lists show. */
	@Test
	public void rowsMapWithTheirDates() throws Exception {
		List<?> n = (List<?>) Tools.getObjectByList(new JSONArray(
				"[{notice_id:2,notice_name:'核能说明',notice_context:'c',notice_times:'2015-01-12 10:00:00'}]"), Notice.class);
		// getDateFormat keeps only the date part, so the time 2015-01-12 10:00:00 comes back as
		// 2015-01-12.
		assertEquals("2015-01-12", Tools.getDateFormat(((Notice) n.get(0)).getNotice_times()));
		Hero mail = (Hero) ((List<?>) Tools.getObjectByList(new JSONArray(
				"[{user_id:7,user_nickname:'鲍勃',message:'hi',time:'2015-02-03 04:05:06',id:9,isFriend:1,energy:90}]"),
				Hero.class)).get(0);
		// The numeric fields id, isFriend and energy must be filled from the row, not only the
		// strings.
		assertEquals(9, mail.getId());
		assertEquals(1, mail.getIsFriend());
		assertEquals(90, mail.getEnergy());
		assertEquals("2015-02-03", Tools.getDateFormat(mail.getTime()));
	}

	/** RegistDialog refuses a nickname with a special character; letters, digits and Chinese pass. */
	@Test
	public void nicknameSpecialChars() {
		assertTrue(Tools.isSpecialChar("机甲#1"));
		assertTrue(Tools.isSpecialChar("a.b"));
		assertFalse(Tools.isSpecialChar("机甲01ab"));
	}

	@Test
	public void roundKeepsTheAskedDecimals() {
		assertEquals(3.14f, Tools.round(3.14159, 2), 0f);
		// Rounding goes to the nearest value, not down: 2.46 to one decimal gives 2.5, and the
		// float result is compared exactly.
		assertEquals(2.5f, Tools.round(2.46, 1), 0f);
	}
}
