/*
 * Drives sign-in. It checks the email format and password length, then logs in over the web
 * service. It stores a user built from the login response, then fetches full user details with
 * that response's ids. If an install id is given, it also sends an installation update. On success
 * it registers the user with UAirship, Answers and Apptentive, stores the details with the saved
 * token and password, and calls onLogin. Failures log a failed login event and become a view error
 * message; only non-401 HTTP errors are sent to Crashlytics.
 */
package com.dalromex.gentleharvest.mvp.signin;

import android.text.TextUtils;
import android.util.Patterns;

import com.apptentive.android.sdk.Apptentive;
import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.User;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.urbanairship.UAirship;

import java.net.HttpURLConnection;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

public class LogInPresenter extends MvpBasePresenter<LogInView> {

    /**
     * Taken once when the presenter is built and used for both success and failure login events.
     */
    private Answers answers = Answers.getInstance();
    private UserRepository userRepository;

    public LogInPresenter() {
        // The repository is opened with the app's shared Realm configuration, so records added
        // here are the ones queried later in the success callback.
        userRepository = new UserRepository(GentleHarvestApp.realmConfig);
    }

    public void signIn(String login, String password, String installationID) {
        // Invalid input stops here, before any progress or network call. verifyRequiredFields has
        // already asked the view to highlight the fields.
        if (!verifyRequiredFields(login, password)) {
            if (getView() != null) {
                getView().onError("Enter your email and password to continue");
            }
            return;
        }
        if (getView() != null) {
            getView().onProgressShow();
        }

        // doOnNext stores the login record before flatMap asks for details with its userId and id,
        // so the token lookup in the success callback can find it. Nothing runs until subscribe.
        Observable<User> call = WebService.getInstance().logIn(login, password)
                .doOnNext(loginRequest -> userRepository.add(new User(loginRequest.getId())))
                .flatMap(loginRequest -> WebService.getInstance().getUserDetails(loginRequest.getUserId(),
                        loginRequest.getId()));

        // installationID must not be null, since equals is called on it. An empty id skips the
        // installation update.
        if (!installationID.equals("")) {
            // The update is subscribed on its own and its errors are only printed, so a failed
            // update never fails the login chain.
            call = call.doOnNext(user -> WebService.getInstance().installationUpdate(installationID, user.getId()).subscribe(installData -> {}, Throwable::printStackTrace));
        }

        // The UAirship named user is set to the login string as typed, not to an id from the
        // response.
        call.subscribe(newUser -> {
                    UAirship.shared().getNamedUser().setId(login);
                    answers.logLogin(new LoginEvent().putMethod("email").putSuccess(true));
                    apptentiveInit(newUser);

                    //look at token and save user token and pass on phone storage
                    String token = userRepository.query(new UserFirst()).get(0).getToken();

                    // The token read above from the repository is copied onto the freshly fetched
                    // user along with the password. The add call then stores a record that holds
                    // both together with the details.
                    newUser.setToken(token);
                    newUser.setPass(password);
                    userRepository.add(newUser);

                    if (getView() != null) {
                        getView().onProgressHide();
                    }
                    loginSuccess();
                },
                throwable -> {
                    answers.logLogin(new LoginEvent().putMethod("email").putSuccess(false));
                    if (getView() != null) {
                        getView().onProgressHide();
                    }
                    // HTTP 401 with a view gives the check-credentials message. Any other HTTP
                    // code is sent to Crashlytics with a generic message. Non-HTTP errors get the
                    // generic message and no Crashlytics report.
                    if (throwable instanceof HttpException) {
                        HttpException error = (HttpException) throwable;
                        int errorCode = error.code();

                        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED && getView() != null) {
                            getView().onError("Login failed. Check your email or password.");
                        } else {
                            Crashlytics.logException(throwable);
                            if (getView() != null) {
                                getView().onError("Login failed. Please try again.");
                            }
                        }
                    } else if (getView() != null) {
                        getView().onError("Login failed. Please try again.");
                    }
                }
        );
    }

    //apptentive
    private void apptentiveInit(User userDetailsResponse) {

        Apptentive.setPersonEmail(userDetailsResponse.getEmail());
        Apptentive.setPersonName(userDetailsResponse.getFirstName());
    }

    //ensures that email and password are filled in correctly
    public boolean verifyRequiredFields(String login, String password) {
        boolean failed = false;
        if (!isValidEmail(login)) {
            failed = true;
            highlightField();
        }
        // Passwords need at least 4 characters. A null password throws here.
        if (password.length() < 4) {
            failed = true;
            highlightField();
        }
        return !failed;
    }

    private void highlightField() {
        if (getView() != null) {
            getView().onHighlightField();
        }
    }

    boolean isValidEmail(CharSequence target) {
        // A null or empty string returns false before the pattern is tried. Otherwise the whole
        // string must match Android's email pattern.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void loginSuccess() {
        if (getView() != null) {
            getView().onLogin();
        }
    }

}
