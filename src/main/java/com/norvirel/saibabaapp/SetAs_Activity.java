package com.norvirel.saibabaapp;

import Adapter.SetAsExpandableListAdapter;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;

/**
 * Ringtone and alarm: each aarati with play, pause, alarm, ringtone and download.
 */
public class SetAs_Activity extends ExpandableListActivity {

	SetAsExpandableListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new SetAsExpandableListAdapter(this, Constants.SONGLIST_TEXT, Constants.songList);
		setListAdapter(adapter);
	}

	/**
	 * Stops the adapter's player and puts the play state back as its completion listener does, so
	 * that the next visit's first tap plays.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MediaPlayer mediaPlayer = adapter.getMediaPlayerObject();
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		getSharedPreferences("SetAsSp", Context.MODE_PRIVATE).edit()
				.putInt("fine", -1)
				.putInt("fine1", -10)
				.putInt("playpos", -5)
				.commit();
	}
}
