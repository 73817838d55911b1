/*
 * Relays Google API client connection events and wallet readiness to the attached checkout view.
 * Each view call is skipped when no view is attached. A successful connection asks the view to
 * initialise the wallet, and walletIsReady asks it to show Android Pay.
 */
package com.dalromex.gentleharvest.mvp.checkout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public class CheckoutPresenter extends MvpBasePresenter<CheckoutView>
        implements GoogleApiClient.ConnectionCallbacks,
                   GoogleApiClient.OnConnectionFailedListener {


    public void walletIsReady() {

        if (getView() != null) getView().onShowAndroidPay();
    }


    /**
     * The bundle is ignored. The null check covers a connection that completes after the view has
     * detached.
     */
    @Override public void onConnected(@Nullable Bundle bundle) {
        if (getView() != null) getView().onWalletInit();
    }


    @Override public void onConnectionSuspended(int i) {

    }


    @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
