/*
 * Displays the R.layout.about layout and does nothing else: it keeps no state and returns no
 * result.
 */
package com.example.shareaccount;

import android.app.Activity;
import android.os.Bundle;

/*
 * Activity con información de la aplicación.
 */

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
