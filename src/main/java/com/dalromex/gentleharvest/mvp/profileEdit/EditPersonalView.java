/*
 * Callbacks the profile-edit presenter drives: user data, errors, progress, save success, missing
 * user, and the birthday picker and its result.
 */
package com.dalromex.gentleharvest.mvp.profileEdit;

import com.dalromex.gentleharvest.models.User;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface EditPersonalView extends MvpView {
    void onUser(User user);

    void onError(String message);

    void onProgressShow();

    void onProgressHide();

    void onProfileUpdated(User user);

    void onUserNotAvalible();

    void onShowBirthdayDialog();

    void onBirthdaySet(int year, int month, int day);
}
