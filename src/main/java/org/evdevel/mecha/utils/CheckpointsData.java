/*
 * Generates every stage's wave rows at class load by arithmetic on the map, section and wave
 * indices, instead of reading a stored table.
 */
package org.evdevel.mecha.utils;

/**
 * 关卡数据, data[地图0..5][小节0..7][波0..3], FightScreen.loadEnemys 读取.
 * 每波: {波号, 敌人数量, "id,形态,数量" 用 _ 连接, "bossId,boss形态" (无boss为 "-1,0")}.
 * id 2..10 对应 rw02..rw10 (rw01 是主角), 形态 1..5, 角色属性取 role 表的 rwNNMM.
 * 敌人数量不含boss, FightScreen 有boss时自己加1.
 */
public class CheckpointsData {

	public static String[][][][] data = new String[6][8][4][];

	static {
		for (int map = 0; map < 6; map++) {
			for (int section = 0; section < 8; section++) {
				// 形态随进度变强: 每10个小节升一级, 1..5
				int variant = Math.min(1 + (map * 8 + section) / 10, 5);
				for (int wave = 0; wave < 4; wave++) {
					// Offsets 0 and 4 modulo 9 keep both ids in 2..10 and never equal. For
					// example, map 0, section 0, wave 0 gives ids 2 and 6.
					int id1 = 2 + (map + section + wave) % 9;
					int id2 = 2 + (map + section + wave + 4) % 9;
					// The first group grows from 2 to 3 at wave index 2. The second group grows
					// with the map, from 1 on map 0 up to 3 on map 5.
					int count1 = 2 + wave / 2;
					int count2 = 1 + map / 2;
					// 每小节最后一波出boss
					String boss = wave == 3 ? (2 + (map + section) % 9) + "," + Math.min(variant + 1, 5) : "-1,0";
					// For map 0, section 0, wave 0 the row is {"1", "3", "2,1,2_6,1,1", "-1,0"}.
					data[map][section][wave] = new String[] { String.valueOf(wave + 1),
							String.valueOf(count1 + count2),
							id1 + "," + variant + "," + count1 + "_" + id2 + "," + variant + "," + count2, boss };
				}
			}
		}
	}
}
