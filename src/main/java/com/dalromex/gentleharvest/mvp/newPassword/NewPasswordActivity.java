/*
 * Hosts the new-password form. It hands the fragment the access_token query parameter of the
 * intent's data URI, or null when the intent has no URI or the parameter is absent.
 */
package com.dalromex.gentleharvest.mvp.newPassword;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.dalromex.gentleharvest.mvp.FragmentHostActivity;

public class NewPasswordActivity extends FragmentHostActivity {

    /**
     * The token of the reset link gentleharvest://reset-password?access_token=TOKEN that opened this screen.
     */
    private String accessToken() {
        Uri data = getIntent().getData();
        return data != null ? data.getQueryParameter("access_token") : null;
    }

    @Override
    protected Fragment createFragment() {
        return NewPasswordFragment.newInstance(accessToken());
    }
}
