/*
 * Stores each -Daccounts entry, with no friends, through addAccount, then prints the main list's
 * count and rows. An unset property splits into one empty entry, which the loop skips.
 */
package com.example.shareaccount;

import org.junit.Test;

/**
 * The app's start: launches MainActivity under Robolectric against a fresh stand-in of the web service
 * and prints what its list shows. Each account given as -Daccounts="name,TYPE,amount;..." is first stored
 * through the app's own add screen. Run it with: mvn -q test -Dtest=Start
 */
public class Start extends AppTest {

	@Test
	public void start() {
		MainActivity main = startApp();
		for (String account : System.getProperty("accounts", "").split(";")) {
			if (account.isEmpty()) continue;
			// Each entry needs three non-empty fields: split drops trailing empties, and a[2]
			// would throw.
			String[] a = account.split(",");
			addAccount(main, a[0], TypeAccount.valueOf(a[1]), a[2]);
		}
		System.out.println("MainActivity shows " + main.getListAdapter().getCount() + " account(s):");
		for (String row : rows(main)) {
			System.out.println("  " + row);
		}
	}
}
