/*
 * Shows one account, looked up from the "id" extra, with its name, amount and a list of its
 * friends. The menu either opens EditAccount or deletes the account with its friends and closes
 * the screen. Tapping a friend opens ViewFriend with the friend row id, the account key and the
 * amount. Both child screens use request code 1237, and on return actualizar reloads the account
 * and rebuilds the friend list.
 */
package com.example.shareaccount;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class ViewAccountTravel extends ListActivity {
	private long id;
	private Account account;
	public FriendsAdapter friendsadapter;
	private TextView name;
	private TextView amount;
	private long acc_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_account_travel);
		
		Bundle extras = getIntent().getExtras();
		// Falls back to the field's initial 0 when the extra is absent.
		id = extras.getLong("id", id);
		
		account = AccessBD.acc_element((int)id);
		// acc_id comes from the loaded account and keys the friend list and the deletions, while
		// id is only used to fetch the account.
		acc_id = AccessBD.getAccountId(account);
		
		name = (TextView) findViewById(R.id.name);
		name.setText(account.getName());
		amount = (TextView) findViewById(R.id.amount);
		amount.setText(account.getAmount());

		actualizar();
		
	}
	
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.view_menu, menu);
		return true;
	}

	
	@Override public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		case R.id.edit:
			runEditAccount(null);
			break;
		case R.id.rem:
			// Friends of the account are deleted before the account itself, then finish returns to
			// the previous screen.
			AccessBD.deleteFriendsAccId((int)acc_id);
			AccessBD.deleteAccount((int)acc_id);
			finish();
			break;
		}
		return true;
	}
	public void runEditAccount(View view) {
			Intent i = new Intent(this, EditAccount.class);
			i.putExtra("id", id);
			startActivityForResult(i, 1237);
	}
	
	@Override protected void onListItemClick(ListView l, View v, int position,
			long id) {
			super.onListItemClick(l, v, position, id);
			Intent i = new Intent(this, ViewFriend.class);
			// The adapter's row id goes out as "id2", which ViewFriend combines with acc_id to
			// find the friend.
			i.putExtra("id2", id);
			i.putExtra("acc_id", acc_id);
			// Sent as an int (0 when empty) and read back with getInt in ViewFriend; parseInt throws if the
			// amount text is not a whole number.
			i.putExtra("amount", account.getAmount().isEmpty() ? 0 : Integer.parseInt(account.getAmount()));
			startActivityForResult(i, 1237);
	}

	public void actualizar() {
		// Re-reads the account so that edits show, and builds a fresh adapter each time. acc_id is
		// not recomputed here.
		account = AccessBD.acc_element((int)id);
		name.setText(account.getName());
		amount.setText(account.getAmount());
		friendsadapter = new FriendsAdapter(this, AccessBD.listFriends((int)acc_id));
		setListAdapter(friendsadapter);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		// Reloads for any result code, including a cancelled edit.
		case 1237: 
			actualizar();
		}
	}
}
