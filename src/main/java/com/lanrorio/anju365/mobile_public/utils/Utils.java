/*
 * Static helpers shared across the app: one turns a bitmap into square JPEG bytes, a pair writes
 * and reads string values in the private "settings" preferences file, and a family of ShowMessage
 * overloads shows an AlertDialog. Most ShowMessage overloads fill in a default title, the info
 * icon or a null listener and forward to the five-argument version, while the six-argument version
 * adds a cancel button. A read sees an earlier write only with the same key, and errors in the
 * preference and dialog helpers are printed or logged, not thrown.
 */
package com.lanrorio.anju365.mobile_public.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class Utils {
	/**
	 * Crops the bitmap to a square from its top-left corner (side = shorter edge)
	 * and encodes it as a JPEG.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		// The side is the shorter edge, e.g. a 300x500 bitmap gives a 300x300 square, and equal
		// source and destination rects copy those pixels unscaled.
		int width;
		int height;
		if (bmp.getHeight() > bmp.getWidth()) {
			width = bmp.getWidth();
			height = bmp.getWidth();
		} else {
			width = bmp.getHeight();
			height = bmp.getHeight();
		}

		// RGB_565 stores no alpha, which JPEG output cannot carry anyway.
		Bitmap squareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(squareBitmap);

		while (true) {
			canvas.drawBitmap(bmp, new Rect(0, 0, width, height), new Rect(0, 0, width,
					height), null);
			// The source is recycled only after it has been drawn into the copy, so callers
			// passing true must not use bmp afterwards.
			if (needRecycle)
				bmp.recycle();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// Quality 100 is the highest JPEG setting, and the square copy is recycled at once, so
			// the encoded bytes are the only result kept.
			squareBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					output);
			squareBitmap.recycle();
			byte[] result = output.toByteArray();
			try {
				// ByteArrayOutputStream.close has no effect, so the loop returns on its first
				// pass.
				output.close();
				return result;
			} catch (Exception e) {
				width = bmp.getHeight();
				height = bmp.getHeight();
			}
		}
	}


	public static void setLoginInfo(Context context, String key, String value){
		SharedPreferences mySharedPreferences = null;
		SharedPreferences.Editor editor = null;
		try {
			mySharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
			editor = mySharedPreferences.edit();  
			editor.putString(key, value);
			// commit writes synchronously before returning, and its boolean success result is
			// ignored.
			editor.commit(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getLoginInfo(Context context, String key) {
		SharedPreferences sp = null;
		try {
			sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
			// A missing key and a thrown exception both yield an empty string, so callers cannot
			// tell them apart.
			return sp.getString(key, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	public static void ShowMessage(Context context,String message)
	{
		ShowMessage(context, "提示", message, android.R.drawable.ic_dialog_info, null);
	}
	
	public static void ShowMessage(Context context,String message, DialogInterface.OnClickListener onOkClick)
	{
		ShowMessage(context, "提示", message, android.R.drawable.ic_dialog_info, onOkClick);
	}
	
	public static void ShowMessage(Context context,String title ,String message)
	{
		ShowMessage(context, title, message, android.R.drawable.ic_dialog_info, null);
	}
	
	public static void ShowMessage(Context context,String title ,String message, DialogInterface.OnClickListener onOkClick)
	{
		ShowMessage(context, title, message, android.R.drawable.ic_dialog_info, onOkClick);
	}
	
	public static void ShowMessage(Context context,String title ,String message, int icon)
	{
		ShowMessage(context, title, message, icon, null);
	}
	
	/**
	 * A null onOkClick still gives a button that just dismisses the dialog.
	 */
	public static void ShowMessage(Context context,String title ,String message, int icon, DialogInterface.OnClickListener onOkClick) {
		try {
			new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(message)
					.setIcon(icon)
					.setNeutralButton("确定", onOkClick)
					.create().show();
		} catch (Exception ex) {
			Log.i("Utils", ex.getMessage());
		}
	}
	
	/**
	 * Shows a cancel button beside the neutral one, and none of the shorter overloads forwards
	 * here.
	 */
	public static void ShowMessage(Context context,String title ,String message, int icon, DialogInterface.OnClickListener onOkClick,DialogInterface.OnClickListener onCancelClick) {
		try {
			new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(message)
					.setIcon(icon)
					.setNeutralButton("确定", onOkClick)
					.setNegativeButton("取消", onCancelClick)
					.create().show();
		} catch (Exception ex) {
			Log.i("Utils", ex.getMessage());
		}
	}
}
