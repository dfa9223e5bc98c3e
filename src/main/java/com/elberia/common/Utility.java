/*
 * Gathers static helpers used across the app's screens: branded dialogs, toasts and a progress
 * dialog, device location through LocationManager and Geocoder, a connectivity check, keyboard
 * hiding and orientation locking. No state is shared between calls. Each method works from the
 * Context or Activity passed in, and the title and icon constants keep the dialogs consistent.
 */
package com.elberia.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elberia.missionkashmir.R;

import java.util.List;
import java.util.Locale;

public class Utility {

	public static final String NO_NETWORK = "Network Connection Required";
	public static final String TITLE = "SAVE KASHMIR";
	public static final int ICON = R.drawable.ic_launcher;
	public static final String DIALOGBOX_TITLE = "SAVE KASHMIR";
	public static final int DIALOGBOX_ICON = R.drawable.app_icons;

	/**
	 * 
	 * @param msg
	 * @param ctx
	 * @return AlertDialog
	 */
	public static AlertDialog showalertBox(final String msg, Context ctx) {
		// Builds a dialog with the TITLE and ICON constants that back press can't dismiss, so only
		// the OK button closes it; it is already showing when it is returned.
		AlertDialog.Builder b;
		b = new AlertDialog.Builder(ctx);
		b.setTitle(TITLE);
		b.setIcon(ICON);
		b.setMessage(msg);
		final AlertDialog ad = b.create();
		ad.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				ad.cancel();
			}
		});

		ad.setCancelable(false);
		ad.show();
		return ad;
	}

	public static void showMsg(String msg, Context ctx) {
		Toast t = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
		t.show();
	}

	/**
	 * 
	 * @param msg
	 * @param ctx
	 * @return AlertDialog
	 */
	public static AlertDialog showAlertMsg(String msg, Context ctx) {
		// Unlike showalertBox, back press dismisses this dialog but a touch outside it does not;
		// it is shown before it is returned, so callers only keep the reference to close it early.
		final AlertDialog ad = new AlertDialog.Builder(ctx).create();
		ad.setCancelable(true);
		ad.setCanceledOnTouchOutside(false);
		ad.setTitle(DIALOGBOX_TITLE);
		ad.setIcon(DIALOGBOX_ICON);
		ad.setMessage(msg);
		ad.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ad.cancel();
						return;
					}
				});
		ad.show();
		return ad;
	}

	/**
	 * Description : Handy method for checking for verifying for string is empty
	 * or not.
	 */

	public static boolean isEmpty(String str) {
		// Treats both null and a zero-length string as empty; a string of spaces is not empty.
		return TextUtils.isEmpty(str);
	}

	/**
	 * Description : Common progress dialog .
	 */
	public static ProgressDialog showProgressDialog(Context ctx, String msg) {
		// The dialog is set up but not shown, so the caller must call show() and later dismiss it;
		// neither back press nor an outside touch can cancel it.
		ProgressDialog pd = new ProgressDialog(ctx);
		pd.setTitle(TITLE);
		pd.setIcon(DIALOGBOX_ICON);
		pd.setMessage(msg);
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		return pd;
	}

	public static void showListDialog(final Context ctx, String title,
			CharSequence[] arr, DialogInterface.OnClickListener listener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setIcon(DIALOGBOX_ICON);
		builder.setTitle(title);
		builder.setItems(arr, listener);
		builder.setCancelable(true);
		// Tapping an item calls the given listener; back press closes the list without a choice.
		builder.show();
	}

	/**
	 * Description : get the last known location of the best enabled provider.
	 * If none is known, location updates are requested for the listener.
	 * 
	 * @param ctx
	 *            the context of the package instance
	 * @param listener
	 *            receives location updates when no last known location exists
	 * @return Location The last known Location object, or null if none is known
	 */
	public static Location getCurrentLocation(Context ctx,
			LocationListener listener) {

		LocationManager locationManager = (LocationManager) ctx
				.getSystemService(Context.LOCATION_SERVICE);
		// Passing true limits the choice to enabled providers, so with location services off
		// provider is null and the method returns null at once.
		String provider = locationManager.getBestProvider(new Criteria(), true);
		System.out.println(String.valueOf(provider) + "akjdfjaskdj");
		if (provider == null)
			return null;
		Location location = locationManager.getLastKnownLocation(provider);
		// With no cached fix, updates are requested with zero minimum time and distance, so the
		// listener gets every fix while this call still returns null; the first real location
		// arrives only through the listener.
		if (location == null)
			locationManager.requestLocationUpdates(provider, 0, 0, listener);

		return location;
	}

	
	/**
	 * Gives the address name by currnet location latitude and longitude
	 * @param ctx
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static String getLocationNameByLatLong(Context ctx,double lat,double lng)

	{
		StringBuilder locationName=new StringBuilder();
		Geocoder geoCoder = new Geocoder(
				ctx, Locale.getDefault());		
		try {
			// Asks for at most one match; an empty list makes get(0) throw, and the catch turns
			// that into an empty string, as it does for a geocoder failure.
			List<Address> address = geoCoder.getFromLocation(
					lat, lng, 1);
			// Parts are joined in the order sublocality, locality, country, and any null part is
			// skipped.
			if(address.get(0).getSubLocality()!=null)
				locationName.append(address.get(0).getSubLocality()).append(", ");
			if(address.get(0).getLocality()!=null)
				locationName.append(address.get(0).getLocality()).append(", ");
			if(address.get(0).getCountryName()!=null)
				locationName.append(address.get(0).getCountryName());
		} 
		catch(Exception e)
		{
			e.printStackTrace();
			return "";
		}
		return locationName.toString().trim();
	}
	
	
	/**
	 * gives latitude and longitude by location name provide as arguement
	 * @param ctx
	 * @param locationName
	 * @return
	 */
	public static double[]  getLatLongByLocationName(Context ctx,String locationName)

	{
		// Stays null unless a match is found, so callers must check for null; a found match gives
		// [latitude, longitude] in that order.
		double[] latLong=null;
		Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
		try
		{
			List<Address> address =  geocoder.getFromLocationName(locationName,1);
			if(address!=null && !address.isEmpty())
			{
				latLong=new double[2];
				latLong[0]=address.get(0).getLatitude();
				latLong[1]=address.get(0).getLongitude();
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return latLong;
	}

	
	
	
	/**
	 * Description : Method used for checking whether the device has an active
	 * network connection.
	 */
	public static boolean isInternetOn(Context ctx) {
		NetworkInfo networkInfo = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		System.out.println(networkInfo + " Hiiiiiiiiiiii");
		// With no active network the info is null, which counts as offline; otherwise the result
		// follows whether that network is connected right now.
		if (networkInfo != null)
			return networkInfo.isConnected();
		else
			return false;
	}

	public static void hideKB(final Context ctx, View v) {
		InputMethodManager mgr = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The token comes from the passed view, so that view must be attached to the window that
		// shows the keyboard.
		mgr.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}

	/**
	 * Forcefully fix the orientation of the screen.
	 * 
	 * @param ctx
	 * @param b
	 */
	public static void fixScreenOrientation(Activity ctx, boolean b) {
		// True locks the activity to the orientation it has now, landscape or portrait, and any
		// other reported orientation leaves the request unchanged. False hands orientation back to
		// the sensor so rotation works again.
		if (b) {
			int orientation = ctx.getResources().getConfiguration().orientation;
			switch (orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				ctx.setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;

			case Configuration.ORIENTATION_PORTRAIT:
				ctx.setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;

			}
		}

		else
			ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
}
