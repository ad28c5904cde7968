package com.example.shareaccount;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/*
 * Activity para ver las cuentas:
 * @param	id:			identificador Long de la cuenta seleccionada
 * @param	account:	objeto Account de la cuenta seleccionada
 * @param	acc_id:		identificador int de la cuenta seleccionada
 * @param	name:		TextView con el nombre
 * @param	amount:		TextView con la cantidad
 */

public class ViewAccountRent extends ListActivity {
	
    private long id;
    private Account account;
    private long acc_id;
    public FriendsAdapter friendsadapter;
    
    private TextView name;
    private TextView amount;

	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_account_rent);
		
		Bundle extras = getIntent().getExtras();
        id = extras.getLong("id", id);
        
        account = AccessBD.acc_element((int)id);
        // id is the row id given by the main list; acc_id is the account's database id used for
        // friends and deletion.
        acc_id = AccessBD.getAccountId(account);
        
        //Rellenamos los datos de la vista:
        
        name = (TextView) findViewById(R.id.name);
        name.setText(account.getName());

        amount = (TextView) findViewById(R.id.amount);
        amount.setText(account.getAmount());  
        
        actualizar();      
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected (MenuItem item){
    	switch (item.getItemId()){
    	case R.id.edit:
    		runEditAccount(null);
    	break;
    	
    	case R.id.rem:
        	//Insertar la opción para confirmar
    		AccessBD.deleteFriendsAccId((int)acc_id);
    		AccessBD.deleteAccount((int)acc_id);
    		finish();
    	break;
    	}
    	return true;
    }	
    
	public void runEditAccount (View view){
		Intent i = new Intent(this,EditAccount.class);
		i.putExtra("id", id);
		// Request code 1237 makes onActivityResult call actualizar, so edits show on return.
		startActivityForResult(i, 1237);
	}
	
	@Override
	protected void onListItemClick (ListView listView, View vista, int position, long id2){
		super.onListItemClick(listView, vista, position, id2);
		
		Intent i = new Intent(this,ViewFriend.class);
		i.putExtra("id2", id2);
		i.putExtra("acc_id", acc_id);
		// An empty amount is sent as 0; any other is parsed to int, so it must be a whole number;
		// id2 is the adapter item id, which equals the list position.
		i.putExtra("amount", account.getAmount().isEmpty() ? 0 : Integer.parseInt(account.getAmount()));
		startActivityForResult(i, 1237);
	}
	
	//Actualiza los datos
	public void actualizar(){
		// Reloads the account by id because the edit screen may have changed it.
		account = AccessBD.acc_element((int)id);
        name.setText(account.getName());
        amount.setText(account.getAmount());          
        
        friendsadapter = new FriendsAdapter (this,AccessBD.listFriends((int)acc_id));
        setListAdapter(friendsadapter);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	// The result code is ignored; any return with 1237 refreshes.
    	if(requestCode == 1237)  actualizar();
    }
}
