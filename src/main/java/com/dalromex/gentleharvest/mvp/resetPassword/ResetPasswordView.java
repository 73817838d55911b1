/*
 * Declares what the reset password screen offers: reading or receiving the email, showing or
 * hiding progress, and reporting success or an error message.
 */
package com.dalromex.gentleharvest.mvp.resetPassword;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ResetPasswordView extends MvpView {
    String getEmailAddress();

    void showProgress();

    void hideProgress();

    void onEmailAddress(String email);

    void passwordResetSuccess();

    void showError(String message);
}
