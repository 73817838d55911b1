/*
 * Validates a new password and, if it passes, sends it with the reset token to the web service,
 * reporting progress, errors or the returned user to the attached view. Every view call is skipped
 * when no view is attached, for example after the screen is gone.
 */
package com.dalromex.gentleharvest.mvp.newPassword;

import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.User;
import com.crashlytics.android.Crashlytics;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public class NewPasswordPresenter extends MvpBasePresenter<NewPasswordView> {

    private final String token;
    private final WebService webService;


    public NewPasswordPresenter(WebService webService, String tkn) {
        token = tkn;
        this.webService = webService;
    }

    public void setNewPassword(String password, String confirmation) {

        // Checks run in order, so a mismatch is reported before length: "abc" against "abd" gets
        // the match error, not the length error.
        if (!password.equals(confirmation)) {
            if (getView() != null) {
                getView().showError("Passwords do not match.");
            }
            return;
        }
        // Length counts chars, so "abcdefg" (7) fails and "abcdefgh" (8) passes.
        if (password.length() < 8) {
            if (getView() != null) {
                getView().showError("Password must be at least 8 characters");
            }
            return;
        }
        if (getView() != null) {
            getView().showProgress();
        }

        webService.confirmPasswordReset(token, password)
                .subscribe(userResponse -> {
                    if (getView() != null) {
                        getView().hideProgress();
                        getView().passwordChanged(userResponse);
                    }
                }, throwable -> {
                    if (getView() != null) {
                        getView().hideProgress();
                        getView().showError("Error Resetting password. Please try again.");
                        Crashlytics.logException(throwable);
                    }
                });

    }
}
