/*
 * Hosts SignUpFragment as the single fragment of a FragmentHostActivity screen.
 */
package com.dalromex.gentleharvest.mvp.signup;

import android.support.v4.app.Fragment;

import com.dalromex.gentleharvest.mvp.FragmentHostActivity;

public class SignUpActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return SignUpFragment.newInstance();
    }
}
