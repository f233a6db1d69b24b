package com.norvirel.saibabaapp;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

import livewallpaper.AndengineActivity;

/**
 * Opened by the alarm that MyDialogFragment sets: plays the tone saved as "alarmtone" in "SetAsSp"
 * over and over until the user stops it.
 */
public class AlarmClass extends Activity {

	MediaPlayer mediaPlayer = new MediaPlayer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		((TextView) findViewById(R.id.alarm_title)).setText(Constants.ALARM_TITLE);

		int alarmtone = getSharedPreferences("SetAsSp", Context.MODE_PRIVATE).getInt("alarmtone", 0);
		try {
			AndengineActivity.setSongSource(this, mediaPlayer, alarmtone);
			mediaPlayer.setLooping(true);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}

		findViewById(R.id.alarm_stop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mediaPlayer.stop();
				finish();
			}
		});
	}
}
