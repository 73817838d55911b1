/*
 * Adds sign-up and sign-out callbacks to ModeView's mode callbacks.
 */
package com.dalromex.gentleharvest.mvp.profile;

import com.dalromex.gentleharvest.mvp.mvpUtils.ModeView;

public interface ProfileView extends ModeView {
    
    void onSignUp();
    
    void onSignOut();
    
    void onSignedOut();
}
