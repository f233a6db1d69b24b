package com.norvirel.saibabaapp;

import Adapter.SongsListAdapter;

import android.app.ListActivity;
import android.os.Bundle;

/**
 * The temple's aarati list. Choosing a row stores it for the temple and closes the list.
 */
public class SongsList_Activity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new SongsListAdapter(this, Constants.SONGLIST_TEXT, Constants.songList));
	}
}
