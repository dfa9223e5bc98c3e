/*
 * Checks under Robolectric that Utility's network check, location lookup and geocoding go through
 * the platform services, by changing the shadowed device state between assertions. The single test
 * runs in stages that build on each other. The connectivity shadow first has a network and then
 * none. The location shadow first has no fix, then gets one, then has every provider disabled. The
 * geocoder shadow first has no places and then one. Through @Config, DeviceGeocoder replaces
 * Geocoder for this class, so its PLACES list decides what both geocoding calls see.
 */
package com.elberia.missionkashmir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.elberia.common.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UtilityTest.DeviceGeocoder.class)
public class UtilityTest {

	/** The device's geocoder, which Robolectric leaves without places on this SDK. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * The list is static, so every Geocoder shares it, and nothing clears it. A second test in
		 * this class would start with the place added below.
		 */
		static final List<Address> PLACES = new ArrayList<>();

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			// The coordinates and max are ignored, so any lookup gets the whole list.
			return PLACES;
		}

		@Implementation
		protected List<Address> getFromLocationName(String name, int max) {
			// The name is ignored too, so the "Srinagar" lookup succeeds only because the list
			// holds that one place.
			return PLACES;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void networkCheckLocationAndGeocodingGoThroughTheDevice() {
		// The default shadow state has an active network, so this holds before anything is
		// changed.
		assertTrue(Utility.isInternetOn(app));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(Utility.isInternetOn(app));

		// The one-element array lets the lambda store the fix, since a local it captures must stay
		// effectively final.
		Location[] heard = new Location[1];
		LocationListener listener = location -> heard[0] = location;
		// With no fix simulated yet the answer is null. The listener given here later hears the
		// fix, so this call must leave it registered.
		assertNull(Utility.getCurrentLocation(app, listener));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(34.08);
		here.setLongitude(74.79);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(here);
		// The update reaches the listener through the main looper, so without this idle heard[0]
		// stays null and the next line fails.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(34.08, heard[0].getLatitude(), 1e-9);
		// Once a fix exists, the call returns it instead of null.
		assertEquals(74.79, Utility.getCurrentLocation(app, listener).getLongitude(), 1e-9);
		// Disabling every provider makes the lookup return null again, even though a fix was
		// simulated before.
		for (String provider : locations.getAllProviders())
			shadowOf(locations).setProviderEnabled(provider, false);
		assertNull(Utility.getCurrentLocation(app, listener));

		// With no places, a name lookup gives an empty string and a coordinate lookup gives null.
		assertEquals("", Utility.getLocationNameByLatLong(app, 34.08, 74.79));
		assertNull(Utility.getLatLongByLocationName(app, "Rajbagh"));
		Address place = new Address(Locale.getDefault());
		place.setLocality("Srinagar");
		place.setCountryName("India");
		place.setLatitude(34.08);
		place.setLongitude(74.79);
		DeviceGeocoder.PLACES.add(place);
		// The name is built from locality and country, joined by a comma and a space.
		assertEquals("Srinagar, India", Utility.getLocationNameByLatLong(app, 34.08, 74.79));
		// The coordinates come back as {latitude, longitude} in that order.
		assertArrayEquals(new double[] { 34.08, 74.79 }, Utility.getLatLongByLocationName(app, "Srinagar"), 1e-9);
	}
}
