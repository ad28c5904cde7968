/*
 * Lists the account types in declaration order. getNames gives their constant names, so an array
 * index equals ordinal().
 */
package com.example.shareaccount;

/*
 * Tipos de cuenta. Los spinners muestran getNames() y su posición indexa values().
 */

public enum TypeAccount {
	TRAVEL, MEAL, RENT, LOTTO, PRESENT;

	public static String[] getNames() {
		TypeAccount[] types = values();
		String[] names = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			names[i] = types[i].name();
		}
		return names;
	}
}
