package com.dalromex.gentleharvest.mvp.onboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OnBoardActivity extends AppCompatActivity implements BaseMvpFragment.ToolBarActions, BaseMvpFragment.Route {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment == null) {
            fragment = OnBoardFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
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
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void hideBackNavigation() {
        toolbar.setNavigationIcon(null);
    }

    @Override
    public void setNavigationListener(final View.OnClickListener onClickListener) {
        toolbar.setNavigationOnClickListener(onClickListener);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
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
