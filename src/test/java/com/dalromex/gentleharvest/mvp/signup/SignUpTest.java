/*
 * Robolectric tests of the sign-up screen, run against a stub server. create() fills the five
 * fields in FIELDS order and presses create. Valid input signs the new user in, stores the chosen
 * birthday and ties the installation to the user. When started for a result, the screen returns
 * RESULT_OK and starts nothing. Bad fields are marked red, a used e-mail offers login with it, and
 * leaving before the server answers must not crash.
 */
package com.dalromex.gentleharvest.mvp.signup;

import static com.dalromex.gentleharvest.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.crashlytics.android.answers.Answers;
import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.mvp.signin.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The order here sets the order of the values passed to create.
     */
    private static final int[] FIELDS = {R.id.fnameView, R.id.lnameView, R.id.emailView, R.id.passView, R.id.cpassView};

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /** Fills first name, last name, e-mail, password and confirmation, and creates the account. */
    private static void create(Activity activity, String... values) {
        // values must have at least as many entries as FIELDS, or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) activity.findViewById(FIELDS[i])).setText(values[i]);
        }
        activity.findViewById(R.id.btnCreateProfile).performClick();
    }

    @Test
    public void newAccountIsSignedInAndOpensTheDashboard() throws Exception {
        String installId = register();
        SignUpActivity activity = open(SignUpActivity.class, null);
        activity.findViewById(R.id.birthdayView).performClick();
        DatePickerPopWin picker = (DatePickerPopWin) shadowOf(app()).getLatestPopupWindow();
        // Choosing month 3 and day 14 shows "3" and "14" and is later stored as "3/14".
        picker.monthLoopView.setValue(3);
        picker.dayLoopView.setValue(14);
        picker.confirmBtn.performClick();
        assertEquals("3", text(activity, R.id.monthView));
        assertEquals("14", text(activity, R.id.dayView));

        String email = newEmail();
        create(activity, "Ann", "Lee", email, "secret1", "secret1");
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User user = new UserRepository(GentleHarvestApp.realmConfig).query(new UserFirst()).get(0);
        assertEquals(email, user.getEmail());
        assertEquals("3/14", user.getBirthday());
        TestSupport.await(WebService.getInstance().getUserDetails(user.getId(), user.getToken())).assertNoErrors();
        TestSupport.waitFor(() -> installation(installId).contains("\"userId\":\"" + user.getId() + "\""));
    }

    @Test
    public void startedForResultItReturnsOk() throws Exception {
        register();
        // An intent from newIntentForResult makes success return RESULT_OK instead of opening the
        // dashboard.
        SignUpActivity activity = open(SignUpActivity.class, SignUpFragment.newIntentForResult(app()));
        create(activity, "Ann", "Lee", newEmail(), "secret1", "secret1");
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheAnswerDoesNotCrash() throws Exception {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate()); // no installation: its update fails, on the main thread
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { throw new AssertionError(e); }); // a crash ends the app
        String email = newEmail();
        for (int i = 0; i < 2; i++) { // a new account, then one with the same e-mail
            ActivityController<SignUpActivity> screen = Robolectric.buildActivity(SignUpActivity.class).setup();
            // The Answers event count is taken before each attempt, and the test waits for it to
            // rise, which shows the answer was handled after the screen was destroyed.
            int events = Answers.getInstance().getEvents().size();
            create(screen.get(), "Ann", "Lee", email, "secret1", "secret1");
            screen.destroy();
            TestSupport.waitFor(() -> Answers.getInstance().getEvents().size() > events);
        }
        Thread.currentThread().setUncaughtExceptionHandler(null);
        RxJavaHooks.reset();
    }

    @Test
    public void missingOrWrongFieldsAreMarked() {
        SignUpActivity activity = open(SignUpActivity.class, null);
        int red = ContextCompat.getColor(activity, R.color.color_red_error);
        // Here only the password field turns red; the name and e-mail fields keep their normal
        // color.
        create(activity, "Ann", "Lee", "ann@example.com", "abc", "abc");
        assertTrue(ShadowToast.showedToast("Passwords do not match."));
        assertTrue(ShadowToast.showedToast("Please complete all required fields."));
        assertEquals(red, ((TextView) activity.findViewById(R.id.passView)).getCurrentTextColor());
        assertNotEquals(red, ((TextView) activity.findViewById(R.id.fnameView)).getCurrentTextColor());
        assertNotEquals(red, ((TextView) activity.findViewById(R.id.emailView)).getCurrentTextColor());

        // Cleared so showedToast below sees only the toasts from the second attempt.
        ShadowToast.reset();
        // Empty names, a bad e-mail and different passwords mark all five fields, and the
        // required-fields toast comes last.
        create(activity, "", "", "not-an-email", "secret1", "secret2");
        for (int id : FIELDS) {
            assertEquals(red, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
        assertTrue(ShadowToast.showedToast("Passwords do not match."));
        assertEquals("Please complete all required fields.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void usedEmailOffersToLogInWithIt() throws Exception {
        String email = newEmail();
        // The account is created straight through the web service, so the e-mail is already taken
        // when the screen submits it.
        TestSupport.await(WebService.getInstance().createProfile("Ann", "Lee", email, "secret1", "", "")).assertNoErrors();
        SignUpActivity activity = open(SignUpActivity.class, null);
        create(activity, "Ann", "Lee", email, "secret1", "secret1");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the dialog's positive button starts login, which is opened with the used e-mail
        // filled in.
        ShadowLooper.idleMainLooper();

        LoginActivity login = open(LoginActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals(email, text(login, R.id.emailView));
    }
}
