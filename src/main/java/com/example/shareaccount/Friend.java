package com.example.shareaccount;

/*
 * Clase ‘Friend’ (Amigo) la cual contiene:
 * @param	cuenta		identificador de la cuenta a la que pertenece el amigo
 * @param	userName	nombre o mote introducido por el usuario
 * @param	paid		cantidad que ha pagado en la cuenta
 * @param	topay		cantidad que tiene que pagar en la cuenta
 * @param	comments	breve descripción del amigo introducido por el usuario
 * 
 */

public class Friend {

	/**
	 * Amounts are kept as strings; other classes parse paid with Integer.parseInt, so it must hold
	 * a whole number, or be empty, which counts as 0.
	 */
	public Integer cuenta;
	public String userName;
	public String paid;
	public String topay;
	public String comments;
	
	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getPaid() {
		return paid;
	}

	public String getTopay() {
		return topay;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	public Integer getCuenta() {
		return cuenta;
	}

	public void setCuenta(Integer cuenta) {
		this.cuenta = cuenta;
	}

	public void setTopay(String topay) {
		this.topay = topay;
	}
	
	//Constructor de amigo. Recibe como argumento un username
	public Friend (String Name){
		this.userName = Name;
	}
	
	/**
	 * userName starts null, and FriendsAdapter calls toString on every field, so all of them must
	 * be set before the friend is listed.
	 */
	public Friend(){
		this.userName = null;
	}
	
	@Override
	public String toString(){
		return "Friend [cuenta="+cuenta+", userName="+userName+", paid="+paid+", topay="+topay+", comments="+comments+"]";
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
