/*
 * Form that adds one friend to the account whose id arrives as the long extra acc_id. The add
 * button builds a Friend from the three fields, stores it through AccessBD.saveFriend and closes;
 * cancel just closes. No result is set, and the calling screen recomputes every share on return
 * either way.
 */
package com.example.shareaccount;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class AddNewFriend extends Activity implements View.OnClickListener {
	private EditText userName, Paid, Comments;
	private Button bAddFriendButton, bCancelButton;

	private static final String LOG_TAG = "AddFriend";
	private long acc_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_friend);

		Bundle extras = getIntent().getExtras();
	    // A missing key keeps the default 0, but the extras bundle itself must exist.
	    acc_id = extras.getLong("acc_id",acc_id);
	    
		bAddFriendButton = (Button) findViewById(R.id.addFriend);
		bCancelButton = (Button) findViewById(R.id.cancel);

		userName = (EditText) findViewById(R.id.username);
		Paid = (EditText) findViewById(R.id.paid);
		Comments = (EditText) findViewById(R.id.comments);

		// Missing buttons fail at once with a message naming which one, rather than later on a
		// click.
		if (bAddFriendButton != null) {

			bAddFriendButton.setOnClickListener(this);

		} else {
			Log.e(LOG_TAG, "onCreate: bAddFriendButton is null");
			throw new NullPointerException(
					"onCreate: bAddFriendButton is null");
		}
		
		if (bCancelButton != null) {
			bCancelButton.setOnClickListener(this);

		} else {
			Log.e(LOG_TAG, "onCreate: bCancelButton is null");
			throw new NullPointerException(
					"onCreate: bCancelButton is null");
		}
		
		
	}// end of method onCreate

	public void onClick(View view) {
		if (view == bCancelButton) {
			finish();
		}
		else if(view == bAddFriendButton) {
			
			Friend friend = new Friend();
			
			friend.setCuenta((int)acc_id);
			friend.setUserName(userName.getText().toString());
			friend.setPaid(Paid.getText().toString());
			// Left empty because the amount owed depends on all the friends; AddAccount computes
			// it after this screen closes.
			friend.setTopay(null);
			friend.setComments(Comments.getText().toString());
			
			AccessBD.saveFriend(friend);
			
			finish();
		}
		else {
			Log.e(LOG_TAG, "onClick: view clicked is unknown");
		}
	}// end method onClick

}// end Activity
