/*
 * Static helpers that read and write string values in named SharedPreferences files and run the
 * device vibrator.
 */
package com.renteren.Game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

public class SystemThing {
	/**
	 * Returns an array aligned with name, one entry per key, and null for any key not stored.
	 */
	public static String[] getSharedString(Context context,String XMLname,String[] name){
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences sharedata = context.getSharedPreferences(XMLname, 0);

		String[] returnArray = new String[name.length];
		for(int i=0;i<name.length;i++){
			String string = sharedata.getString(name[i], null);
			returnArray[i] = string;
		}
		return returnArray;
	}
	/**
	 * Each row of data is a {key, value} pair; all rows are written in one synchronous commit.
	 */
	public static void saveSharedString(Context context,String XMLname,String[][] data){
		SharedPreferences settings = context.getSharedPreferences(XMLname, 0);
		SharedPreferences.Editor editor = settings.edit();
		for(int i=0;i<data.length;i++){
			editor.putString(data[i][0], data[i][1]);
		}
		editor.commit();
	}
	/*******************************************************
	 * 让手机震动 
	 * 
	 * @param context
	 *            当前的Activity Context
	 * @param milliseconds
	 *            震动的毫秒数
	 ******************************************************/
	public static void Vibrate(Context context, long milliseconds) {
		Vibrator vib = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}
}
