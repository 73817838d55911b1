/*
 * Tests NearestActivity, the restaurant picker that the home screen's Change button opens. It
 * covers the list sorted by distance with opening hours, the map markers, call and directions, the
 * Place order result, and behaviour without permission or with GPS off. openNearest launches the
 * home first so the picker gets the exact intent Change builds, and loadedRow waits until all
 * three rows are bound before reading one. Location comes from device(...) or, in the last test,
 * from a fix simulated on the shadow LocationManager.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import static com.dalromex.gentleharvest.TestSupport.device;
import static com.dalromex.gentleharvest.TestSupport.open;
import static com.dalromex.gentleharvest.TestSupport.text;
import static com.dalromex.gentleharvest.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.repository.reaturants.AllRestauranst;
import com.dalromex.gentleharvest.data.repository.reaturants.RestaurantRepository;
import com.dalromex.gentleharvest.models.Restaurant;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectRestaurantTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /** Opens NearestActivity as the home screen's "Change" does. */
    private static Activity openNearest() throws Exception {
        Activity main = TestSupport.launch();
        main.findViewById(R.id.btnChangeView).performClick();
        Intent change = shadowOf(main).getNextStartedActivityForResult().intent;
        // The start is recorded in both the for-result list and the plain list. Draining the plain
        // one keeps it from being taken later for an intent the picker started, which the null
        // check after a call without permission depends on.
        shadowOf(main).getNextStartedActivity(); // the same start, from the shared record
        return open(NearestActivity.class, change);
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.restaurantsView);
    }

    private static View loadedRow(Activity activity, int position) throws Exception {
        // Every test expects the stub's three restaurants; a row read before binding would be
        // null.
        waitFor(() -> list(activity).getChildCount() == 3);
        return list(activity).getChildAt(position);
    }

    @Test
    public void nearestFirstWithDistanceHoursAndMarkersThenPlaceOrder() throws Exception {
        device(33.77, -118.19, true); // Long Beach
        Activity activity = openNearest();
        View first = loadedRow(activity, 0);
        assertEquals("200 Pine Ave, Long Beach, CA 90802", text(first, R.id.addressView));
        // Rows are sorted by distance from the device, shown with one decimal: 0.2, 24.9 and 26.0
        // miles.
        assertEquals("0.2 mi", text(first, R.id.distanceView));
        assertEquals("1301 Wilshire Blvd, Santa Monica, CA 90403", text(list(activity).getChildAt(1), R.id.addressView));
        assertEquals("24.9 mi", text(list(activity).getChildAt(1), R.id.distanceView));
        View pasadena = list(activity).getChildAt(2);
        assertEquals("88 W Colorado Blvd, Pasadena, CA 91105", text(pasadena, R.id.addressView));
        assertEquals("26.0 mi", text(pasadena, R.id.distanceView));

        List<GoogleMap> maps = new ArrayList<>();
        ((MapView) activity.findViewById(R.id.mapview)).getMapAsync(maps::add);
        List<Marker> markers = maps.get(0).getMarkers();
        assertEquals(3, markers.size());
        // Markers follow the same order, Long Beach first, at the latitude that the directions
        // intent below also uses.
        assertEquals(33.7683, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals("Gentle Harvest Long Beach, Long Beach", markers.get(0).getTitle());

        // tapping the row expands it: Pasadena is closed on Sundays, so its hours start on Monday
        View details = pasadena.findViewById(R.id.describeView);
        assertEquals(View.GONE, details.getVisibility());
        pasadena.findViewById(R.id.rowView).performClick();
        RecyclerView hours = pasadena.findViewById(R.id.hoursView);
        // Expanding binds the hours list asynchronously, so the test waits for both the visibility
        // change and the six rows.
        waitFor(() -> details.getVisibility() == View.VISIBLE && hours.getChildCount() == 6);
        assertEquals("Monday", text(hours.getChildAt(0), R.id.dayView));
        assertEquals("7:00 AM - 9:00 PM", text(hours.getChildAt(0), R.id.timeView));
        assertEquals("Saturday", text(hours.getChildAt(5), R.id.dayView));
        assertEquals("8:00 AM - 10:00 PM", text(hours.getChildAt(5), R.id.timeView));

        pasadena.findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Place order sets RESULT_OK and finishes the picker.
        assertTrue(activity.isFinishing());
        List<Restaurant> stored = new RestaurantRepository(GentleHarvestApp.realmConfig).query(new AllRestauranst());
        assertEquals(1, stored.size()); // in place of Long Beach, which the home screen stored
        assertEquals("r2", stored.get(0).getId());
    }

    @Test
    public void callNeedsThePermissionAndDirectionsOpenMaps() throws Exception {
        device(33.77, -118.19, true);
        Activity activity = openNearest();
        View first = loadedRow(activity, 0);
        first.findViewById(R.id.callView).performClick();
        // Without CALL_PHONE, the call button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        first.findViewById(R.id.callView).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel URI keeps the number's brackets, space and dash.
        assertEquals("tel:(562) 555-0123", call.getData().toString());

        first.findViewById(R.id.directionView).performClick();
        Intent direction = shadowOf(activity).getNextStartedActivity();
        // Directions use a geo URI built from the restaurant's coordinates and are limited to the
        // Google Maps package.
        assertEquals("geo:33.7683,-118.193", direction.getData().toString());
        assertEquals("com.google.android.apps.maps", direction.getPackage());
    }

    @Test
    public void noSpinnerWithoutPermissionAndTheGpsReceiverGoesWithTheScreen() throws Exception {
        // The picker is opened before any device setup, so location is not granted and the spinner
        // is never shown.
        assertEquals(View.INVISIBLE, openNearest().findViewById(R.id.progressView).getVisibility()); // not granted
        device(33.77, -118.19, false);
        // A second picker is set up with GPS off and destroyed at once. The empty receiver list
        // shows that its GPS receiver went away with it, and that the picker still open registered
        // none.
        Robolectric.buildActivity(NearestActivity.class).setup().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void gpsOffShowsTheSnackbarAndTheListLoadsOnceGpsComesOn() throws Exception {
        device(33.77, -118.19, false);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last known GPS location leaves the picker with no position, so the list
        // stays empty.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null); // no fix yet
        Activity activity = openNearest();
        assertEquals("Turn on location to calculate distance",
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertEquals(0, list(activity).getAdapter().getItemCount());

        // Turning GPS on and simulating a fix near Pasadena lets the picker load, and Pasadena
        // then sorts first.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.15);
        fix.setLongitude(-118.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        assertEquals("88 W Colorado Blvd, Pasadena, CA 91105", text(loadedRow(activity, 0), R.id.addressView));
    }
}
