/*
 * Robolectric tests of the settings tab and the profile editor, run against a stub server and the
 * app's local Realm store. A guest sees Sign In, terms, help and version, with no payment or
 * personal-info rows. Signing out clears the stored user, ends the server session and clears the
 * installation's user id. Profile edits are checked locally first, then saved on both the server
 * and the device, including when the user leaves before the save answers. stored() reads the Realm
 * users: an empty list means signed out, and get(0) is taken as the signed-in user.
 */
package com.dalromex.gentleharvest.mvp.profile;

import static com.dalromex.gentleharvest.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TermsActivity;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.mvp.onboard.OnBoardActivity;
import com.dalromex.gentleharvest.mvp.profileEdit.ProfileEditFragment;
import com.dalromex.gentleharvest.mvp.signin.LoginActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Only starts the server; tests reach it through the TestSupport helpers, so the returned
        // value is not kept.
        TestSupport.server();
    }

    /** The app as launched, on its settings tab. */
    private static MainActivity settings() throws Exception {
        // The app is launched as a user would open it, then switched to the settings tab.
        MainActivity activity = (MainActivity) TestSupport.launch();
        click(activity, R.id.tab_settings);
        return activity;
    }

    private static TextView view(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    private static List<User> stored() {
        return new UserRepository(GentleHarvestApp.realmConfig).query(new UserFirst());
    }

    /** Makes an account and signs in with it on the sign-in screen. */
    private static User signedIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        signIn(login, newAccount(), "secret1");
        // Sign-in completes asynchronously; the user is in the store only once the login screen is
        // finishing.
        TestSupport.waitFor(login::isFinishing);
        return stored().get(0);
    }

    @Test
    public void guestSettingsOfferSignInTermsHelpAndVersionButNoProfile() throws Exception {
        MainActivity activity = settings();
        assertEquals("Sign In", text(activity, R.id.signView));
        assertEquals(View.GONE, activity.findViewById(R.id.paymentView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.personalInfoView).getVisibility());
        assertEquals("Version 1.3.1", text(activity, R.id.versionView));

        click(activity, R.id.termsBtnView);
        // The terms screen is opened from the intent that the settings tab just started.
        TermsActivity terms = open(TermsActivity.class, shadowOf(activity).getNextStartedActivity());
        assertTrue(text(terms, R.id.termsView).startsWith("Terms and Conditions"));
        activity.pushFragment(ProfileEditFragment.newInstance()); // no stored user: nothing to save
        // Runs the pending fragment transaction so the editor's button exists before it is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.findViewById(R.id.btnCreateProfile).isEnabled());
        activity.back();
        ShadowLooper.idleMainLooper();
        // The count is read before and after the click, so the assertion shows that help opened
        // the message center exactly once, whatever earlier tests did.
        int requests = Apptentive.getMessageCenterRequests();
        click(activity, R.id.helpButton);
        assertEquals(requests + 1, Apptentive.getMessageCenterRequests());

        click(activity, R.id.signView);
        // For a guest, the sign-in row opens onboarding and closes the main screen.
        assertEquals(OnBoardActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signOutEndsTheSessionOnTheServerTheInstallationAndTheDevice() throws Exception {
        // The installation's JSON carries the signed-in user id after sign-in and an empty userId
        // after sign-out; both are polled because the updates arrive asynchronously.
        String installId = register();
        User user = signedIn();
        TestSupport.waitFor(() -> installation(installId).contains("\"userId\":\"" + user.getId() + "\""));
        MainActivity activity = settings();
        assertEquals("Sign out", text(activity, R.id.signView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paymentView).getVisibility());

        click(activity, R.id.signView);
        assertEquals(OnBoardActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
        assertTrue(stored().isEmpty());
        // The old token is retried until the server rejects it, which shows the session was ended
        // on the server and not only on the device.
        TestSupport.waitFor(() -> !TestSupport.await(WebService.getInstance().getUserDetails(user.getId(),
                user.getToken())).getOnErrorEvents().isEmpty());
        TestSupport.waitFor(() -> installation(installId).contains("\"userId\":\"\""));
    }

    /** SAVE shows "Updating" as it sends the update, before the main looper runs again. */
    private static void assertSaveRefused(Activity activity) {
        activity.findViewById(R.id.btnCreateProfile).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // A save that passed local checks would show the progress dialog at once, so a null or
        // hidden dialog means no update was sent.
        assertTrue(progress == null || !progress.isShowing());
        // Lets posted work such as the toast run before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndTheDevice() throws Exception {
        User user = signedIn();
        MainActivity activity = settings();
        click(activity, R.id.personalInfoView);
        assertEquals("Ann", text(activity, R.id.fnameView));
        assertEquals(user.getEmail(), text(activity, R.id.emailView));
        assertEquals("5550100", text(activity, R.id.phoneView));

        click(activity, R.id.birthdayView);
        // The birthday picker opens as a popup; choosing month 7 and day 4 fills the two fields
        // and is later stored as "7/4", month first.
        DatePickerPopWin picker = (DatePickerPopWin) shadowOf(app()).getLatestPopupWindow();
        picker.monthLoopView.setValue(7);
        picker.dayLoopView.setValue(4);
        picker.confirmBtn.performClick();
        assertEquals("7", text(activity, R.id.monthView));
        assertEquals("4", text(activity, R.id.dayView));

        view(activity, R.id.fnameView).setText("Bea");
        // A malformed e-mail is refused before anything is sent, even with a valid first name.
        view(activity, R.id.emailView).setText("not-an-email");
        assertSaveRefused(activity);
        view(activity, R.id.emailView).setText(user.getEmail());
        view(activity, R.id.passView).setText("newsecret");
        // The confirmation differs only in the case of its last letter, so the match is
        // case-sensitive.
        view(activity, R.id.cpassView).setText("newsecreT");
        assertSaveRefused(activity);
        assertEquals("Passwords do not match.", ShadowToast.getTextOfLatestToast());

        view(activity, R.id.cpassView).setText("newsecret");
        click(activity, R.id.btnCreateProfile);
        // When the save succeeds, the editor returns to ProfileFragment, so waiting for it marks
        // the end of the save.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof ProfileFragment);
        User saved = stored().get(0);
        assertEquals("Bea", saved.getFirstName());
        assertEquals("7/4", saved.getBirthday());
        assertEquals("newsecret", saved.getPass());
        // The server is asked with the token now stored on the device, confirming the new name was
        // saved remotely too.
        assertEquals("Bea", TestSupport.await(WebService.getInstance().getUserDetails(user.getId(), saved.getToken()))
                .getOnNextEvents().get(0).getFirstName());

        click(activity, R.id.personalInfoView); // saves again, and leaves before the answer
        view(activity, R.id.fnameView).setText("Cy");
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { throw new AssertionError(e); }); // a crash ends the app
        activity.findViewById(R.id.btnCreateProfile).performClick();
        // Leaving at once and running the pending transactions removes the editor before the
        // server answers.
        activity.back();
        activity.getSupportFragmentManager().executePendingTransactions();
        TestSupport.waitFor(() -> "Cy".equals(stored().get(0).getFirstName()));
        // The handler is cleared so later tests on this thread do not turn their exceptions into
        // assertion errors.
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }
}
