/*
 * Each test starts from an empty server, builds its data with save() or the app's own screens, and
 * checks both what the screens show and what held() reads back. Every topay figure follows one
 * rule: the account amount divided by its friend count, rounded down, minus what that friend paid.
 */
package com.example.shareaccount;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** One test for each thing the app does, driven through the screens as a user drives them. */
public class JobsTest extends AppTest {

	@Test
	public void mainListShowsEveryAccountWithItsPictureAndReloadsOnReturn() {
		// Rows come back in stored order. The four picture checks cover TRAVEL through LOTTO only,
		// in that same order.
		save("Trip,TRAVEL,300", "Dinner,MEAL,90", "Flat,RENT,600", "Draw,LOTTO,20");
		MainActivity main = startApp();
		assertEquals(asList("Trip TRAVEL 300", "Dinner MEAL 90", "Flat RENT 600", "Draw LOTTO 20"), rows(main));
		int[] pictures = {R.drawable.travel, R.drawable.meal, R.drawable.rent, R.drawable.lotto};
		for (int i = 0; i < pictures.length; i++) {
			ImageView foto = main.getListAdapter().getView(i, null, main.getListView()).findViewById(R.id.foto);
			assertEquals(pictures[i], shadowOf(foto.getDrawable()).getCreatedFromResId());
		}

		shadowOf(main).clickMenuItem(R.id.add_acc);
		AddAccount add = next(main, AddAccount.class);
		// This account is saved by another client while AddAccount is open. After cancel the main
		// list shows it at index 4, so main reloads from the server on any returning result.
		save("Gift,PRESENT,50");
		shadowOf(add).clickMenuItem(R.id.cancelar);
		back(main, add);
		assertEquals("Gift PRESENT 50", rows(main).get(4));
	}

	@Test
	public void addAccountStoresItOnceAndSplitsTheAmountAmongItsFriends() {
		MainActivity main = startApp();
		addAccount(main, "Dinner", TypeAccount.MEAL, "100", "Ana,10,salad", "Bea,0,", "Carl,40,wine");

		assertEquals(asList("Dinner MEAL 100"), rows(main));
		// 100 over three friends is 33 each: Ana 33-10=23, Bea 33, Carl 33-40=-7, and an empty
		// comment stays empty. The single main row shows the account was stored once.
		assertEquals(asList("Dinner,MEAL,100", " Ana,10,23,salad", " Bea,0,33,", " Carl,40,-7,wine"), held());
	}

	@Test
	public void discardingANewAccountRemovesItAndItsFriends() {
		MainActivity main = startApp();
		AddAccount add = fillNewAccount(main, "Dinner", TypeAccount.MEAL, "60", "Ana,10,", "Bea,0,");
		// The friends list fills in before saving: 60/2=30, so Ana gets 30-10=20 and Bea 30.
		assertEquals(asList("Ana 10 20 ", "Bea 0 30 "), rows(add));

		shadowOf(add).clickMenuItem(R.id.cancelar);
		back(main, add);
		assertEquals(asList(), rows(main));
		// After cancel, neither the main list nor the server holds the account or any of its
		// friends.
		assertEquals(asList(), held());
	}

	@Test
	public void addNewFriendStoresTheFriendAndCancelStoresNothing() {
		save("Trip,TRAVEL,300");
		MainActivity main = startApp();
		clickRow(main, 0);
		ViewAccountTravel view = next(main, ViewAccountTravel.class);
		shadowOf(view).clickMenuItem(R.id.edit);
		EditAccount edit = next(view, EditAccount.class);

		click(edit, R.id.b_friends);
		AddNewFriend cancelled = next(edit, AddNewFriend.class);
		type(cancelled, R.id.username, "Nobody");
		// Cancel stores no friend named Nobody, so held() shows only the two friends added next.
		click(cancelled, R.id.cancel);
		back(edit, cancelled);
		addFriend(edit, R.id.b_friends, "Ana,100,bus");
		addFriend(edit, R.id.b_friends, "Bea,0,hotel");

		assertEquals(asList("Ana 100 50 bus", "Bea 0 150 hotel"), rows(edit));
		// 300/2=150: Ana 150-100=50, Bea 150.
		assertEquals(asList("Trip,TRAVEL,300", " Ana,100,50,bus", " Bea,0,150,hotel"), held());
	}

	@Test
	public void aClickOnAnAccountOpensTheScreenOfItsType() {
		save("Trip,TRAVEL,300", "Flat,RENT,600", "Draw,LOTTO,20", "Gift,PRESENT,50");
		MainActivity main = startApp();
		addAccount(main, "Dinner", TypeAccount.MEAL, "90", "Ana,30,", "Bea,0,cake");

		// The four saved accounts come first. Dinner, added last through the screens, is row 4 and
		// opens ViewAccountMeal.
		List<Class<? extends ListActivity>> screens = asList(ViewAccountTravel.class, ViewAccountRent.class, ViewAccountLotto.class, ViewAccountPresent.class);
		String[] shown = {"Trip 300", "Flat 600", "Draw 20", "Gift 50"};
		for (int i = 0; i < shown.length; i++) {
			clickRow(main, i);
			assertEquals(shown[i], shown(next(main, screens.get(i)), R.id.name, R.id.amount));
		}
		clickRow(main, 4);
		ViewAccountMeal view = next(main, ViewAccountMeal.class);
		assertEquals("Dinner 90", shown(view, R.id.name, R.id.amount));
		// 90/2=45: Ana 45-30=15, Bea 45.
		assertEquals(asList("Ana 30 15 ", "Bea 0 45 cake"), rows(view));
	}

	@Test
	public void editAccountShowsTheAccountAndStoresTheChanges() {
		MainActivity main = startApp();
		addAccount(main, "Flat", TypeAccount.RENT, "600", "Ana,100,", "Bea,0,");
		clickRow(main, 0);
		ViewAccountRent view = next(main, ViewAccountRent.class);
		shadowOf(view).clickMenuItem(R.id.edit);
		EditAccount edit = next(view, EditAccount.class);
		assertEquals("Flat 600", shown(edit, R.id.name, R.id.amount));
		// The spinner starts at the stored type, and 600/2=300 gives Ana 300-100=200 and Bea 300.
		assertEquals("RENT", ((Spinner) edit.findViewById(R.id.type)).getSelectedItem());
		assertEquals(asList("Ana 100 200 ", "Bea 0 300 "), rows(edit));

		type(edit, R.id.name, "Flat May");
		type(edit, R.id.amount, "900");
		click(edit, R.id.b_save);
		back(view, edit);
		assertEquals("Flat May 900", shown(view, R.id.name, R.id.amount));
		// The stored friends keep their shares from the 600 split, so saving the account with 900
		// does not rewrite them.
		assertEquals(asList("Flat May,RENT,900", " Ana,100,200,", " Bea,0,300,"), held());
	}

	@Test
	public void removeAccountDeletesItAndItsFriends() {
		MainActivity main = startApp();
		addAccount(main, "Dinner", TypeAccount.MEAL, "90", "Ana,0,");
		addAccount(main, "Draw", TypeAccount.LOTTO, "20", "Ana,0,", "Bea,5,");
		clickRow(main, 0);
		ViewAccountMeal view = next(main, ViewAccountMeal.class);
		shadowOf(view).clickMenuItem(R.id.rem);
		back(main, view);

		assertEquals(asList("Draw LOTTO 20"), rows(main));
		// Only Dinner's Ana is removed. Draw's friend of the same name stays, with 20/2=10: Ana
		// 10, Bea 10-5=5.
		assertEquals(asList("Draw,LOTTO,20", " Ana,0,10,", " Bea,5,5,"), held());
	}

	@Test
	public void aClickOnAFriendOpensViewFriend() {
		MainActivity main = startApp();
		addAccount(main, "Gift", TypeAccount.PRESENT, "60", "Ana,60,book", "Bea,0,card");
		clickRow(main, 0);
		ViewAccountPresent view = next(main, ViewAccountPresent.class);
		// Row 1 is Bea: 60/2=30 and paid 0 give topay 30. From EditAccount, row 0 is Ana with
		// 30-60=-30.
		clickRow(view, 1);
		ViewFriend friend = next(view, ViewFriend.class);
		assertEquals("Bea 0 30 card", shown(friend, R.id.Username, R.id.paid, R.id.topay, R.id.comments));

		shadowOf(view).clickMenuItem(R.id.edit);
		EditAccount edit = next(view, EditAccount.class);
		clickRow(edit, 0);
		friend = next(edit, ViewFriend.class);
		assertEquals("Ana 60 -30 book", shown(friend, R.id.Username, R.id.paid, R.id.topay, R.id.comments));
	}

	@Test
	public void editFriendStoresTheFriendWithItsShare() {
		MainActivity main = startApp();
		addAccount(main, "Dinner", TypeAccount.MEAL, "100", "Ana,0,", "Bea,0,", "Carl,0,");
		clickRow(main, 0);
		ViewAccountMeal view = next(main, ViewAccountMeal.class);
		clickRow(view, 0);
		ViewFriend friend = next(view, ViewFriend.class);
		shadowOf(friend).clickMenuItem(R.id.edit);
		EditFriend edit = next(friend, EditFriend.class);
		// Three friends of 100 get 33 each. After the edit, Anna's 10 paid leaves 23, stored under
		// the new name, while Bea and Carl keep 33.
		assertEquals("Ana 0 33 ", shown(edit, R.id.Username, R.id.paid, R.id.topay, R.id.comments));

		type(edit, R.id.Username, "Anna");
		type(edit, R.id.paid, "10");
		type(edit, R.id.comments, "wine");
		click(edit, R.id.b_save);
		back(friend, edit);
		assertEquals("Anna 10 23 wine", shown(friend, R.id.Username, R.id.paid, R.id.topay, R.id.comments));
		assertEquals(asList("Dinner,MEAL,100", " Anna,10,23,wine", " Bea,0,33,", " Carl,0,33,"), held());
	}

	@Test
	public void removeFriendSplitsTheAmountAmongTheRest() {
		MainActivity main = startApp();
		addAccount(main, "Trip", TypeAccount.TRAVEL, "300", "Ana,0,");
		addAccount(main, "Dinner", TypeAccount.MEAL, "90", "Ana,0,", "Bea,0,", "Carl,15,");
		// Ana is a friend of both accounts. Row 0 of Dinner is its own Ana, and removing her
		// leaves Trip's Ana untouched.
		clickRow(main, 1);
		ViewAccountMeal view = next(main, ViewAccountMeal.class);
		clickRow(view, 0);
		ViewFriend friend = next(view, ViewFriend.class);
		shadowOf(friend).clickMenuItem(R.id.rem);
		back(view, friend);

		// Before the removal each share was 90/3=30. Afterwards the remaining two split 90/2=45:
		// Bea 45, Carl 45-15=30, and these new shares are stored.
		assertEquals(asList("Bea 0 45 ", "Carl 15 30 "), rows(view));
		assertEquals(asList("Trip,TRAVEL,300", " Ana,0,300,", "Dinner,MEAL,90", " Bea,0,45,", " Carl,15,30,"), held());
	}

	@Test
	public void aboutOpensTheAboutScreen() {
		MainActivity main = startApp();
		shadowOf(main).clickMenuItem(R.id.about);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(About.class.getName(), started.getComponent().getClassName());
		// setup() only checks that About can be created, started and resumed.
		Robolectric.buildActivity(About.class, started).setup();
	}
}
