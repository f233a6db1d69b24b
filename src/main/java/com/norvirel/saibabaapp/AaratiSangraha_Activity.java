/*
 * Lists the aarati titles and, when one is tapped, shows a dialog whose title and message are both
 * picked by that row's position.
 */
package com.norvirel.saibabaapp;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Aarati texts: the titles of Constants.SONGLIST_TEXT; choosing one shows its text from the
 * aarati_texts array.
 */
public class AaratiSangraha_Activity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				Constants.SONGLIST_TEXT));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position also indexes the resource array, so aarati_texts must hold each title's
		// text in the same order as SONGLIST_TEXT and be at least as long.
		new AlertDialog.Builder(this)
				.setTitle(Constants.SONGLIST_TEXT[position])
				.setMessage(getResources().getStringArray(R.array.aarati_texts)[position])
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
