/*
 * Home tab screen that shows a restaurant's address, opening time and image, plus either a sign-up
 * button for guests or a greeting and last-order card for signed-in users. User actions go to
 * DashboardPresenter, and its results come back through the DashboardView callbacks below. Two
 * round trips through other activities feed back in: picking a restaurant (request 4234) refetches
 * the nearest one, and returning from location settings (4235) refetches by GPS. While started, it
 * listens on the default EventBus so that order status changes re-run the mode check.
 */
package com.dalromex.gentleharvest.mvp.home;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.event.OrderStatusChangeEvent;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.mvp.nearestRestaurant.NearestActivity;
import com.dalromex.gentleharvest.mvp.payment.PaymentReceiptActivity;
import com.dalromex.gentleharvest.mvp.profileEdit.ProfileEditFragment;
import com.dalromex.gentleharvest.mvp.signup.SignUpActivity;
import com.dalromex.gentleharvest.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardFragment extends BaseMvpFragment<DashboardView, DashboardPresenter> implements DashboardView {

    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
        return fragment;
    }

    /**
     * ButterKnife.bind in onViewCreated fills these fields and the binding's unbind nulls them
     * again, so they are only usable between those two calls.
     */
    @BindView(R.id.logoView)            ImageView logoView;
    @BindView(R.id.addressView)         TextView addressView;
    @BindView(R.id.btnNewAccount)       Button btnNewAccount;
    @BindView(R.id.btnStartOrder)       Button btnStartOrder;
    @BindView(R.id.latsOrderView)        ViewGroup latsOrderView;
    @BindView(R.id.userView)        ViewGroup userView;
    @BindView(R.id.nameView)            TextView nameView;
    @BindView(R.id.welcomeView)         TextView welcomeView;
    @BindView(R.id.btnChangeView)       Button btnChangeView;
    @BindView(R.id.statusView)          TextView statusView;
    @BindView(R.id.dateView)            TextView dateView;
    @BindView(R.id.rootView)            FrameLayout rootView;
    @BindView(R.id.editProfileView)     Button editProfileView;
    @BindView(R.id.openTimeView)        TextView openTimeView;

    @NonNull
    @Override
    public DashboardPresenter createPresenter() {
        return new DashboardPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because the listeners below and any view callback the
        // presenter triggers next use these fields.
        ButterKnife.bind(this, view);
        presenter.modeCheck();
        setHasToolbar(false);
        presenter.fetchNearestRestaurant(getActivity());
        btnNewAccount.setOnClickListener(v -> presenter.createNewAccount());
        btnStartOrder.setOnClickListener(v -> getRoute().switchTab(2));
        btnChangeView.setOnClickListener(v -> presenter.changeRestaurant());
        editProfileView.setOnClickListener(v -> presenter.editProfile());
    }

    @Override
    public void onRestaurant(Restaurant rest) {
        // Joins the parts as street, comma, city, space, state; a null part is appended as the
        // text null.
        String address = rest.getAddress() + ", " + rest.getCity() + " " + rest.getState();
        openTimeView.setText(TimeUtils.getRelativeTime(rest.getHours()));
        addressView.setText(address);
        Glide.with(getActivity())
                .load(rest.getBackground_image().getThumbnail())
                .crossFade()
                .into(logoView);
    }

    @Override
    public void onUserLocation(Location loc) {

    }

    @Override
    public void onOpenCreateAccountScreen() {
        Intent intent = new Intent(getActivity(), SignUpActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAddressChangeClick() {
        Intent intent = new Intent(getActivity(), NearestActivity.class);
        // onActivityResult matches request code 4234 and refetches the nearest restaurant only
        // when the picker returns RESULT_OK.
        startActivityForResult(intent, 4234);
    }

    @Override
    public void onLastOrder(Order order) {
        latsOrderView.setVisibility(View.VISIBLE);

        String[] statuses = getResources().getStringArray(R.array.order_statuses);
        // Status codes are treated as 1-based. With four labels, status 3 shows statuses[2],
        // status 1 and status 0 both show statuses[0], and status 5 fails this check, so the view
        // keeps its previous text.
        if (order.getStatus() <= statuses.length) {
            int statusIndex = order.getStatus() != 0 ? order.getStatus() - 1 : 0;
            statusView.setText(statuses[statusIndex]);
        }

        String dtStart = order.getCreatedAt();
        // Only the leading part of createdAt is read, because DateFormat.parse(String) ignores
        // trailing text such as seconds or a zone; the card then shows month/day/two-digit year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm");
        try {
            Date date = format.parse(dtStart);
            String fd = DateFormat.format("MM/dd/yy", date).toString();
            dateView.setText(fd);
        } catch (ParseException e) {
            // A createdAt that does not match leaves dateView with its old text, and the click
            // handler below is still installed.
            e.printStackTrace();
        }

        // The lambda captures this order, so each later onLastOrder call replaces the listener
        // with one for the newer order.
        latsOrderView.setOnClickListener(v -> {
            getRoute().clearStack();
            Intent intent = new Intent(getActivity(), PaymentReceiptActivity.class);
            intent.putExtra("order", order);
            getActivity().startActivity(intent);
        });
    }

    /**
     * The event is delivered on the main thread, so view callbacks triggered by the repeated mode
     * check can touch widgets directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChangedEvent(OrderStatusChangeEvent e) {
        presenter.modeCheck();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so status events arrive only while the
        // fragment is started; the pairing also keeps EventBus from seeing a second register for
        // the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLastOrderError() {
        latsOrderView.setVisibility(View.GONE);
    }

    @Override
    public void onProfileEdit() {
        getRoute().pushFragment(ProfileEditFragment.newInstance());
    }

    @Override
    public void onGuestMode() {
        latsOrderView.setVisibility(View.GONE);
        userView.setVisibility(View.GONE);
        btnNewAccount.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserMode(User user) {
        nameView.setText(user.getName().toUpperCase());
        userView.setVisibility(View.VISIBLE);
        btnNewAccount.setVisibility(View.GONE);
        welcomeView.setText("Good day, " + user.getFirstName());
        // The last-order card is requested only for a signed-in user; onLastOrder shows it and
        // onLastOrderError hides it.
        presenter.fetchLastOrder(user.getToken(), user.getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 4235 comes back from the system location settings, and its result code is not
        // checked, so a GPS fetch is retried after every return.
        if (requestCode == 4235) {
            presenter.fetchRestaurantByGps(getActivity(), true);
        }

        if (requestCode == 4234 && resultCode == Activity.RESULT_OK) {
            presenter.fetchNearestRestaurant(getActivity());
        }
    }

    @Override
    public void onNeedGpsOn() {
        // Stays visible for a custom 5000 ms; the OK action opens location settings under request
        // 4235 so that onActivityResult can retry.
        Snackbar snackbar = Snackbar.make(
                rootView,
                "Turn on location to calculate distance",
                5000
        ).setAction("OK", v -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 4235);
        });
        snackbar.show();
    }
}
