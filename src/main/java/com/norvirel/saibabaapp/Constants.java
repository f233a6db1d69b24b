/*
 * Holds the app's fixed values: display names, folder and file names, share texts and the song
 * list, plus a static Activity set by one constructor and a helper for random integers.
 * MyDialogFragment1 reads songList, DEFAULT_AUDIO, RINGTONE_TITLE and the audio folder names.
 * PhotoFramesGrid_Activity sizes its frame array from PHOTO_FRAMES_COUNT and builds an instance to
 * set context.
 */
package com.norvirel.saibabaapp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Constants  {

	/**
	 * Shared by every instance. Each call of the one-argument constructor overwrites it, and it
	 * stays null until one runs.
	 */
	public static Activity context;

	public static final String PACKAGE_NAME = "com.norvirel.saibabaapp";
	public static final String GOD_NAME = "Shree Saibaba";
	public static final String ALARM_TITLE = "||ॐ साई नमो नमः||";

	public static final String FTP_FOLDER_NAME = "Saibaba App";
	public static final String PHOTO_FRAMES_FOLDER = "Shree Saibaba App";
	public static final String LIVE_WALLPAPER_DEFAULT_AUDIO = "sai_mantra.mp3";
	public static final String RINGTONE_TITLE = "Saibaba Ringtone";
	public static final String RINGTONE_NAME = "Saibaba_ringtone.mp3";
	public static final String LOCKSCREEN_CHK_BOX = "Set "+GOD_NAME+" On Lockscreen.";

	public static final String ANDENGINE_FLURRY_GOD_CHANGE = GOD_NAME+"_Change";
	public static final String LWP_FLURRY_GOD_CHANGE = "LWP_"+GOD_NAME+"_Change";

	public static final String AUDIO_ROOT_FOLDER = ".SaibabaApp";
	public static final String AUDIO_SECONDARY_FOLDER = ".arati";

	public static final int GOD_VALUE=1;

	public static final int X_VALUE=70;
	public static final int Y_VALUE=0;
	public static final int SPRITESHEET_ROWS=1;
	public static final int SPRITESHEET_COLUMNS=2;
	/**
	 * PhotoFramesGrid_Activity fills indexes 0 to 3 of an array of this length, so it cannot drop
	 * below 4.
	 */
	public static final int PHOTO_FRAMES_COUNT=4;
	/**
	 * This is the split point in songList for MyDialogFragment1: positions 0 to 2 are copied from
	 * assets, and positions 3 and up are read from the .arati folder.
	 */
	public static final int DEFAULT_AUDIO=3;


	public static final String SHARE_APP_TEXT ="This is the most universal "+GOD_NAME+" app on play store.\n\nDownload now -  https://play.google.com/store/apps/details?id="+PACKAGE_NAME;

	public static final String PHOTO_FRAME_SHARE_TEXT ="I just created a photo frame with lord "+GOD_NAME+".\nYou can create yours too."
			+"\nThis is the most universal "+GOD_NAME+" app on play store.\n\nDownload now -  https://play.google.com/store/apps/details?id="+PACKAGE_NAME;
	public static final String ARATI_WHATSAPP_SHARE_TEXT="\nThis is the most universal "+GOD_NAME+" app on play store.\n\nDownload now -  https://play.google.com/store/apps/details?id="+PACKAGE_NAME+"&referrer=utm_source%3Dshrwts";
	public static final String ARATI_HIKE_SHARE_TEXT="\nThis is the most universal "+GOD_NAME+" app on play store.\n\nDownload now -  https://play.google.com/store/apps/details?id="+PACKAGE_NAME+"&referrer=utm_source%3Dshrhike";


	/**
	 * A position in this list is the int stored under the ringtone preference. Entry 0 is the live
	 * wallpaper default audio.
	 */
	public static final ArrayList<String> songList =new ArrayList<String>(Arrays.asList(LIVE_WALLPAPER_DEFAULT_AUDIO,"kakad_arati.mp3","shej_arati.mp3",
			"madhyan_arati.mp3","dhup_arati.mp3","sai_namvali.mp3"));

	/**
	 * Holds six titles, the same count as songList.
	 */
	public static final String SONGLIST_TEXT[]=new String[]{"श्री साईबाबा मंत्र","श्री साईबाबा काकड आरती",
			"\u0936\u094d\u0930\u0940 \u0938\u093e\u0908\u092c\u093e\u092c\u093e \u0937\u0946\u091c \u0906\u0930\u0924\u0940","श्री साईबाबा मध्यान आरती","श्री साईबाबा धूप आरती",
			"श्री साईबाबा अष्टोत्तरशत नामवली"};

	public Constants() {

	}

	public Constants(Activity con) {
		System.out.println("in constuctor");
		context=con;
	}
	/**
	 * Returns a value from min to max, both included. With min 1 and max 3, nextInt(3) gives 0 to
	 * 2, and adding 1 gives 1 to 3. If max is below min the bound is not positive, and nextInt
	 * throws IllegalArgumentException.
	 */
	public static int randInt(int min, int max) {

	    // Usually this can be a field rather than a method variable
	    Random rand = new Random();
	    int randomNum = rand.nextInt((max - min) + 1) + min;

	    return randomNum;

	}
}
