/*
 * Callbacks OnBoardPresenter uses to show messages and open the guest, sign-up, log-in or
 * post-Facebook-login screens.
 */
package com.dalromex.gentleharvest.mvp.onboard;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface OnBoardView extends MvpView {

    void showMessage(String message);

    void onStartGuestDashboard();

    void onStartCreateAccount();

    void onStartLogIn();

    void onFacebookLoggedIn();


}
