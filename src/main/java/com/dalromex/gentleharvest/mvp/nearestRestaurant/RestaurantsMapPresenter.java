/*
 * Runs a map screen of nearby restaurants. When the view asks for restaurants, it requests
 * location permission, connects a Google Play services location client, and turns each location it
 * receives into a nearest-restaurants web request whose result goes to the view.
 * locationServiceInit must run before fetchRestaurants or detach, because both use the client it
 * builds. If GPS is off, a broadcast receiver waits for the provider change and connects then. The
 * other methods forward user actions to the view, save an ordered restaurant, or start call and
 * email intents, and detach disconnects the client and unregisters the receiver.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.reaturants.RestaurantRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.utils.GpsFunc;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.Observable;

import timber.log.Timber;

public class RestaurantsMapPresenter extends MvpBasePresenter<RestaurantsMapView> implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Set only when GPS was off during a fetch, so detach unregisters it only when it is non-null.
     */
    private BroadcastReceiver gpsStateResiver;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created with LocationRequest.create() defaults and used only when the client has no last
     * known location.
     */
    private LocationRequest mLocationRequest;
    private RestaurantRepository restaurantRepository;

    public RestaurantsMapPresenter() {
        restaurantRepository = new RestaurantRepository(GentleHarvestApp.realmConfig);
    }

    /**
     * Builds the client and the request once, and later calls keep the existing instances, so the
     * callbacks stay bound to this presenter.
     */
    void locationServiceInit(Context context) {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        if (mLocationRequest == null) {
            mLocationRequest = LocationRequest.create();
        }
    }

    void fetchRestaurants(Context context) {
        // With no view attached nothing happens, not even the permission prompt, and the progress
        // shown here is hidden only by a later callback.
        if (getView() != null) {
            getView().onShowProgress();
            // If granted, it connects at once even with GPS off, and also starts listening for GPS
            // being switched on. If denied, it only hides the progress, so the view gets no list.
            GpsFunc.getGpsPermission(context).subscribe(granted -> {
                if (granted) {
                    fusedLocationInit(context);
                    if (!GpsFunc.isGpsOn(context)) {
                        subscrubeGpsOn(context);
                        getView().onNeedGpsOn();
                    }
                } else getView().onHideProgress();
            });
        }
    }

    // Connects to the location service once GPS gets switched on.
    private void subscrubeGpsOn(Context context) {
        if (gpsStateResiver == null) {
            gpsStateResiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // PROVIDERS_CHANGED fires for a change to any provider, so the GPS state is
                    // checked again before connecting.
                    if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                        if (GpsFunc.isGpsOn(context)) fusedLocationInit(context);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
            context.registerReceiver(gpsStateResiver, intentFilter);
        }
    }

    @Deprecated
    private void fetchCoordinate(Context context) {
        // Each emitted location is shown first, then flatMap swaps it for a nearest-restaurants
        // request. An error from either step only hides the progress.
        GpsFunc.locationObserver(context)
                .doOnNext(location -> {
                    if (getView() != null) getView().onLocation(location);
                })
                .flatMap(location -> WebService.getInstance().getNearestRestaurants(new LatLng(location.getLatitude(), location.getLongitude())))
                .subscribe(restaurants -> {
                            if (getView() != null) {
                                getView().onRestaurantList(restaurants);
                                getView().onHideProgress();
                            }
                        }
                        ,
                        throwable -> {
                            if (getView() != null) getView().onHideProgress();
                        }
                );
    }

    private void fusedLocationInit(Context context) {
        // The outcome arrives asynchronously, in onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }

    void placeOrder(Restaurant restaurant) {
        // Saves before notifying the view, so the restaurant is already in the repository whatever
        // the view does next.
        saveRestaurant(restaurant);
        if (getView() != null) {
            getView().onPlaceOrder(restaurant);
        }
    }

    void selectRestaurantItem(int position, Restaurant restaurant) {
        if (getView() != null) {
            getView().onItemSelected(position, restaurant);
        }
    }

    void call(Context context, String number) {
        // If CALL_PHONE is refused, the subscriber does nothing and no call intent starts.
        RxPermissions.getInstance(context).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
               context.startActivity(intent);
            }
        });

    }

    void email(Context context, String email) {
        // ACTION_SENDTO with a mailto URI opens apps that handle mailto, with the given address as
        // the recipient.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + email));
        context.startActivity(emailIntent);
    }

    void startDirection(Restaurant restaurant, Location location) {
        if (getView() != null) {
            getView().onDirection(restaurant, location);
        }
    }

    void saveRestaurant(Restaurant restaurant) {
        restaurantRepository.add(restaurant);
    }

    void detach(Context context) {
        // Needs locationServiceInit to have run first, otherwise mGoogleApiClient is null here.
        mGoogleApiClient.disconnect();
        if (gpsStateResiver != null) context.unregisterReceiver(gpsStateResiver);
    }


    // Uses the last known location if there is one, otherwise waits for updates.
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (location != null) {
            onLocationChanged(location);
        } else {
            // Each update later calls onLocationChanged, which starts a new web request for every
            // fix.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Timber.d(connectionResult.getErrorMessage());
    }


    @Override
    public void onLocationChanged(Location location) {
        // The view is checked again inside both callbacks because it can detach while the request
        // runs. On success it hides progress and then delivers the list. On failure it logs the
        // message and only hides progress.
        if (getView() != null) getView().onLocation(location);
        WebService.getInstance().getNearestRestaurants(new LatLng(location.getLatitude(), location.getLongitude()))

                .subscribe(restaurants -> {
                            if (getView() != null) {
                                getView().onHideProgress();
                                getView().onRestaurantList(restaurants);
                            }
                        }
                        ,
                        throwable -> {
                            Timber.d(throwable.getMessage());
                            if (getView() != null) getView().onHideProgress();
                        }
                );
    }
}
