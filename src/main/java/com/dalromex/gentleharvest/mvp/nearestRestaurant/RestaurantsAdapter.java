/*
 * Backs a RecyclerView of restaurant rows, wrapping each added Restaurant in a RestaurantHelper
 * that remembers whether its row is expanded. Rows show the address, the active opening hours and
 * the distance from the user. Taps for directions, ordering, calling and selection are passed to
 * the presenter. All rows share one user location, read at bind time, so setUserLocation rebinds
 * every row; until it is set, rows show a prompt instead of a distance.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.Schedule;
import com.dalromex.gentleharvest.models.temp.RestaurantHelper;
import com.dalromex.gentleharvest.utils.GpsFunc;
import com.dalromex.gentleharvest.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RestaurantsAdapter extends RecyclerView.Adapter<RestaurantsAdapter.ViewHolder> {

    private RestaurantsMapPresenter presenter;
    /**
     * Package-visible so the row holder can read it; null until setUserLocation is called.
     */
    Location userLocation;

    /**
     * Expanded state lives in each helper rather than in a holder, so it stays with its restaurant
     * when row views are recycled.
     */
    private List<RestaurantHelper> items = new ArrayList<>();

    public RestaurantsAdapter(RestaurantsMapPresenter presenter) {

        this.presenter = presenter;
    }

    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows rather than replacing them; an empty list still triggers a
     * full refresh.
     */
    public void addRange(List<Restaurant> items) {
        for (int i = 0; i < items.size(); i++) {
            this.items.add(new RestaurantHelper(items.get(i)));
        }

        notifyDataSetChanged();
    }

    @Override
    public RestaurantsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_restaurant, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Passes the position and the shared presenter so the holder can report selection by
        // index.
        holder.bind(position, items.get(position), presenter);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Straight-line distance in meters via Location.distanceTo. userLocation must be non-null,
     * which bind checks before calling.
     */
    public float getDistance(Restaurant rest) {
        return calcDistance(userLocation, rest.getLocation().toLocation());
    }

    private float calcDistance(Location loc1, Location loc2) {
        float distanceInMeters = loc1.distanceTo(loc2);
        return distanceInMeters;
    }

    /**
     * Non-static so that bind can read the adapter's userLocation and getDistance.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rowView)
        View rowView;

        @BindView(R.id.btnPlaceOrder)
        Button btnPlaceOrder;

        @BindView(R.id.describeView)
        LinearLayout describeView;

        @BindView(R.id.addressView)
        TextView addressView;

        @BindView(R.id.callView)
        Button callView;

        @BindView(R.id.emailView)
        Button emailView;

        @BindView(R.id.hoursView)
        RecyclerView hoursView;

        @BindView(R.id.distanceView)
        TextView distanceView;

        @BindView(R.id.directionView)
        ImageButton directionView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // Hours go in a vertical nested list; disabling its nested scrolling leaves scrolling
            // to the outer list.
            hoursView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            hoursView.setNestedScrollingEnabled(false);
        }

        /**
         * Rebinds a possibly recycled holder and replaces every listener, so each lambda captures
         * this position's item and index as they are at bind time.
         */
        public void bind(int index, final RestaurantHelper item, final RestaurantsMapPresenter presenter) {
            // A helper without a restaurant leaves the holder's previous texts and listeners in
            // place.
            if (item.getRestaurant() != null) {
                addressView.setText(item.getRestaurant().getFormatedAddress());

                directionView.setOnClickListener(v -> {
                    // userLocation is read at tap time, not at bind time, so it may still be null
                    // here.
                    presenter.startDirection(item.getRestaurant(), userLocation);
                });

                btnPlaceOrder.setOnClickListener(view -> {
                    presenter.placeOrder(item.getRestaurant());
                });

                callView.setOnClickListener(v -> presenter.call(itemView.getContext(), item.getRestaurant().getPhone()));

                List<Schedule> hours = item.getRestaurant().getHours();
                // Only schedules whose isActive is true are listed, and a new HoursAdapter is
                // built on each bind.
                hoursView.setAdapter(new HoursAdapter(Stream.of(hours).filter(hour -> hour.isActive()).collect(Collectors.toList())));
                hoursView.requestLayout();

                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap toggles the row. An expanded row collapses, and a collapsed row
                        // expands and reports selection, so selectRestaurantItem fires only when a
                        // row expands.
                        if (item.isExpanded()) {
                            ViewUtils.collapse(describeView);
                            item.setExpanded(false);
                        } else {
                            ViewUtils.expand(describeView,  () -> {});
                            item.setExpanded(true);

                            presenter.selectRestaurantItem(index, item.getRestaurant());
                        }
                    }
                });

                // Example: with a location set, a restaurant 1609 m away passes 1609 meters to
                // formatMiles; with no location, a fixed prompt is shown instead.
                if (userLocation != null) {
                    distanceView.setText(GpsFunc.formatMiles(getDistance(item.getRestaurant())));
                } else {
                    distanceView.setText("Turn on location to calculate distance");
                }
           }
        }
    }
}
