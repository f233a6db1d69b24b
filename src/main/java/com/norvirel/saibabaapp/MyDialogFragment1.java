/*
 * Asks the user to confirm setting a song from Constants.songList as the phone's default ringtone,
 * using the position saved in the SetAsSp preferences under ringtone. On yes, songs below
 * DEFAULT_AUDIO are first copied from the app assets into Ringtones/Saibaba_ringtone.mp3 on
 * external storage and then registered by setAssetringtone. Later songs are registered straight
 * from the .arati audio folder by setringtone. Both registrations delete any MediaStore row for
 * the file path, insert a fresh row marked as ringtone and notification, and make the returned Uri
 * the default ringtone. Either button closes the dialog after 400 ms.
 */
package com.norvirel.saibabaapp;

import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MyDialogFragment1 extends DialogFragment{



	Button set_yes,set_no;
	SharedPreferences sharedPreferences;
	/**
	 * Held as fields, but opened and closed only inside copyfiles.
	 */
	InputStream inputStream;
	OutputStream outputStream;
	Editor editor;
	File dirStructureAarati,mRingtone;
	
	File pathfile = new File(Environment.getExternalStorageDirectory(),"Ringtones");
	/**
	 * Every asset copy writes to this one file, so a new copy overwrites the previous ringtone
	 * file.
	 */
	File outputfile= new File(pathfile, "Saibaba_ringtone.mp3");
	private AssetManager assetManager;
	/**
	 * Refers to the same list object as Constants.songList.
	 */
	private ArrayList<String> songsList = Constants.songList;
	int setposition=0;

	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.dialog_fragment1,null, false);
		getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		sharedPreferences=getActivity().getSharedPreferences("SetAsSp", Context.MODE_PRIVATE);
		editor= sharedPreferences.edit();
		// Resolves to the external storage root plus /.SaibabaApp/.arati/, the folder that
		// setringtone reads songs from.
		dirStructureAarati=new File(Environment.getExternalStorageDirectory() + "/" + Constants.AUDIO_ROOT_FOLDER+"/"+Constants.AUDIO_SECONDARY_FOLDER+"/");
		if (!dirStructureAarati.exists()) {
			// mkdir creates only the .arati folder itself, not a missing .SaibabaApp parent, and
			// its result is not checked.
			dirStructureAarati.mkdir();
		}
		set_yes=v.findViewById(R.id.set_ringtone_yes);
		set_no=v.findViewById(R.id.set_ringtone_no);
		// Read once when the view is built. With nothing saved it is 0, the first entry of
		// songList.
		setposition=sharedPreferences.getInt("ringtone", 0);
		set_yes.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.button_scale_anim);
				set_yes.startAnimation(a);
				// the first songs ship in assets, the rest are downloaded files
				if(setposition<Constants.DEFAULT_AUDIO)
				{
                // The ringtone is registered only after copyfiles returns true, so a failed copy
                // leaves the current ringtone as it was.
                if (copyfiles(setposition)) {
                    setAssetringtone();
                }
				System.out.println("Ringtone if : "+setposition);
				}
				else
				{
					setringtone();
					System.out.println("Ringtone else : "+setposition);
				}

				// Closes after the result toast is shown, whatever the outcome.
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					
					public void run() {
						dismiss();
					}
				},400);
			}
		});
		set_no.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.button_scale_anim);
				set_no.startAnimation(a);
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
	
	
	/**
	 * Copies the asset named songsList[position] over outputfile. It creates the Ringtones folder
	 * if missing. On failure it shows a toast and returns false, so no ringtone is set.
	 */
	private boolean copyfiles(int position) {
		try {
			if (!pathfile.exists()) {
				pathfile.mkdirs();
			}
			 assetManager = getActivity().getAssets();
			// A position outside the list throws here and ends in the catch below, which returns
			// false.
			inputStream = assetManager.open(songsList.get(position));
			outputStream = new FileOutputStream(outputfile);
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the asset. Each pass writes only the bytes just read,
			// so the last partial chunk is not padded.
			while ((length = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, length);
			}
			inputStream.close();
			outputStream.close();
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	private void setAssetringtone() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, outputfile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, Constants.RINGTONE_TITLE);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.MediaColumns.SIZE, outputfile.length());
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// Insert it into the database
		ContentResolver resolver = getActivity().getContentResolver();
		Uri ringtoneUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// Removing any earlier row for this path keeps one media entry per file when the same
		// ringtone is set again.
		resolver.delete(ringtoneUri, MediaStore.MediaColumns.DATA + "=?", new String[]{outputfile.getAbsolutePath()});
		Uri newUri = resolver.insert(ringtoneUri, values);
		try {
			// Writing the default ringtone needs permission to change system settings. Without it
			// this throws SecurityException, and a toast is shown instead.
			RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, newUri);
			Toast.makeText(getActivity(), "New Ringtone Set Successfully", Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Same registration as setAssetringtone, but for a file in the .arati folder. Failures are
	 * printed and shown in a toast.
	 */
	private void setringtone()
	{
		try {
			System.out.println("Ringtone try");
			// The file is not checked for existence, and File.length below returns 0 if it is
			// missing.
			mRingtone = new File(dirStructureAarati  +"/"+ songsList.get(setposition));
			ContentValues content = new ContentValues();
			content.put(MediaStore.MediaColumns.DATA, mRingtone.getAbsolutePath());
			content.put(MediaStore.MediaColumns.TITLE, Constants.RINGTONE_TITLE);
			content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			content.put(MediaStore.MediaColumns.SIZE, mRingtone.length());
			content.put(MediaStore.Audio.AudioColumns.ARTIST, "");
			content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			content.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			content.put(MediaStore.Audio.Media.IS_ALARM, false);
			content.put(MediaStore.Audio.Media.IS_MUSIC, false);
	
			// add it to the media database.
			ContentResolver  resolver = getActivity().getContentResolver();
			Uri ringtoneUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			resolver.delete(ringtoneUri, MediaStore.MediaColumns.DATA + "=?", new String[]{mRingtone.getAbsolutePath()});
			Uri newUri = resolver.insert(ringtoneUri, content);
			
			System.out.println("Ringtone try path : "+mRingtone.getAbsolutePath());
			RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, newUri);
			Toast.makeText(getActivity(), "New Ringtone Set Successfully", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			System.out.println("Ringtone exception : "+e);
			Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
		}
	}
	
	
}
