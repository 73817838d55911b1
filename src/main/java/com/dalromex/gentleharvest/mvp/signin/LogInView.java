/*
 * Declares the callbacks LogInPresenter uses for progress, error messages, field highlighting and
 * a successful login.
 */
package com.dalromex.gentleharvest.mvp.signin;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface LogInView  extends MvpView {

    void onProgressShow();

    void onProgressHide();

    void onError(String message);

    void onHighlightField();

    void onLogin();
}
