/*
 * Hosts SignInFragment as the single fragment of a FragmentHostActivity screen. fragmentContainer
 * and toolbar are filled by LoginActivity_ViewBinding.
 */
package com.dalromex.gentleharvest.mvp.signin;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.mvp.FragmentHostActivity;

public class LoginActivity extends FragmentHostActivity {

    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected Fragment createFragment() {
        return SignInFragment.newInstance();
    }
}
