/*
 * Handles onboarding navigation requests and the Facebook login result for OnBoardView. On a
 * Facebook success it exchanges the Facebook access token with the web service, fetches the user's
 * details with the returned token, stores that user in the local repository and logs the outcome
 * to Answers. Navigation and message calls are dropped when no view is attached.
 */
package com.dalromex.gentleharvest.mvp.onboard;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.User;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.net.HttpURLConnection;

import retrofit2.adapter.rxjava.HttpException;

public class OnBoardPresenter extends MvpBasePresenter<OnBoardView> implements FacebookCallback<LoginResult> {

    private UserRepository userRepository;
    private Answers answers;

    public OnBoardPresenter() {
        // Reads the app's shared Realm configuration, so GentleHarvestApp.realmConfig must be set
        // before this presenter is built.
        userRepository = new UserRepository(GentleHarvestApp.realmConfig);
        answers = Answers.getInstance();
    }

    public void showMessage(String message) {
        if (getView() != null) {
            getView().showMessage(message);
        }
    }

    public void startGuestDashboard() {
        if (getView() != null) {
            getView().onStartGuestDashboard();
        }
    }

    public void startCreateAccount() {
        if (getView() != null) {
            getView().onStartCreateAccount();
        }
    }

    public void startLogIn() {
        if (getView() != null) {
            getView().onStartLogIn();
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        WebService.getInstance().loginFacebook(loginResult.getAccessToken().getToken())
                .flatMap(usersResponse -> WebService.getInstance().getUserDetails(usersResponse.getUserId(), usersResponse.getAccessToken())
                        .doOnNext(user -> user.setToken(usersResponse.getAccessToken())))
                .subscribe((User userResponse) -> {
                    answers.logLogin(new LoginEvent().putMethod("facebook").putSuccess(true));
                    userRepository.add(userResponse);
                    loginSuccess();
                }, throwable -> {
                    // Every failure, whether an HTTP 401, another HTTP code or a non-HTTP error,
                    // shows the same message, and every path skips the view when none is attached.
                    if (throwable instanceof HttpException) {
                        HttpException exception = (HttpException) throwable;
                        if (exception.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            if (getView() != null) {
                                getView().showMessage("Error with facebook login");
                            }
                        } else {
                            showMessage("Error with facebook login");
                        }
                    } else {
                        showMessage("Error with facebook login");
                    }
                    // A failed login is logged as an Answers login event with success false,
                    // whatever the error type.
                    answers.logLogin(new LoginEvent().putMethod("facebook").putSuccess(false));
                });

    }

    @Override
    public void onCancel() {
        showMessage("Cancelled");
    }

    @Override
    public void onError(FacebookException error) {
        error.printStackTrace();
        showMessage("Error with facebook login");
    }

    private void loginSuccess() {
        if (getView() != null) {
            getView().onFacebookLoggedIn();
        }
    }
}
