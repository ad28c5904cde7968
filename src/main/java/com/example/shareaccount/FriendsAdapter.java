/*
 * Shows a list of Friend objects in a ListView, one row per friend, inflating the friend_element
 * layout when no recycled row is given and filling its four TextViews with name, paid, to-pay and
 * comments. Item ids are the friend's index in the list.
 */
package com.example.shareaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FriendsAdapter extends BaseAdapter{
	Context contexto;
	private ArrayList <Friend> friends;
	
	public FriendsAdapter(Context contexto, ArrayList <Friend> friends) {
		this.contexto=contexto;
		this.friends = friends;
	}

	@Override
	public View getView (int position, View recycledView, ViewGroup father){
		View vista = recycledView;
		ViewHolder holder ;
		if (vista==null){
			LayoutInflater layoutInflater=
				(LayoutInflater)contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vista = layoutInflater.inflate(R.layout.friend_element, null);
		}
		
		// A new holder is built on every call and never stored on the view, so the four lookups
		// run each time.
		holder = new ViewHolder();
		
		holder.username = (TextView) vista.findViewById(R.id.username);
		holder.paid = (TextView) vista.findViewById(R.id.paid);
		holder.topay = (TextView) vista.findViewById(R.id.topay);
		holder.comments = (TextView) vista.findViewById(R.id.comments);

		
		// Precondition: name, paid, topay and comments must all be non-null, since each is
		// dereferenced with toString.
		holder.username.setText(friends.get(position).getUserName().toString());
		holder.paid.setText(friends.get(position).getPaid().toString());
		holder.topay.setText(friends.get(position).getTopay().toString());
		holder.comments.setText(friends.get(position).getComments().toString());
		
		return vista;
	}
	@Override
	public int getCount() {
		return friends.size();
	}
	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Friend does not override equals, so indexOf finds this same object and returns its
		// position unless it is listed twice; position 2 gives id 2, which is the id2 the account
		// screens pass on.
		return friends.indexOf(getItem(position));
	}
	
	private class ViewHolder {
		TextView username;
		TextView paid;
		TextView topay;
		TextView comments;
	}
	
}
