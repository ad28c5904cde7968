/*
 * Shows one friend of an account, found from the "id2" and "acc_id" extras, and keeps the account
 * total from the "amount" extra. Edit opens EditFriend with the ids and the total, and a return
 * with code 1237 re-reads the friend and refills the four text views. Remove deletes the friend,
 * gives each remaining friend an equal share of the total minus what they paid as the amount to
 * pay, saves each one and closes.
 */
package com.example.shareaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ViewFriend extends Activity {
	private long id;
	private Friend friend;
	public FriendsAdapter friendsadapter;
	private long fr_id;
	private long acc_id;
	private int num;
	private int total_paid;
	private int total_amount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_friend);
		
		Bundle extras = getIntent().getExtras();
		// The keys and types must match the extras put by the ViewAccount screens and EditAccount.
		id = extras.getLong("id2", id);
		acc_id = extras.getLong("acc_id", acc_id);
		// The account total as a whole number, or 0 when the extra is absent.
		total_amount = extras.getInt("amount", total_amount);
		friend = AccessBD.fr_element((int)id, (int)acc_id);
		// fr_id is the database key used when deleting and is passed on to EditFriend.
		fr_id = AccessBD.getFriendId(friend);
		
		Toast.makeText(this, String.valueOf(fr_id), Toast.LENGTH_LONG).show();
		
		actualizar(friend);
	}
	
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.view_menu, menu);
		return true;
	}

	
	@Override public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		case R.id.edit:
			runEditFriend(null);
			break;
		case R.id.rem:
			AccessBD.deleteFriend((int)fr_id);
			//recompute what each remaining friend has to pay
			ArrayList<Friend> Lfriends = AccessBD.listFriends((int)acc_id);
			int num_f = Lfriends.size();
			for(int s=0; s<num_f; s++){
				// An empty paid value counts as 0. Non-integer text makes parseInt throw.
				total_paid = Lfriends.get(s).getPaid().isEmpty() ? 0 : Integer.parseInt(Lfriends.get(s).getPaid().toString());
				// Integer division drops the remainder: a total of 100 over 3 friends gives 33,
				// and a friend who paid 20 gets 13. With no friends left the loop does not run, so
				// there is no division by zero.
				num = total_amount/num_f - total_paid;
				Lfriends.get(s).setTopay(String.valueOf(num));
				int fr_id = AccessBD.getFriendId(Lfriends.get(s));
				AccessBD.updateFriend(Lfriends.get(s),fr_id, (int) acc_id);
			}

			finish();
			break;
		}
		return true;
	}
	
	public void runEditFriend(View view) {
		Intent i = new Intent(this, EditFriend.class);
		i.putExtra("id2", id);
		i.putExtra("acc_id", acc_id);
		i.putExtra("fr_id", fr_id);
		// EditFriend receives the total under "total_amount", not "amount".
		i.putExtra("total_amount", total_amount);
		startActivityForResult(i, 1237);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case 1237: 
			// Fetched again by the same ids so that changes saved in EditFriend are shown.
			friend = AccessBD.fr_element((int)id, (int)acc_id);
			actualizar(friend);
		}
	}

	/**
	 * Looks up the views on each call and shows the friend's stored strings as they are.
	 */
	public void actualizar(Friend friend) {
		TextView Username = (TextView)findViewById(R.id.Username);
		Username.setText(friend.getUserName());
		
		TextView Paid = (TextView)findViewById(R.id.paid);
		Paid.setText(friend.getPaid());
		
		TextView Topay = (TextView)findViewById(R.id.topay);
		Topay.setText(friend.getTopay());
		
		TextView Comments = (TextView)findViewById(R.id.comments);
		Comments.setText(friend.getComments());

	}
}
