/*
 * Robolectric tests of sign-in, password reset and the reset link, run against a stub server.
 * Successful sign-in stores the user with a working token, ties the installation to the user and
 * opens MainActivity. Bad input and wrong passwords are refused, and leaving mid-request must not
 * crash. The reset flow captures the link the server prints, opens it as a deep link, sets a new
 * password and signs in with it.
 */
package com.dalromex.gentleharvest.mvp.signin;

import static com.dalromex.gentleharvest.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.repository.preferences.AppSettings;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.mvp.newPassword.NewPasswordActivity;
import com.dalromex.gentleharvest.mvp.resetPassword.ResetPasswordActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    private static EditText edit(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    @Test
    public void signInStoresTheUserTiesTheInstallationAndOpensTheDashboard() throws Exception {
        String email = newAccount();
        String installId = register();

        // An e-mail passed in EXTRA_EMAIL is filled into the e-mail field.
        LoginActivity activity = open(LoginActivity.class, new Intent().putExtra(Intent.EXTRA_EMAIL, email));
        assertEquals(email, edit(activity, R.id.emailView).getText().toString());
        signIn(activity, email, "secret1");
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), next(activity));
        User user = new UserRepository(GentleHarvestApp.realmConfig).query(new UserFirst()).get(0);
        assertEquals(email, user.getEmail());
        assertEquals("secret1", user.getPass());
        // The stored token must work on the server, not just be saved.
        TestSupport.await(WebService.getInstance().getUserDetails(user.getId(), user.getToken())).assertNoErrors();
        TestSupport.waitFor(() -> installation(installId).contains("\"userId\":\"" + user.getId() + "\""));
    }

    @Test
    public void badFieldsAndAWrongPasswordAreRefused() throws Exception {
        String email = newAccount();
        LoginActivity activity = open(LoginActivity.class, null);
        int red = ContextCompat.getColor(activity, R.color.color_red_error);
        // A malformed e-mail gives the generic prompt and turns both fields red.
        signIn(activity, "not-an-email", "secret1");
        assertEquals("Enter your email and password to continue", ShadowToast.getTextOfLatestToast());
        assertEquals(red, edit(activity, R.id.emailView).getCurrentTextColor());
        assertEquals(red, edit(activity, R.id.passView).getCurrentTextColor());
        // Cleared so the next assertion reads the toast from the next attempt, not the one before
        // it.
        ShadowToast.reset();
        // A three-character password gets the same prompt as a bad e-mail.
        signIn(activity, email, "abc");
        assertEquals("Enter your email and password to continue", ShadowToast.getTextOfLatestToast());

        signIn(activity, email, "wrong-password");
        TestSupport.waitFor(() -> "Login failed. Check your email or password.".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login stores no user.
        assertTrue(new UserRepository(GentleHarvestApp.realmConfig).query(new UserFirst()).isEmpty());
    }

    @Test
    public void leavingBeforeTheAnswerDoesNotCrash() throws Exception {
        String email = newAccount();
        new AppSettings(app()).saveInstallId("unknown"); // the server fails its update,
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate()); // here on the main thread
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { throw new AssertionError(e); }); // a crash ends the app
        // setup creates, starts and resumes the screen, which is then destroyed before the answer
        // arrives.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        signIn(screen.get(), email, "secret1");
        screen.destroy();
        // Sign-in still completes after the screen is gone: the user ends up stored with the
        // password.
        TestSupport.waitFor(() -> "secret1".equals(new UserRepository(GentleHarvestApp.realmConfig).query(new UserFirst()).get(0).getPass()));
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // Restores the normal Rx schedulers so later tests run their IO work off the main thread
        // again.
        RxJavaHooks.reset();
    }

    /** Sign-in's "Forgot password" with this e-mail typed in. */
    private static ResetPasswordActivity forgotPassword(String email) {
        LoginActivity login = open(LoginActivity.class, null);
        edit(login, R.id.emailView).setText(email);
        click(login, R.id.forgotPassword);
        // The reset screen opens from the intent the login screen started and carries over the
        // typed e-mail.
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals(email, edit(reset, R.id.emailInput).getText().toString());
        return reset;
    }

    private static void newPassword(Activity activity, String password, String confirmation) {
        edit(activity, R.id.password).setText(password);
        edit(activity, R.id.confirmation).setText(confirmation);
        click(activity, R.id.changeButton);
    }

    @Test
    public void theResetLinkSetsANewPasswordThatSignsIn() throws Exception {
        String email = newAccount();
        ResetPasswordActivity reset = forgotPassword(email);
        // The original stream is kept so it can be put back once the link has been printed.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream(); // the server prints the link it mails
        // Auto-flush puts each printed line into the buffer at once, so the link is there when it
        // is searched.
        System.setOut(new PrintStream(printed, true));
        click(reset, R.id.resetButton);
        TestSupport.waitFor(reset::isFinishing);
        System.setOut(out);
        assertEquals("Check your email for the link to reset your password.", ShadowToast.getTextOfLatestToast());
        // \S+ takes the token up to the first whitespace, so the match is the whole link without
        // the text around it.
        Matcher link = Pattern.compile("gentleharvest://reset-password\\?access_token=\\S+").matcher(printed.toString());
        assertTrue(link.find());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group()));
        // Resolving through the package manager checks that the manifest sends this scheme to
        // NewPasswordActivity.
        assertEquals(NewPasswordActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        NewPasswordActivity change = open(NewPasswordActivity.class, view);
        newPassword(change, "longsecret", "longsecret");
        TestSupport.waitFor(change::isFinishing);
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());

        // After the change, the login screen opens with the same e-mail filled in.
        LoginActivity login = open(LoginActivity.class, shadowOf(change).getNextStartedActivity());
        assertEquals(email, edit(login, R.id.emailView).getText().toString());
        signIn(login, email, "longsecret");
        TestSupport.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
    }

    @Test
    public void unknownEmailAndBadNewPasswordsAreRefused() throws Exception {
        // nanoTime makes an address no account uses, so the server answers 404 and its status text
        // is shown as is.
        ResetPasswordActivity reset = forgotPassword("nobody" + System.nanoTime() + "@example.com");
        click(reset, R.id.resetButton);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());

        NewPasswordActivity change = open(NewPasswordActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gentleharvest://reset-password?access_token=unknown")));
        // Local checks run before any request: first a mismatch that differs only in letter case,
        // then "short", which has 5 characters, under the 8 needed.
        newPassword(change, "longsecret", "longsecreT");
        assertEquals("Passwords do not match.", ShadowToast.getTextOfLatestToast());
        newPassword(change, "short", "short");
        assertEquals("Password must be at least 8 characters", ShadowToast.getTextOfLatestToast());
        newPassword(change, "longsecret", "longsecret");
        // Only the last attempt reaches the server, which rejects the made-up token.
        TestSupport.waitFor(() -> "Error Resetting password. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
