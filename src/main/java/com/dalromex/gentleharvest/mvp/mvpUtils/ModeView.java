/*
 * Callbacks telling a view to enter user mode with a given user, or guest mode.
 */
package com.dalromex.gentleharvest.mvp.mvpUtils;

import com.dalromex.gentleharvest.models.User;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ModeView extends MvpView {
    void onUserMode(User user);
    void onGuestMode();
}
