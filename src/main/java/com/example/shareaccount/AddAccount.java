/*
 * Edits one account and the friends who share it. acc_id is 0 until the account is first stored:
 * opening the friend form saves it first to get an id, and the save menu inserts or updates
 * depending on that id. Each return from a friend screen re-reads the friends, divides the total
 * evenly, subtracts what each has paid, writes the amount owed back to the service and rebuilds
 * the list.
 */
package com.example.shareaccount;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class AddAccount extends ListActivity {

	private EditText name;
	private Spinner type;
	private EditText amount;
	private Button bFriends;

	private long acc_id;
	
	/**
	 * Working values for the share calculation in onActivityResult.
	 */
	private int total_amount;
	private int total_paid;
	private int num;

	private Account account = new Account();
	public FriendsAdapter friendsadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_account);

		name = (EditText) findViewById(R.id.name);

		type = (Spinner) findViewById(R.id.type);
		ArrayAdapter<String> adaptador =  new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TypeAccount.getNames());
				
		adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		type.setAdapter(adaptador);

		bFriends = (Button) findViewById(R.id.b_friends);
		bFriends.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				runFriends(null, account);
			}
		});

		amount = (EditText) findViewById(R.id.amount);
		actualizarFriends();
	}

	public boolean onCreateOptionsMenu(Menu Men) {
		MenuInflater inf = getMenuInflater();
		inf.inflate(R.menu.save_menu, Men);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem opc) {// selccionar las opciones del menu
		switch (opc.getItemId()) {
		case R.id.guardar:
			account.setName(name.getText().toString());
			account.setType(TypeAccount.values()[type.getSelectedItemPosition()]);
			account.setAmount(amount.getText().toString());
			if (acc_id == 0) AccessBD.saveAccount(account);
			else AccessBD.updateAccount(account, (int) acc_id);

			finish();
			break;

		case R.id.cancelar:
			// Deletes the account and then its friends by the same id; while acc_id is still 0,
			// both requests carry id 0.
			AccessBD.deleteAccount((int) acc_id);
			AccessBD.deleteFriendsAccId((int) acc_id); //borrar los friends si borro la account
			finish();
			break;
		default:
			break;
		}
		return true;
	}

	public void runFriends(View view, Account account) {
		
		account.setName(name.getText().toString());
		account.setType(TypeAccount.values()[type.getSelectedItemPosition()]);
		account.setAmount(amount.getText().toString());
		// Saves only on the first tap; later taps reuse the id, so the account isn't inserted
		// twice.
		if (acc_id == 0) acc_id = AccessBD.saveAccount(account); //devuelve el acc_Id
		if (acc_id == 0) {
			Toast.makeText(this, R.string.not_saved, Toast.LENGTH_LONG).show();
			return;
		}
		
		Intent i = new Intent(this, AddNewFriend.class);
		i.putExtra("acc_id", acc_id);
		// Uses the same request code as the edit screen, so returning from either one recomputes
		// the shares.
		startActivityForResult(i, 1236);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// resultCode is not checked, so the shares are recomputed even when the friend form was
		// cancelled.
		if (requestCode == 1236) {
			ArrayList<Friend> friends = AccessBD.listFriends((int) acc_id);
			int count = friends.size();

			total_amount = amount.length() == 0 ? 0 : Integer.parseInt(amount.getText().toString());

			// Split the total evenly and subtract what each friend already paid
			for (int s=0; s<count; s++) {
				total_paid = friends.get(s).getPaid().isEmpty() ? 0 : Integer.parseInt(friends.get(s).getPaid().toString());
				// Integer division: a total of 100 among 3 friends gives 33 each, so one who paid
				// 40 owes -7 and those who paid nothing owe 33. With no friends the loop doesn't
				// run, so there is no division by zero.
				num = total_amount / count - total_paid;
				friends.get(s).setTopay(String.valueOf(num));
				
				// The friend's id is looked up by username and account before each update.
				int fr_id = AccessBD.getFriendId(friends.get(s));
				AccessBD.updateFriend(friends.get(s), fr_id, (int) acc_id);
			}

			actualizarFriends();
		}

	}

	// metodo para actualizar el listView segun los adapter
	public void actualizarFriends() { 
	
		friendsadapter = new FriendsAdapter(this, AccessBD.listFriends((int) acc_id));
		setListAdapter(friendsadapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent i = new Intent(this, EditFriend.class);
		i.putExtra("id2", id);
		i.putExtra("acc_id", acc_id);
		// The clicked id is used as a position into a freshly fetched friend list, and that entry
		// is then resolved to a friend id.
		i.putExtra("fr_id", (long) AccessBD.getFriendId(AccessBD.fr_element((int) id, (int) acc_id)));
		i.putExtra("total_amount", amount.length() == 0 ? 0 : Integer.parseInt(amount.getText().toString()));
		startActivityForResult(i, 1236);
	}
}
