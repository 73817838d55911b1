/*
 * Standalone screen that inflates activity_terms, installs its toolbar as the action bar and gives
 * it a back arrow that leaves the screen.
 */
package com.dalromex.gentleharvest;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the terms and conditions (R.string.terms_text, set in activity_terms).
 */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // With no fragments on a back stack, onBackPressed finishes this activity.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Same Calligraphy wrapping as MainActivity, applied before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
