/*
 * Shows restaurants both as markers on a Google map and as a snapping list inside a bottom sheet,
 * acting as the view side of a presenter pair. onViewCreated binds the views, hands the activity
 * to the presenter's location service, builds the list and starts loading the map. Once the map is
 * ready, the fragment asks for GPS permission, centres the camera on the user and starts the
 * restaurant fetch. Results and the user's location come back through the view callbacks, which
 * fill the adapter and place markers. The bottom sheet's state sets the toolbar title and bar
 * visibility, and returning from the location settings screen fetches again.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.utils.GpsFunc;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;

import java.util.List;

import rx.Observable;

public class SelectRestaurantFragment extends BaseMvpFragment<RestaurantsMapView, RestaurantsMapPresenter> implements OnMapReadyCallback, RestaurantsMapView {

    /*request code for returning from the location settings screen*/
    private static final int RC_GPSSETTINGS = 4235;

    @BindView(R.id.restaurantsView)
    RecyclerView restaurantsView;


    @BindView(R.id.mapview)
    MapView mapview;

    /**
     * Null until onMapReady assigns it; onRestaurantList checks it before adding markers.
     */
    private GoogleMap map;
    @BindView(R.id.bottom_sheet)
    View bottomSheet;

    @BindView(R.id.progressView)
    ProgressBar progressView;

    /**
     * Created in onViewCreated with the presenter; the list and location callbacks write into it,
     * so they rely on the view having been created.
     */
    private RestaurantsAdapter adapter;
    private SnappyLinearLayoutManager layoutManager;


    public static SelectRestaurantFragment newInstance() {
        return new SelectRestaurantFragment();
    }

    /**
     * Wraps bottomSheet once onViewCreated has run, and is used by the list, marker and camera
     * handlers to expand or collapse the sheet.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    public SelectRestaurantFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_restaurant, container, false);
    }

    @android.support.annotation.NonNull
    @Override
    public RestaurantsMapPresenter createPresenter() {
        return new RestaurantsMapPresenter();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields from view; every line below that touches restaurantsView,
        // mapview, bottomSheet or progressView depends on this running first.
        ButterKnife.bind(this, view);
        getToolBar().setTitle("SELECT NEAREST RESTAURANT");

        /*Setup location service and pass the context*/
        presenter.locationServiceInit(getActivity());

        adapter = new RestaurantsAdapter(presenter);
        /*smooth scroller thing like ViewPager*/
        layoutManager = new SnappyLinearLayoutManager(getActivity());
        // Scrolling settles with the target item's start edge aligned and eases out as it slows.
        layoutManager.setSnapType(SnapType.START);
        layoutManager.setSnapInterpolator(new DecelerateInterpolator());

        /*restaurants list*/

        restaurantsView.setLayoutManager(layoutManager);
        restaurantsView.setAdapter(adapter);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // MapView needs its lifecycle forwarded, and onCreate must come before getMapAsync;
        // onMapReady is then called on this fragment.
        mapview.onCreate(savedInstanceState);

        mapview.getMapAsync(this);

        // Collapsed restores the list title and shows the bar, and expanded switches to the
        // details title and hides it; other states, such as dragging, leave both unchanged.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //showing the different states
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    SelectRestaurantFragment.this.getToolBar().setTitle("SELECT NEAREST RESTAURANT");
                    // getBarActions can return null, so the bar is only toggled when one is
                    // available.
                    if (SelectRestaurantFragment.this.getBarActions()!=null){
                        SelectRestaurantFragment.this.getBarActions().showBar();
                    }
                } else
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    SelectRestaurantFragment.this.getToolBar().setTitle("RESTAURANT DETAILS");
                    if (SelectRestaurantFragment.this.getBarActions()!=null){
                        SelectRestaurantFragment.this.getBarActions().hideBar();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        // The my-location layer and the location stream are only started once permission is
        // granted; if it is denied, the map has neither.
        GpsFunc.getGpsPermission(getActivity())
                .subscribe(granted -> {

                    if (granted) {

                        map.setMyLocationEnabled(true);

                        // Each emitted location re-centres the camera on the user at zoom level
                        // 10; errors from the stream are ignored.
                        GpsFunc.locationObserver(getActivity())
                                .subscribe(location -> {
                                    CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 10f);
                                    map.animateCamera(cameraPosition);
                                }, throwable -> {
                                    //Location errors
                                });
                    }
                });
        // Runs right after subscribing and regardless of the permission result, so restaurants
        // load even without GPS access.
        presenter.fetchRestaurants(getContext());
    }


    @Override
    public void onRestaurantList(List<Restaurant> restaurants) {

        // The list is filled even if the map does not exist yet; markers are only added once map
        // has been set.
        adapter.addRange(restaurants);

        if (map != null) {
            // Observable.from walks the list one restaurant at a time and places a marker titled
            // "name, city" at its coordinates; for example, a restaurant Oak in Riverton is titled
            // "Oak, Riverton".
            Observable.from(restaurants)
                    .subscribe(restaurant -> {
                        map.setOnCameraMoveStartedListener(i ->
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));

                        map.addMarker(new MarkerOptions()
                                .position(new LatLng(restaurant.getLocation().getLat(), restaurant.getLocation().getLng())))
                                .setTitle(restaurant.getName() + ", " + restaurant.getCity());

                        // The camera-move and marker-click listeners both collapse the sheet;
                        // returning false keeps the map's default marker handling of centring and
                        // showing the title.
                        map.setOnMarkerClickListener(marker -> {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            return false;
                        });
                    });

        }
    }

    @Override
    public void onItemSelected(int position, Restaurant restaurant) {

        // Expands the sheet only if it is not already expanded, then scrolls the list to the
        // chosen item.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        }

        // The scroll is posted 300 ms later instead of running at once, so it is requested after
        // the sheet's state change.
        restaurantsView.postDelayed(() -> restaurantsView.smoothScrollToPosition(position),300);
    }


    @Override
    public void onPlaceOrder(Restaurant restaurant) {
        // No result Intent is attached, so the caller receives only RESULT_OK before the host
        // activity closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onNeedGpsOn() {

        // Shown for 5000 ms; tapping OK opens the system location settings, and onActivityResult
        // handles the return under RC_GPSSETTINGS.
        Snackbar snackbar = Snackbar.make(this.mapview, "Turn on location to calculate distance", 5000)
                .setAction("OK", view -> {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), RC_GPSSETTINGS);
                });

        snackbar.show();

    }

    @Override
    public void onLocation(Location location) {
        adapter.setUserLocation(location);
    }

    @Override
    public void onDirection(Restaurant restaurant, Location userLocation) {
        // Builds a geo URI from the restaurant's coordinates; for example, lat 51.5 and lng -0.12
        // give geo:51.5,-0.12.
        Uri gmmIntentUri = Uri.parse("geo:" + restaurant.getLocation().getLat() + "," + restaurant.getLocation().getLng());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Restricted to the Google Maps package, so startActivity throws ActivityNotFoundException
        // if that app is not installed.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    @Override
    public void showDescription(Restaurant restaurant) {

    }

    @Override
    public void onShowProgress() {
        this.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideProgress() {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        this.progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        // MapView requires its host to relay every lifecycle call, so resume is passed on here.
        mapview.onResume();
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter with the context, then releases the map view's resources.
        presenter.detach(getContext());
        mapview.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapview.onLowMemory();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the settings screen fetches again, whatever resultCode is, so
        // restaurants reload after location may have been switched on.
        if (requestCode == RC_GPSSETTINGS) {
            presenter.fetchRestaurants(getContext());
        }
    }
}
