/*
 * Stand-in for China Mobile's SMS billing SDK, which cannot be had here.
 * It sends no SMS and charges nothing: pay() answers unpaid, always, unless a test's own call
 * set setPaid(true).
 */
package org.evdevel.billing;

public class SmsBilling {

	private static boolean paid = false;

	/**
	 * @return true = paid, false = unpaid
	 */
	public static boolean pay(String billingCode, String cpParam) {
		System.out.println("SmsBilling.pay " + billingCode + " " + cpParam + ": " + (paid ? "paid" : "unpaid"));
		return paid;
	}

	public static void setPaid(boolean paid) {
		SmsBilling.paid = paid;
	}
}
