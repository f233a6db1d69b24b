/*
 * Shows a dialog where the user picks a time and chooses a one-off or a daily alarm, then
 * schedules AlarmClass to open at that time through AlarmManager. The mode is kept in the SetAsSp
 * preferences under the key repeat, as "no" or "yes". The radio group writes it on each change,
 * and the start button reads it back to choose set or setRepeating. Both modes use request code
 * 12345, so a new alarm replaces the one set before. The dialog closes 400 ms after the button
 * press.
 */
package com.norvirel.saibabaapp;

import android.app.AlarmManager;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import java.util.Calendar;

public class MyDialogFragment extends DialogFragment{

	private TimePicker alarmTimePicker;
	Button start_alarm_btn;
	SharedPreferences sharedPreferences;
	RadioGroup radioGroup;
	RadioButton one,repeat;

	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.dialog_fragment,null, false);
		getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
		// This must run before the dialog's content view is set, which DialogFragment does after
		// onCreateView returns.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		start_alarm_btn=v.findViewById(R.id.start_alarm_btn);
		sharedPreferences=getActivity().getSharedPreferences("SetAsSp", Context.MODE_PRIVATE);
		final Editor editor=sharedPreferences.edit();
		alarmTimePicker=v.findViewById(R.id.alarmTimePicker);
		radioGroup=v.findViewById(R.id.radioalarm);
		one=v.findViewById(R.id.radioOne);
		repeat=v.findViewById(R.id.radioRepeat);
		// Restores the saved mode. A value other than no or yes leaves the radio buttons as the
		// layout sets them.
		String isrepeat=sharedPreferences.getString("repeat", "no");
		if(isrepeat.equals("no"))
		{
			one.setChecked(true);
			repeat.setChecked(false);
		}
		else if(isrepeat.equals("yes"))
		{
			repeat.setChecked(true);
			one.setChecked(false);
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.radioOne)
				{
					editor.putString("repeat", "no");
					// commit writes at once, so the start button sees the new mode even if it is
					// pressed right after.
					editor.commit();
				}
				else if(checkedId==R.id.radioRepeat)
				{
					editor.putString("repeat", "yes");
					editor.commit();
				}
			}
		});
		start_alarm_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.button_scale_anim);
				start_alarm_btn.startAnimation(a);
				String isrepeat=sharedPreferences.getString("repeat", "no");
				if(isrepeat.equals("no"))
				{
					try{	
						Calendar curCal = Calendar.getInstance();
						Calendar calendar = Calendar.getInstance();

						calendar.set(Calendar.HOUR_OF_DAY, alarmTimePicker.getCurrentHour());
						calendar.set(Calendar.MINUTE, alarmTimePicker.getCurrentMinute());
						calendar.set(Calendar.SECOND, 0);
						// Moves a time that has already passed today to tomorrow: at 18:30,
						// picking 07:15 gives 07:15 tomorrow. Seconds are zeroed, so picking the
						// current minute also lands on tomorrow unless the current second is 0.
						if (curCal.after(calendar)) {
							Log.d("Hey","Added a day");
						calendar.add(Calendar.DATE, 1); 
						}
						Intent myIntent = new Intent(getActivity(), AlarmClass.class);
						// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request
						// code, so a pending daily alarm no longer fires.
						PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 12345, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
						AlarmManager alarmManager = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
						alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() , pendingIntent);

					}catch(Exception e){
					}
				}
				else if(isrepeat.equals("yes"))
				{
					try{

						Calendar curCal = Calendar.getInstance();
						Calendar calendar = Calendar.getInstance();

						calendar.set(Calendar.HOUR_OF_DAY, alarmTimePicker.getCurrentHour());
						calendar.set(Calendar.MINUTE, alarmTimePicker.getCurrentMinute());
						calendar.set(Calendar.SECOND, 0);
						if (curCal.after(calendar)) {
							Log.d("Hey","Added a day");
						calendar.add(Calendar.DATE, 1); 
						}
						Intent myIntent = new Intent(getActivity(), AlarmClass.class);
						// FLAG_UPDATE_CURRENT reuses the existing PendingIntent, so setRepeating
						// with it replaces the earlier alarm rather than adding a second one.
						PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 12345, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager alarmManager = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);

						alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() ,AlarmManager.INTERVAL_DAY , pendingIntent);

					}catch(Exception e){
					}

				}
			
				

				// The delay lets the button's scale animation play before the dialog closes.
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {

					public void run() {
						dismiss();
					}
				},400);		
			}
		});
		return v;
	}
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


}
