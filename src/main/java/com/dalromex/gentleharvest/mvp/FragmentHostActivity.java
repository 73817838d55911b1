/*
 * Activity base that shows a single fragment below a toolbar. onCreate inflates activity_fragment,
 * binds views, installs the toolbar as the action bar, and adds the fragment from createFragment
 * only when the container is empty. It implements ToolBarActions and Route for hosted fragments.
 * back finishes the activity, while clearStack, pushFragment, switchTab and showDialog do nothing.
 * Fonts come from Calligraphy wrapping the base context.
 */
package com.dalromex.gentleharvest.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * An activity that hosts one fragment under a toolbar, as PaymentReceiptActivity does.
 */
public abstract class FragmentHostActivity extends AppCompatActivity implements BaseMvpFragment.ToolBarActions, BaseMvpFragment.Route {

    /**
     * Called only when no fragment sits in fragmentContainer, so after a state restore it is not
     * called again.
     */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);

        // setTitle and setHasToolbar act only after this, because both do nothing while
        // getSupportActionBar returns null.
        setSupportActionBar(toolbar());

        // After a configuration change the fragment manager restores the previous fragment into
        // the container; checking first avoids adding a duplicate on top of it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment == null) {
            fragment = createFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }

    /**
     * Looks the toolbar up on every call instead of caching it.
     */
    private Toolbar toolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public void setTitle(final String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void setHasToolbar(final boolean hasToolbar) {
        if (getSupportActionBar() != null) {
            if (!hasToolbar) {
                getSupportActionBar().hide();
            } else {
                getSupportActionBar().show();
            }
        }
    }

    @Override
    public void showBackNavigation() {
        toolbar().setNavigationIcon(R.drawable.ic_arrow_back);
        // Routes the arrow through onBackPressed, the same path as the system back key.
        toolbar().setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void hideBackNavigation() {
        toolbar().setNavigationIcon(null);
    }

    @Override
    public void setNavigationListener(final View.OnClickListener onClickListener) {
        // Replaces any listener set by showBackNavigation, including the one that calls
        // onBackPressed.
        toolbar().setNavigationOnClickListener(onClickListener);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void clearStack() {

    }

    @Override
    public void pushFragment(final Fragment fragment) {

    }

    @Override
    public void switchTab(int tabId) {

    }

    @Override
    public void showDialog(final DialogFragment dialog) {

    }
}
