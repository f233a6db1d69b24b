/*
 * Reports whether the device has a connected network. When it has none, it can show a dialog whose
 * Settings button opens the system's wireless settings. The one context passed in serves the
 * connectivity lookup, the dialog and the settings start.
 */
package Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Tells whether a network is connected, and offers the system's network settings when none is.
 */
public class NetworkConnection {

	private Context context;

	public NetworkConnection(Context context) {
		this.context = context;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when no network is active, so the null check must come first and
		// short-circuit before isConnected is called.
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public void showSettingsAlert() {
		new AlertDialog.Builder(context)
				.setTitle("No internet connection")
				.setMessage("Please connect to the internet to download this aarati.")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					// Only this button acts. Cancel passes a null listener, which just closes the
					// dialog.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
