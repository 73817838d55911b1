/*
 * Sets up process-wide state when the app starts: it builds the shared Realm configuration, points
 * the Stripe server-side library at an API key resource and a base URL, initializes WebService and
 * the Facebook SDK, and starts RegistrationService. Other classes reach it through get(context)
 * and the static realmConfig field.
 */
package com.dalromex.gentleharvest;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.gcm.RegistrationService;
import com.facebook.FacebookSdk;
import com.stripe.android.Stripe;
import com.stripe.exception.AuthenticationException;

import io.realm.RealmConfiguration;

public class GentleHarvestApp extends Application {

    public static RealmConfiguration realmConfig;

    /** Base URL of the Gentle Harvest API. */
    public static String endpoint() {
        // Reads the JVM system property gentleharvest.endpoint; when it is not set, falls back to
        // a local server on port 3000.
        return System.getProperty("gentleharvest.endpoint", "http://localhost:3000/");
    }

    public static GentleHarvestApp get(Context context) {
        // The cast succeeds only when the app's Application object is this class; any other
        // Application class throws ClassCastException here.
        return (GentleHarvestApp) context.getApplicationContext();
    }

    /**
     * Builds a new Stripe client on every call from the publishable key resource; the checked
     * AuthenticationException the constructor declares is rethrown unchecked as
     * IllegalStateException.
     */
    public Stripe getStripe() {
        try {
            return new Stripe(getString(R.string.stripe_publishable_key));
        } catch (AuthenticationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // realmConfig is assigned only here, so code that reads it before onCreate has run sees
        // null.
        realmConfig = new RealmConfiguration.Builder(this).build();
        com.stripe.Stripe.apiKey = getString(R.string.stripe_secret_key);
        // Like endpoint(), the base URL comes from a system property, here gentleharvest.stripe,
        // with a localhost default.
        com.stripe.Stripe.overrideApiBase(System.getProperty("gentleharvest.stripe", "http://localhost:3000"));
        WebService.init(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        startService(new Intent(this, RegistrationService.class));
    }
}
