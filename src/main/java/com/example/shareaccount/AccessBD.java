/*
 * Wraps a plain-text HTTP web service that stores shared-expense accounts and the friends who
 * split each one. Every method builds a GET URL with query parameters, opens a connection and
 * reads the reply line by line. Lists come back as one comma-separated record per line, saves and
 * lookups as a single integer id, and updates or deletes as the word OK. Failures never propagate:
 * they are logged, and the method returns an empty or partial list, an id of 0, or nothing. The
 * static lists are filled once when the class first loads, while the per-item getters fetch again
 * on every call.
 */
package com.example.shareaccount;

import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class AccessBD {

	// The screens call the web service on the UI thread, which the platform refuses unless its policy permits network
	static {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).permitNetwork().build());
	}

	/**
	 * Only read in this class, so it keeps its default 0, and the friends field below is loaded
	 * for account id 0.
	 */
	private static int acc_id;
	/**
	 * Static initializers run in source order, so the policy block above has already permitted
	 * network before these two fetches run; below them, the loads would throw on the UI thread and
	 * the catch would leave empty lists.
	 */
	protected static ArrayList<Account> accounts = listAccounts();
	protected static ArrayList<Friend> friends = listFriends(acc_id);

	/* -------------------------- <_ CUENTAS _> ------------------------------- */

	public static ArrayList<Account> listAccounts() {

		// Filled as records are read, so when a malformed line throws midway, the catch logs it
		// and the accounts parsed before that line are still returned.
		ArrayList<Account> accounts = new ArrayList<Account>();
		try {

			URL url = new URL("http://api.example/ShareAccount/list_accounts.php?max=20");

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

			if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {

				BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));

				// Each line is "name,type,amount"; an empty line or the end of the stream ends the list
				String linea = reader.readLine();
				while (linea != null && !linea.equals("")) {

					Account e = new Account();
					// A line with fewer than three fields makes the indexing below throw
					// ArrayIndexOutOfBoundsException, which ends the whole read. Example:
					// "Trip,TRAVEL,120" gives name Trip, type TRAVEL and amount "120".
					String[] strArray = linea.split(",");

					for (int i = 0; i < strArray.length; i++) {

						e.setName(strArray[0].toString());
						
						TypeAccount ta = null;
						
						// Matching is exact and case-sensitive; any other text, such as "travel",
						// leaves the type null.
						switch (strArray[1]) {
						case "TRAVEL":
							ta = TypeAccount.TRAVEL;
							break;
						case "MEAL":
							ta = TypeAccount.MEAL;
							break;
						case "RENT": 
							ta = TypeAccount.RENT;
							break;
						case "LOTTO":
							ta = TypeAccount.LOTTO;
							break;
						case "PRESENT":
							ta = TypeAccount.PRESENT;
							break;
						default:
							break;
						}				
						
						e.setType(ta);
						e.setAmount(strArray[2].toString());											
	
					}
					accounts.add(e);
					linea = reader.readLine();

				}
				reader.close();
				// Both returns hand back the same list, which is empty when the server sent no
				// lines.
				return accounts;
			} else {
				Log.e("list_accounts", conexion.getResponseMessage());
			}

		} catch (Exception e) {
			Log.e("list_accounts", e.getMessage(), e);
		}	
			
		return accounts;
	}

	/**
	 * Counts the list cached at class load, not the server's current contents.
	 */
	public static int sizeAcc() { 
		return accounts.size();
	}

	public static Account acc_element(int elemento) {
		// Fetches the whole list again for every element, so the index refers to the server's
		// current order; an index past its end throws IndexOutOfBoundsException.
		return listAccounts().get(elemento);
	}

	public static int saveAccount(Account e) {

		// Stays 0 unless the server answers 200 with a parseable first line; callers read 0 as not
		// saved. This local shadows the static field, which is left unchanged.
		int acc_id=0;
		String name = e.getName().toString();
		// Name, type and amount must be non-null; these calls sit outside the try, so a
		// NullPointerException reaches the caller.
		String type = e.getType().toString();
		String amount = e.getAmount().toString();
				
		try { 

			// Each value is URL-encoded as UTF-8 so spaces, commas or ampersands in a name cannot
			// split the query.
			URL url = new URL("http://api.example/ShareAccount/save_account.php?" + "name=" + URLEncoder.encode(name, "UTF-8") + "&type="+ URLEncoder.encode(type, "UTF-8") + "&amount=" + URLEncoder.encode(amount, "UTF-8"));
			
			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
			
			if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {

				BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
				// Only the first reply line is read; if it is missing or not numeric, the
				// exception is logged and the id stays 0.
				acc_id = Integer.parseInt(reader.readLine());
			} else {
				Log.e("save_account", conexion.getResponseMessage());
			}
			conexion.disconnect();
		} catch (Exception ex) {
			Log.e("save_account", ex.getMessage(), ex);
		}
		return acc_id;
	}

	public static void updateAccount(Account e, int id) {
	
		String name = e.getName().toString();
		String type = e.getType().toString();
		String amount = e.getAmount().toString();

		try { 
			URL url = new URL("http://api.example/ShareAccount/update_account.php?acc_id=" + id + "&name=" + URLEncoder.encode(name, "UTF-8") + "&type=" + URLEncoder.encode(type, "UTF-8") + "&amount=" + URLEncoder.encode(amount, "UTF-8"));

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
			if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
				String linea = reader.readLine();

				// Success means the exact first line OK; an empty body makes readLine return null,
				// and the resulting NullPointerException is caught and logged.
				if (!linea.equals("OK")) {
					Log.e("update_account", "Error en servicio web saveAccount");
				}
			} else {
				Log.e("update_account", conexion.getResponseMessage());
			}
			conexion.disconnect();
		} catch (Exception ex) {
			Log.e("update_account", ex.getMessage(), ex);
		}
	}

	/**
	 * Removes only the account row; AddAccount calls deleteFriendsAccId next to remove its
	 * friends.
	 */
	public static void deleteAccount(int id) {

		try { 
			URL url = new URL("http://api.example/ShareAccount/delete_account.php?acc_id=" + id);

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
			if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
				String linea = reader.readLine();
				if (!linea.equals("OK")) {
					Log.e("delete_account", "Error en servicio web saveAccount");
				}
			} else {
				Log.e("delete_account", conexion.getResponseMessage());
			}

			conexion.disconnect();
		} catch (Exception ex) {
			Log.e("delete_account", ex.getMessage(), ex);
		}
	}
	
	/**
	 * Looks the account up by name only and returns 0 when the request fails or the reply is not
	 * an integer.
	 */
	public static int getAccountId(Account e) {

		int acc_id=0;
		String name = e.getName().toString();
				
		try { 

			URL url = new URL("http://api.example/ShareAccount/getAccountId.php?" + "name=" + URLEncoder.encode(name, "UTF-8"));
			
			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
			
			if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {

				BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
				acc_id = Integer.parseInt(reader.readLine());
			} else {
				Log.e("getAccountId", conexion.getResponseMessage());
			}
			conexion.disconnect();
		} catch (Exception ex) {
			Log.e("getAccountId", ex.getMessage(), ex);
		}
		return acc_id;
	}

	
/* -------------------------- <_ FRIENDS _> ------------------------------- */

	public static ArrayList<Friend> listFriends(int accId) {

		// As with accounts, a bad line ends reading and the friends parsed so far are returned.
		ArrayList<Friend> friends = new ArrayList<Friend>();

		try {

			URL url = new URL("http://api.example/ShareAccount/list_friends.php" + "?" + "&acc_id=" + accId);

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();

			if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {

				BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));

				// Each line is "cuenta,username,paid,topay,comments"
				String linea = reader.readLine();
				while (linea != null && !linea.equals("")) {

					Friend e = new Friend();
					// The -1 limit keeps trailing empty fields: "3,ana,10,," yields five fields
					// with empty topay and comments, whereas the default split would drop them and
					// strArray[4] would throw.
					String[] strArray = linea.split(",", -1);

					for (int i = 0; i < strArray.length; i++) {

						// A non-numeric first field throws NumberFormatException, which ends the
						// whole list at that line.
						e.setCuenta(Integer.parseInt(strArray[0]));
						e.setUserName(strArray[1].toString());
						e.setPaid(strArray[2].toString());
						e.setTopay(strArray[3].toString());
						e.setComments(strArray[4].toString());
					}
					friends.add(e);
					linea = reader.readLine();
				}
				reader.close();
				return friends;
			} else {
				Log.e("list_friends",conexion.getResponseMessage());
			}
		} catch (Exception e) {
			Log.e("list_friends", e.getMessage(), e);
		}
		return friends;
	}

	public static int sizeFr() {
		return friends.size();
	}

	/**
	 * Refetches the friends of accId and indexes the fresh list; AddAccount passes a row position
	 * here.
	 */
	public static Friend fr_element(int position,int accId) {
		ArrayList<Friend> friends = listFriends(accId);
		return friends.get(position);
	}

	/**
	 * Deletes every friend stored under account cuenta in a single request.
	 */
	public static void deleteFriendsAccId(int cuenta) {

		try { 
			URL url = new URL("http://api.example/ShareAccount/delete_friendsId.php?acc_id=" + cuenta);

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
			if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
				String linea = reader.readLine();
				if (!linea.equals("OK")) {
					Log.e("delete_friendsId", "Error en servicio web saveAccount");
				}
			} else {
				Log.e("delete_friendsId", conexion.getResponseMessage());
			}
			conexion.disconnect();
		} catch (Exception ex) {
			Log.e("delete_friendsId", ex.getMessage(), ex);
		}
	}

	public static void deleteFriend(int id) {

		try { 
			URL url = new URL("http://api.example/ShareAccount/delete_friend.php?fr_id=" + id);

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
			if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
				String linea = reader.readLine();
				if (!linea.equals("OK")) {
					Log.e("delete_friend", "Error en servicio web saveAccount");
				}
			} else {
				Log.e("delete_friend", conexion.getResponseMessage());
			}
			conexion.disconnect();
		} catch (Exception ex) {
			Log.e("delete_friend", ex.getMessage(), ex);
		}
	}
	
	/**
	 * getCuenta must already hold the id returned by saveAccount, since the friend is stored under
	 * it.
	 */
	public static void saveFriend(Friend e) {

		int cuenta = e.getCuenta();
		String username = e.getUserName().toString();
		String paid = e.getPaid().toString();
		// The amount owed is not taken from the Friend here; AddAccount computes it once the whole
		// list is known and sends it through updateFriend.
		String topay = null;
		String comments = e.getComments().toString();

		try { 
			URL url = new URL("http://api.example/ShareAccount/save_friends.php?" + "cuenta=" + cuenta + "&username=" + URLEncoder.encode(username, "UTF-8") + "&paid=" + URLEncoder.encode(paid, "UTF-8") + "&topay="+ topay + "&comments=" + URLEncoder.encode(comments, "UTF-8"));

			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
			if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
				String linea = reader.readLine();

				if (!linea.equals("OK")) {
					Log.e("save_friend", "Error en servicio web saveFriends");
				}
			} else {
				Log.e("save_friend", conexion.getResponseMessage());
			}
			conexion.disconnect();
		} catch (Exception ex) {
			Log.e("save_friend", ex.getMessage(), ex);
		}
	}

	public static void updateFriend(Friend e, int fr_id, int acc_id) {

		String username = e.getUserName().toString();
		String paid = e.getPaid().toString();
		// getTopay must be non-null because it is encoded; AddAccount sets it just before calling.
		String topay = e.getTopay().toString();
		String comments = e.getComments().toString();

		try { 
			URL url = new URL("http://api.example/ShareAccount/update_friend.php?" + "fr_id=" + fr_id + "&acc_id=" + acc_id + "&username=" + URLEncoder.encode(username, "UTF-8") + "&paid=" + URLEncoder.encode(paid, "UTF-8") + "&topay=" + URLEncoder.encode(topay, "UTF-8") + "&comments=" + URLEncoder.encode(comments, "UTF-8"));
			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
			if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
				String linea = reader.readLine();
				if (!linea.equals("OK")) {
					Log.e("update_friend", "Error en servicio web updateFriend");
				}
			} else {
				Log.e("update_friend", conexion.getResponseMessage());
			}
			conexion.disconnect();
		} catch (Exception ex) {
			Log.e("update_friend", ex.getMessage(), ex);
		}
	}
	
	public static int getFriendId(Friend e) {

		int fr_id=0;
		String username = e.getUserName().toString();
				
		try { 

			// Sends the username with the friend's account id; 0 comes back when the request fails
			// or the reply is not an integer.
			URL url = new URL("http://api.example/ShareAccount/getFriendId.php?" + "username=" + URLEncoder.encode(username, "UTF-8") + "&acc_id=" + e.getCuenta());
			
			HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
			
			if (conexion.getResponseCode() == HttpURLConnection.HTTP_OK) {

				BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
				fr_id = Integer.parseInt(reader.readLine());
			} else {
				Log.e("getFriendId", conexion.getResponseMessage());
			}
			conexion.disconnect();
		} catch (Exception ex) {
			Log.e("getFriendId", ex.getMessage(), ex);
		}
		return fr_id;
	}

}
