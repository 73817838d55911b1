/*
 * Hosts OnBoardFragment as the single fragment of a FragmentHostActivity screen.
 */
package com.dalromex.gentleharvest.mvp.onboard;

import android.support.v4.app.Fragment;

import com.dalromex.gentleharvest.mvp.FragmentHostActivity;

public class OnBoardActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return OnBoardFragment.newInstance();
    }
}
