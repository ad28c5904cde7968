/*
 * A plain holder for one account's name, type and amount, with no checks in its setters. The
 * amount is kept as text, so an empty or non-numeric value passes through unchanged.
 */
package com.example.shareaccount;

/*
 * Clase ‘Account’ (Cuenta) la cual contiene:
 * @param	name		nombre de la cuenta introducido por el usuario
 * @param	type		tipo de la cuenta
 * @param	amount		cantidad total de la cuenta
 * 
 */

public class Account {

	private String name;
	private TypeAccount type;
	private String amount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TypeAccount getType() {
		return type;
	}

	public void setType(TypeAccount type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
