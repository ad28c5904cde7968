/*
 * Lists every account from AccessBD, opens the add-account screen from the menu, and on a row
 * click opens the view screen matching the account's type, passing the row id as the extra "id".
 * Add and view screens both start with request code 1234, and returning with that code rebuilds
 * the list so new, edited or deleted accounts show.
 */
package com.example.shareaccount;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

/*
 * Primera activity que se ejecuta.
 * 
 * @param	adaptador:			AccountsAdapter
 * @param	type: 				tipo de cuenta
 */

public class MainActivity extends ListActivity {
	
	public AccountsAdapter adaptador;
	private String type;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);        
        
        // The builder enables no detections and permits network, so StrictMode flags no network
        // use on the main thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);
    
        actualizarVistas();
    }

    @Override
    //Menu superior de la pantalla principal:
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected (MenuItem item){
    	switch (item.getItemId()){
    	case R.id.add_acc:
    		runAddAccount(null);  
    		break;
    	case R.id.about:
    		runAbout(null);
    		break;
    	}
    	
    	
    	// Returns true for any item, including ones matching neither case.
    	return true;
    }
    
    //Ejecuta la activity para añadir una cuenta
    public void runAddAccount (View view){
    	Intent i = new Intent (this,AddAccount.class);
    	startActivityForResult(i, 1234 );
    }
    
  //Ejecuta la activity con información de la aplicación
    public void runAbout (View view){
    	Intent i = new Intent (this,About.class);
    	// Started without a request code, so returning from it does not refresh the list.
    	startActivity(i);
    }
    
    //Ejecuta una activity distinta dependiendo del tipo de cuenta clickado
    @Override
    protected void onListItemClick (ListView listView, View vista, int position, long id){
    	super.onListItemClick(listView, vista, position, id);
    	
    	// The clicked row's item id is used as the account lookup key, the same way the view
    	// screens look it up from "id".
    	Account account = AccessBD.acc_element((int) id);
    	type = account.getType().toString();
    	
    	// A type name outside these five cases opens nothing.
    	switch (type){
    	case "MEAL":
    		Intent i1 = new Intent (this,ViewAccountMeal.class);
    		i1.putExtra("id", id);
    		startActivityForResult(i1, 1234);
    		break;
    	case "PRESENT":
    		Intent i2 = new Intent (this,ViewAccountPresent.class);
    		i2.putExtra("id", id);
    		startActivityForResult(i2, 1234);
    		break;
    	case "RENT":
    		Intent i3 = new Intent (this,ViewAccountRent.class);
    		i3.putExtra("id", id);
    		startActivityForResult(i3, 1234);
    		break;
    	case "LOTTO":
    		Intent i4 = new Intent (this,ViewAccountLotto.class);
    		i4.putExtra("id", id);
    		startActivityForResult(i4, 1234);
    		break;
    	case "TRAVEL":
    		Intent i5 = new Intent (this,ViewAccountTravel.class);
    		i5.putExtra("id", id);
    		startActivityForResult(i5, 1234);
    		break;
    		
    	}
    }
    
    //Actualiza la lista de cuentas
    public void actualizarVistas(){		
    		// A new adapter over a freshly loaded list replaces the old one each time.
    		adaptador = new AccountsAdapter (this, AccessBD.listAccounts());
    		setListAdapter(adaptador);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	// resultCode is ignored, so the list reloads whether the child screen saved, deleted or
    	// was cancelled.
    	if(requestCode == 1234)  actualizarVistas();
    }
}
