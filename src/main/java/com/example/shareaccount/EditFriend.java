package com.example.shareaccount;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * Activity para editar amigos.
 * @param	id2:				identificador Long del amigo seleccionado
 * @param	friend:				objeto Friend del amigo seleccionado
 * @param	fr_id:				identificador int del amigo seleccionado
 * @param	Username:			EditText con el nombre del amigo
 * @param	paid:				EditText con lo que ha pagado el amigo
 * @param	Topay:				lo que tiene que pagar el amigo (se calcula automaticamente)
 * @param	Comments	: 		EditText con los comentarios
 * @param	num					lo que tiene que pagar el amigo
 * @param	total_paid			lo que ya ha pagado
 * @param	total_amount		lo que se ha pagado en la cuenta
 * @param	bSave: 				Button para guardar los cambios
 */
public class EditFriend extends Activity {
	
    private long id2;
    private Friend friend;
    private long acc_id;
    private long fr_id;
    private int num;
    private int total_paid;
    private int total_amount;
    
    private EditText Username;
    private EditText paid;
    private TextView Topay;
    private EditText Comments;
    private Button bSave;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.edit_friend);
    	
    	Bundle extras = getIntent().getExtras();
        // Each missing extra falls back to the current field value, which is 0 at this point.
        id2 = extras.getLong("id2", id2);
        acc_id = extras.getLong("acc_id", acc_id);
        fr_id = extras.getLong("fr_id", fr_id);
        // total_amount is read from an int extra named "total_amount" and stays 0 when it is
        // absent.
        total_amount = extras.getInt("total_amount", total_amount);
        
        // id2 and acc_id together select the friend within its account.
        friend = AccessBD.fr_element((int)id2, (int)acc_id);
    	
    	
        Username = (EditText) findViewById(R.id.Username);
        Username.setText(friend.getUserName());
           
        paid = (EditText) findViewById(R.id.paid);
        paid.setText(friend.getPaid());
           
        Topay = (TextView) findViewById(R.id.topay);
        Topay.setText(friend.getTopay());
           
        Comments = (EditText) findViewById(R.id.comments);
        Comments.setText(friend.getComments());

        bSave = (Button) findViewById(R.id.b_save);
        bSave.setOnClickListener(new Button.OnClickListener(){
            public void onClick (View view){
            	friend.setCuenta((int) acc_id);
               	friend.setUserName(Username.getText().toString());
               	friend.setPaid(paid.getText().toString());
               	
               	// count covers every friend in the account, this one included, as stored before
               	// the update below.
               	ArrayList <Friend> friends = AccessBD.listFriends ((int)acc_id);
               	int count = friends.size();
               	
               	total_paid = paid.length() == 0 ? 0 : Integer.parseInt(paid.getText().toString());

               	
               	// Integer division: 90 among 4 friends with 5 paid gives 22 - 5 = 17.
               	num = total_amount / count - total_paid;
               	friend.setTopay(String.valueOf(num));
               	
               	friend.setComments(Comments.getText().toString());
               	// The row to update is chosen by fr_id, which comes only from the "fr_id" extra.
               	AccessBD.updateFriend(friend, (int) fr_id, (int) acc_id); 
               	finish();
                }
            });
        }
    }
