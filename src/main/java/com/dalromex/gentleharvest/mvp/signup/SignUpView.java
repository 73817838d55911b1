/*
 * Lists the callbacks SignUpPresenter uses to update the sign-up screen, which SignUpFragment
 * implements.
 */
package com.dalromex.gentleharvest.mvp.signup;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface SignUpView extends MvpView {
    void onError(String message);
    void onHighlightField(ErrorField filed);
    void onUnHighlightField(ErrorField filed);
    void onUserExist(String email);
    void onProgressShow();
    void onProgressHide();
    void onCreateProfileSuccess();
    void onShowBirthdayDialog();
    void onBirthdaySet(int year, int month, int day);
}
