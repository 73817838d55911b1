/*
 * Screen for requesting a password reset link. start launches it with an email as EXTRA_EMAIL.
 * createFragment passes that extra, or null when it is absent, on to ResetPasswordFragment.
 */
package com.dalromex.gentleharvest.mvp.resetPassword;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dalromex.gentleharvest.mvp.FragmentHostActivity;

public class ResetPasswordActivity extends FragmentHostActivity {

    public static void start(Context context, String email) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(Intent.EXTRA_EMAIL, email);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        return ResetPasswordFragment.newInstance(getIntent().getStringExtra(Intent.EXTRA_EMAIL));
    }
}
