/*
 * Supplies list rows from a list of Account objects, inflating the account_element layout when no
 * recycled row is given. It fills each row's name, type text, amount and a type-specific icon. The
 * list is held by reference, so changes made to it are read on the next getView or getCount.
 */
package com.example.shareaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

// crear el adaptador

public class AccountsAdapter extends BaseAdapter {

	Context contexto;
	private ArrayList<Account> accounts;

	public AccountsAdapter(Context c, ArrayList<Account> as) {
		contexto = c;
		accounts = as;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled row already has the inflated layout, so only a missing one is inflated; the
		// holder is rebuilt on every call and not attached to the view.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = inflater.inflate(R.layout.account_element, null);
		}

		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.foto = (ImageView) view.findViewById(R.id.foto);
		holder.type = (TextView) view.findViewById(R.id.type);
		holder.amount = (TextView) view.findViewById(R.id.amount);

		holder.name.setText(accounts.get(position).getName().toString());

        // The MEAL icon is the fallback for any type the switch doesn't list.
        int id = R.drawable.meal;
        
        switch (accounts.get(position).getType()) {
		    case MEAL:
		        id = R.drawable.meal;
		        break;
		    case RENT:
		        id = R.drawable.rent;
		        break;
		    case LOTTO:
		        id = R.drawable.lotto;
		        break;
		    case TRAVEL:
		        id = R.drawable.travel;
		        break;
		    case PRESENT:
		        id = R.drawable.present;
		        break;
		    default: 
		    	id = R.drawable.meal;
		        break;		     
		}
		
        holder.foto.setImageResource(id);  
        holder.foto.setScaleType(ImageView.ScaleType.FIT_END);
        holder.type.setText(accounts.get(position).getType().toString());       
        holder.amount.setText(accounts.get(position).getAmount().toString());

		return view;
	}

	public int getCount() {
		return accounts.size();
	}

	public Object getItem(int position) {
		return accounts.get(position);
	}

	/**
	 * indexOf returns the first equal entry, so for equal accounts the id is that first index
	 * rather than position.
	 */
	public long getItemId(int position) {
		return accounts.indexOf(getItem(position));
	}

	private class ViewHolder {
		TextView name;
		ImageView foto;
		TextView type;
		TextView amount;
	}
}
