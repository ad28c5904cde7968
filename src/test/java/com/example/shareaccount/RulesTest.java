/*
 * Covers the edge cases of the share rule and of a missing server, driven through the same helpers
 * as JobsTest.
 */
package com.example.shareaccount;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths that the screens rest on. */
public class RulesTest extends AppTest {

	@Test
	public void aNewAccountSavedWithoutFriendsIsStored() {
		MainActivity main = startApp();
		addAccount(main, "Draw", TypeAccount.LOTTO, "20");
		assertEquals(asList("Draw LOTTO 20"), rows(main));
		assertEquals(asList("Draw,LOTTO,20"), held());
	}

	@Test
	public void friendsEditedFromTheAccountFormsGetTheirShareOfTheFormsAmount() {
		MainActivity main = startApp();
		AddAccount add = fillNewAccount(main, "Dinner", TypeAccount.TRAVEL, "90", "Ana,0,", "Bea,0,");
		// In AddAccount a friend row opens EditFriend directly. With 90 in the form, Bea's share
		// is 90/2=45; paying 30 leaves her 15, while Ana keeps 45.
		clickRow(add, 1);
		EditFriend edit = next(add, EditFriend.class);
		assertEquals("Bea 0 45 ", shown(edit, R.id.Username, R.id.paid, R.id.topay, R.id.comments));
		type(edit, R.id.paid, "30");
		click(edit, R.id.b_save);
		back(add, edit);
		assertEquals(asList("Ana 0 45 ", "Bea 30 15 "), rows(add));

		shadowOf(add).clickMenuItem(R.id.guardar);
		back(main, add);
		clickRow(main, 0);
		ViewAccountTravel view = next(main, ViewAccountTravel.class);
		shadowOf(view).clickMenuItem(R.id.edit);
		EditAccount account = next(view, EditAccount.class);
		clickRow(account, 0);
		ViewFriend friend = next(account, ViewFriend.class);
		shadowOf(friend).clickMenuItem(R.id.edit);
		edit = next(friend, EditFriend.class);
		// When reached again through ViewFriend from EditAccount, Ana paying 5 of her 45 leaves
		// 40.
		type(edit, R.id.paid, "5");
		click(edit, R.id.b_save);
		back(friend, edit);
		assertEquals("Ana 5 40", shown(friend, R.id.Username, R.id.paid, R.id.topay));
	}

	@Test
	public void anEmptyAmountOrPaidCountsAsNothing() {
		MainActivity main = startApp();
		AddAccount add = fillNewAccount(main, "Dinner", TypeAccount.MEAL, "", "Ana,,");
		// An empty amount gives a share of 0, and an empty paid shows as empty text, hence the two
		// spaces.
		assertEquals(asList("Ana  0 "), rows(add));
		type(add, R.id.amount, "60");
		addFriend(add, R.id.b_friends, "Bea,0,");
		// Adding Bea recomputes from the form's 60: 30 each, with Ana's empty paid counting as 0.
		assertEquals(asList("Ana  30 ", "Bea 0 30 "), rows(add));

		shadowOf(add).clickMenuItem(R.id.guardar);
		back(main, add);
		clickRow(main, 0);
		ViewAccountMeal view = next(main, ViewAccountMeal.class);
		shadowOf(view).clickMenuItem(R.id.edit);
		EditAccount account = next(view, EditAccount.class);
		type(account, R.id.amount, "");
		addFriend(account, R.id.b_friends, "Carl,,");
		// With the form amount cleared, adding Carl gives every friend a share of 0.
		assertEquals(asList("Ana  0 ", "Bea 0 0 ", "Carl  0 "), rows(account));
		type(account, R.id.amount, "90");
		clickRow(account, 1);
		ViewFriend friend = next(account, ViewFriend.class);
		shadowOf(friend).clickMenuItem(R.id.edit);
		EditFriend edit = next(friend, EditFriend.class);
		type(edit, R.id.paid, "");
		click(edit, R.id.b_save);
		back(friend, edit);
		// The share uses the EditAccount form's 90, not the stored 60: 90/3=30, and the cleared
		// paid counts as 0.
		assertEquals("Bea  30", shown(friend, R.id.Username, R.id.paid, R.id.topay));
	}

	@Test
	public void withoutTheWebServiceTheListIsEmptyAndNoFriendIsAdded() {
		server.stop();
		MainActivity main = startApp();
		assertEquals(asList(), rows(main));
		shadowOf(main).clickMenuItem(R.id.add_acc);
		AddAccount add = next(main, AddAccount.class);
		click(add, R.id.b_friends);
		// With the server stopped, the list loads empty, the friends button starts no screen and
		// the not_saved toast is shown.
		assertEquals(null, shadowOf(add).getNextStartedActivityForResult());
		assertEquals(add.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
	}
}
