/*
 * Launches the app through its manifest launcher entry under Robolectric and checks the first
 * screen a guest sees: MainActivity on the dashboard, showing the address of the restaurant the
 * server sends.
 */
package com.dalromex.gentleharvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalromex.gentleharvest.mvp.home.DashboardFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    @Test
    public void launcherShowsTheHomeTabAsGuestWithTheServersRestaurant() throws Exception {
        Activity activity = TestSupport.launch();
        assertTrue(activity instanceof MainActivity);
        TextView address = activity.findViewById(R.id.addressView);
        // The address arrives asynchronously, so the test runs the main looper until it shows
        // before comparing the full text.
        TestSupport.waitFor(() -> address.getText().toString().startsWith("1301 Wilshire Blvd"));
        assertEquals("1301 Wilshire Blvd, Santa Monica CA", address.getText().toString());
        assertTrue(((MainActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer) instanceof DashboardFragment);
        // With nobody signed in, the user panel stays hidden and the new account button shows.
        assertEquals(View.GONE, activity.findViewById(R.id.userView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNewAccount).getVisibility());
    }
}
