/*
 * Base for the Robolectric tests: each test gets a new ShareAccountServer, and static helpers
 * drive the screens through menus, clicks and typed text. Every screen change follows one order:
 * act on the current screen, let next() build the screen it started for a result, fill that screen
 * in, then let back() hand RESULT_OK to the caller. rows and shown read what the views display,
 * while save and held reach the server through AccessBD.
 */
package com.example.shareaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.ShareAccountServer;

/**
 * Runs the app's screens under Robolectric against a fresh web service stand-in, reached through the
 * JVM's proxy settings, and drives them as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ShareAccountServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, which port() reads back. The proxy properties are
		// JVM-wide and stopServer does not clear them, so after stop they still point at the
		// closed port; RulesTest relies on this to run without the web service.
		server = new ShareAccountServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The screen that {@code from} started for a result, created and shown. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Takes the oldest pending for-result start, so each call consumes one; if none is
		// pending, started is null and the next line throws. Building from started.intent gives
		// the new screen its extras, and setup() takes it through create, start and resume.
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started.intent).setup().get();
	}

	/** {@code done} has finished: {@code from} receives its result. */
	protected static void back(Activity from, Activity done) {
		assertEquals(true, done.isFinishing());
		// done.getIntent() names the request being answered, and the result is always RESULT_OK
		// with null data. The caller therefore gets no extras and sees a change only by reading it
		// again.
		shadowOf(from).receiveResult(done.getIntent(), Activity.RESULT_OK, null);
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	protected static void clickRow(ListActivity screen, int position) {
		ListView list = screen.getListView();
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	/** What a screen shows in the given views, joined by a space. */
	protected static String shown(Activity screen, int... ids) {
		return shown(screen.getWindow().getDecorView(), ids);
	}

	/** What each row of a list shows: its text views, joined by a space. */
	protected static List<String> rows(ListActivity screen) {
		ListAdapter adapter = screen.getListAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, screen.getListView());
			// The ids cover both account rows and friend rows, and any id a row layout lacks is
			// skipped. A main row gives "Trip TRAVEL 300" and a friend row gives "Ana 10 20 ".
			rows.add(shown(row, R.id.name, R.id.type, R.id.amount, R.id.username, R.id.paid, R.id.topay, R.id.comments));
		}
		return rows;
	}

	private static String shown(View view, int... ids) {
		StringBuilder text = new StringBuilder();
		for (int id : ids) {
			View v = view.findViewById(id);
			// A space goes before each text once anything has been written, so empty fields keep
			// their place. For example Ana, an empty paid, topay 0 and empty comments give "Ana  0
			// ". An empty first field adds no space.
			if (v instanceof TextView) text.append(text.length() > 0 ? " " : "").append(((TextView) v).getText());
		}
		return text.toString();
	}

	/** Opens AddAccount from the main menu and fills it in, each friend as "username,paid,comments". */
	protected static AddAccount fillNewAccount(MainActivity main, String name, TypeAccount kind, String amount, String... friends) {
		shadowOf(main).clickMenuItem(R.id.add_acc);
		AddAccount add = next(main, AddAccount.class);
		// The type spinner is then set to position kind.ordinal(), which relies on it listing
		// TypeAccount.getNames() in declaration order.
		type(add, R.id.name, name);
		((Spinner) add.findViewById(R.id.type)).setSelection(kind.ordinal());
		type(add, R.id.amount, amount);
		for (String friend : friends) {
			addFriend(add, R.id.b_friends, friend);
		}
		return add;
	}

	/** Adds an account through the main menu and AddAccount, saved with its menu guardar. */
	protected static void addAccount(MainActivity main, String name, TypeAccount kind, String amount, String... friends) {
		AddAccount add = fillNewAccount(main, name, kind, amount, friends);
		shadowOf(add).clickMenuItem(R.id.guardar);
		back(main, add);
	}

	/** Clicks the friends button and stores one friend, given as "username,paid,comments". */
	protected static void addFriend(Activity screen, int button, String friend) {
		// A limit of -1 keeps trailing empty fields, so "Bea,0," still yields three parts and f[2]
		// is "".
		String[] f = friend.split(",", -1);
		click(screen, button);
		AddNewFriend add = next(screen, AddNewFriend.class);
		type(add, R.id.username, f[0]);
		type(add, R.id.paid, f[1]);
		type(add, R.id.comments, f[2]);
		click(add, R.id.addFriend);
		back(screen, add);
	}

	/** Stores accounts, each given as "name,TYPE,amount", through AccessBD, as another user of the web service would. */
	protected static void save(String... accounts) {
		for (String line : accounts) {
			String[] a = line.split(",");
			Account account = new Account();
			account.setName(a[0]);
			account.setType(TypeAccount.valueOf(a[1]));
			account.setAmount(a[2]);
			AccessBD.saveAccount(account);
		}
	}

	/** What the web service holds, read through AccessBD: each account, then its friends. */
	protected static List<String> held() {
		List<String> held = new ArrayList<>();
		for (Account a : AccessBD.listAccounts()) {
			held.add(a.getName() + "," + a.getType() + "," + a.getAmount());
			// Friends are found through the id given for the account; their lines start with a
			// space and, unlike rows(), include topay.
			for (Friend f : AccessBD.listFriends(AccessBD.getAccountId(a))) {
				held.add(" " + f.getUserName() + "," + f.getPaid() + "," + f.getTopay() + "," + f.getComments());
			}
		}
		return held;
	}

	protected static MainActivity startApp() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
}
