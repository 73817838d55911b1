/*
 * Hosts CardAddFragment under the shared toolbar. When the fragment reports a saved card through
 * onCardSaved, the activity returns RESULT_OK to its caller and closes.
 */
package com.dalromex.gentleharvest.mvp.addCard;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.mvp.FragmentHostActivity;

public class AddCardActivity extends FragmentHostActivity implements CardAddFragment.CardListener {

    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onCardSaved() {
        // setResult must run before finish so the calling activity receives RESULT_OK in its
        // result callback.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected Fragment createFragment() {
        return CardAddFragment.newInstance();
    }
}
