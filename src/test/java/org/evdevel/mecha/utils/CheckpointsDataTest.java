/*
 * Checks the fixed checkpoint table against the role codes created by the schema script. The
 * script is loaded into an in-memory SQLite database and every role code is read from it. The test
 * then walks CheckpointsData.data as maps, sections and waves.
 */
package org.evdevel.mecha.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

import org.evdevel.mecha.util.JDBCUtil;
import org.junit.Test;

public class CheckpointsDataTest {

	/** Every map/section has 4 waves, each count matches its groups, and every code is a shipped role. */
	@Test
	public void wavesUseShippedRoles() throws Exception {
		Set<String> roles = new HashSet<String>();
		// This database exists only while conn is open, so the codes are copied into roles before
		// it is closed.
		Connection conn = DriverManager.getConnection("jdbc:sqlite::memory:");
		JDBCUtil.createTables(conn, getClass().getResourceAsStream("/appinfo/mecha.sql"));
		ResultSet rs = conn.createStatement().executeQuery("select code from role");
		while (rs.next()) roles.add(rs.getString(1));
		conn.close();

		assertEquals(6, CheckpointsData.data.length);
		for (String[][][] map : CheckpointsData.data) {
			assertEquals(8, map.length);
			for (String[][] section : map) {
				assertEquals(4, section.length);
				for (String[] wave : section) {
					int count = 0;
					// wave[2] holds groups joined by underscores, each written as a,b,count. For
					// the group 2,1,5 the code checked is rw0201, and 5 is added to the count that
					// must equal wave[1].
					for (String group : wave[2].split("_")) {
						String[] g = group.split(",");
						count += Integer.parseInt(g[2]);
						assertTrue(group, roles.contains(String.format("rw%02d%02d", Integer.parseInt(g[0]), Integer.parseInt(g[1]))));
					}
					assertEquals(Integer.parseInt(wave[1]), count);
					String[] boss = wave[3].split(",");
					// A boss whose first number is -1 skips the role check; any other boss forms
					// its code the same way as a group.
					assertTrue(wave[3], boss[0].equals("-1") || roles.contains(String.format("rw%02d%02d", Integer.parseInt(boss[0]), Integer.parseInt(boss[1]))));
				}
			}
		}
	}
}
