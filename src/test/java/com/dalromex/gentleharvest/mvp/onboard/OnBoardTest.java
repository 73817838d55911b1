/*
 * Tests the onboarding screen's buttons and its Facebook sign-in against the stub server.
 * facebookAnswers clicks the Facebook button and feeds the login screen's result straight back
 * through receiveResult, so the real login screen never runs. loggedIn builds the success payload
 * by reflection into the Facebook SDK's login result classes. A successful login must finish the
 * screen, open MainActivity and store a user the server knows; a cancel, a missing result or an
 * unreachable server each end in a toast.
 */
package com.dalromex.gentleharvest.mvp.onboard;

import static com.dalromex.gentleharvest.TestSupport.next;
import static com.dalromex.gentleharvest.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TestSupport;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.mvp.signin.LoginActivity;
import com.dalromex.gentleharvest.mvp.signup.SignUpActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnBoardTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.server();
    }

    /**
     * Returns the class name of the activity the button started, as next reports it.
     */
    private static String opens(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return next(activity);
    }

    /** Clicks the Facebook button and answers the Facebook login screen it starts. */
    private static void facebookAnswers(Activity activity, int resultCode, Intent data) {
        // Logging out first lets each call start a fresh login, so one test can call this several
        // times.
        LoginManager.getInstance().logOut(); // signed in to Facebook, the button offers to log out instead
        activity.findViewById(R.id.btnFb).performClick();
        IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(login.intent, resultCode, data);
    }

    /** What FacebookActivity hands back after a login that gave this token. */
    private static Intent loggedIn(AccessToken token) throws Exception {
        // Class.forName throws if these SDK classes are not found, failing the test before any
        // click.
        Class<?> request = Class.forName("com.facebook.login.LoginClient$Request");
        Constructor<?> newRequest = request.getDeclaredConstructor(LoginBehavior.class, Set.class,
                DefaultAudience.class, String.class, String.class);
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request, AccessToken.class);
        // The constructor and the factory method are not public, so access is forced before use.
        newRequest.setAccessible(true);
        result.setAccessible(true);
        Object req = newRequest.newInstance(LoginBehavior.NATIVE_WITH_FALLBACK, token.getPermissions(),
                DefaultAudience.FRIENDS, token.getApplicationId(), "auth");
        // createTokenResult is static, hence the null receiver; the result goes under the extra
        // key the SDK reads back.
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, req, token));
    }

    private static AccessToken token() {
        // nanoTime makes each token string different, so repeated logins never reuse one.
        return new AccessToken("fb" + System.nanoTime(), FacebookSdk.getApplicationId(), "fbuser",
                Collections.singleton("email"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null);
    }

    @Test
    public void buttonsLeadOnAndFacebookSignsIn() throws Exception {
        OnBoardActivity activity = open(OnBoardActivity.class, null);
        assertEquals(SignUpActivity.class.getName(), opens(activity, R.id.btnSighUp));
        assertEquals(LoginActivity.class.getName(), opens(activity, R.id.btnLogin));
        assertEquals(MainActivity.class.getName(), opens(activity, R.id.btnSkip));

        facebookAnswers(activity, Activity.RESULT_OK, loggedIn(token()));
        // Sign-in completes asynchronously after the server answers, so the test waits for the
        // screen to finish.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User user = new UserRepository(GentleHarvestApp.realmConfig).query(new UserFirst()).get(0);
        // The user stored after a Facebook login has an email ending in the loopback domain.
        assertTrue(user.getEmail(), user.getEmail().endsWith("@loopback.facebook.com"));
        // The server must accept the stored token for this user's details.
        TestSupport.await(WebService.getInstance().getUserDetails(user.getId(), user.getToken())).assertNoErrors();
    }

    @Test
    public void facebookCancelAndErrorShowTheirMessages() throws Exception {
        OnBoardActivity activity = open(OnBoardActivity.class, null);
        facebookAnswers(activity, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        // RESULT_OK without data counts as an error.
        facebookAnswers(activity, Activity.RESULT_OK, null);
        assertEquals("Error with facebook login", ShadowToast.getTextOfLatestToast());

        // Clears the earlier error toast so the wait below passes only on a new one caused by the
        // unreachable server.
        ShadowToast.reset();
        TestSupport.serverOutOfReach();
        facebookAnswers(activity, Activity.RESULT_OK, loggedIn(token()));
        TestSupport.waitFor(() -> "Error with facebook login".equals(ShadowToast.getTextOfLatestToast()));
    }
}
