/*
 * Builds a cumulative experience table once, when the class loads.
 */
package org.evdevel.mecha.util;

public class Tools {

	/**
	 * 累计经验表：exp[L] 为离开 L 级所需的总经验（user_exp 从不清零），下标 0 不用。
	 * 最后一项取 Integer.MAX_VALUE，等级到此为止，下标不会越界。
	 */
	public static int[] exp = new int[101];

	static {
		for (int i = 1; i < exp.length - 1; i++) {
			// Each level adds 100 times its number, so exp[1]=100, exp[2]=300 and exp[3]=600.
			exp[i] = exp[i - 1] + 100 * i;
		}
		exp[exp.length - 1] = Integer.MAX_VALUE;
	}
}
