package com.example.shareaccount;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

/*
 * Activity para editar las cuentas.
 * @param	id:			identificador Long de la cuenta seleccionada
 * @param	account:	objeto Account de la cuenta seleccionada
 * @param	acc_id:		identificador int de la cuenta seleccionada
 * @param	bFriends:	Button donde añadir los amigos de la cuenta
 * @param	name:		EditText con el nombre
 * @param	type: 		Spinner con el tipo
 * @param	amount:		EditText con la cantidad
 * @param	bSave: 		Button para guardar los cambios
 */

public class EditAccount extends ListActivity {
	
    private long id;
    private Account account;
    private long acc_id;
    private int total_amount;
    private int total_paid;
    private int num;
    public FriendsAdapter friendsadapter;
    
    private EditText name;
    private Spinner type;
    private Button bFriends;
    private EditText amount;
    private Button bSave;
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_account);
		
		Bundle extras = getIntent().getExtras();
        // The current field value is the fallback, so a missing "id" extra leaves id at 0.
        id = extras.getLong("id", id);
        
        // id is the row id from the main list; acc_id, read back from the account, is the key
        // every later query and update here uses.
        account = AccessBD.acc_element((int)id);
        acc_id = AccessBD.getAccountId(account);
        
        //Rellenamos los datos de la vista:
        
        name = (EditText) findViewById(R.id.name);
        name.setText(account.getName());
        
        type = (Spinner) findViewById(R.id.type);
        ArrayAdapter<String> adaptador = 
        		new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TypeAccount.getNames());
        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type.setAdapter(adaptador);
        type.setSelection(account.getType().ordinal());
        
        bFriends = (Button) findViewById(R.id.b_friends);
        bFriends.setOnClickListener(new Button.OnClickListener(){
        	public void onClick (View view){
        		runFriends(null, acc_id);
        	}
        });
        
        bSave = (Button) findViewById(R.id.b_save);
        // The listener reads amount only when clicked, so assigning amount further down is early
        // enough.
        bSave.setOnClickListener(new Button.OnClickListener(){
        	public void onClick (View view){
        		account.setName(name.getText().toString());
        		account.setType(TypeAccount.values()[type.getSelectedItemPosition()]);
        		account.setAmount(amount.getText().toString());
        		AccessBD.updateAccount(account, (int) acc_id);
        		finish();
        	}
        });
        
        amount = (EditText) findViewById(R.id.amount);
        amount.setText(account.getAmount());
        
        actualizarFriends();
        
	}
	
	//Ejecuta la actividad para añadir amigos a la cuenta:
	public void runFriends (View view, long acc_id){
		Intent i = new Intent(this,AddNewFriend.class);
		i.putExtra("acc_id", acc_id);
		// Request code 1236 is also used by onListItemClick, so returning from either screen
		// recomputes every share.
		startActivityForResult(i, 1236);
	}
	
	//Al volver de la actividad Añadir Amigos ejecutar la repartición del dinero
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if (requestCode == 1236) {
			ArrayList <Friend> friends = AccessBD.listFriends((int) acc_id);
            int count = friends.size();
            
            // The split uses the amount now in the field, which may not be saved yet.
            total_amount = amount.length() == 0 ? 0 : Integer.parseInt(amount.getText().toString());
            
            
            for(int s = 0 ; s < count ; s++ ){
            	total_paid = friends.get(s).getPaid().isEmpty() ? 0 : Integer.parseInt(friends.get(s).getPaid().toString());

            	
            	// Each share is total divided by the number of friends in integer division, minus
            	// what that friend paid: 100 among 3 with 10 paid gives 33 - 10 = 23.
            	num = total_amount/count - total_paid;
            	
            	friends.get(s).setTopay(String.valueOf(num));
            	
            	int fr_id = AccessBD.getFriendId(friends.get(s));
            	AccessBD.updateFriend(friends.get(s), fr_id, (int) acc_id);
            }
        // Rebuilds the adapter from the database so the new shares are shown.
        actualizarFriends();
		}
	}
	
	//Actualiza la lista de amigos
	public void actualizarFriends(){
        friendsadapter = new FriendsAdapter (this, AccessBD.listFriends((int)acc_id));
        setListAdapter(friendsadapter);
	}
	
	//Ejecuta la activity para editar un amigo en la cuenta
	@Override
	protected void onListItemClick (ListView listView, View vista, int position, long id2){
		super.onListItemClick(listView, vista, position, id2);
		
		Intent i = new Intent(this,ViewFriend.class);
		i.putExtra("id2", id2);
		i.putExtra("acc_id", acc_id);
		i.putExtra("amount", amount.length() == 0 ? 0 : Integer.parseInt(amount.getText().toString()));
		startActivityForResult(i, 1236);
	}
}
