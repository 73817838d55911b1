/*
 * Callbacks the new-password presenter drives: progress show and hide, error text, and the user
 * returned on success.
 */
package com.dalromex.gentleharvest.mvp.newPassword;

import com.dalromex.gentleharvest.models.User;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface NewPasswordView extends MvpView {

    void passwordChanged(User userObj);

    void showError(String error);

    void showProgress();

    void hideProgress();
}
