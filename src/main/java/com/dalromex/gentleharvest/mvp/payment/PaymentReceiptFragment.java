/*
 * Shows a receipt for the order passed in the fragment arguments. onViewCreated reads that order,
 * fills the adapter's header, footer and line items, and then asks the presenter to load the
 * restaurant and the user's position. Those results come back through onRestaurant and
 * onUserLocation, which fill in fields on the one ReceiptHeader object the adapter holds and then
 * redraw the list. While the fragment is started, it listens on the default EventBus for status
 * changes to this order and redraws the receipt when one arrives.
 */
package com.dalromex.gentleharvest.mvp.payment;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.event.OrderStatusChangeEvent;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.temp.ReceiptHeader;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentReceiptFragment extends BaseMvpFragment<PaymentReceiptView, PaymentReceiptPresenter> implements PaymentReceiptView {

    /**
     * Bundle key for the order. Callers of newInstance(Bundle) must use this key, because
     * onViewCreated reads the order only from here.
     */
    public static final String ORDER = "order";

    @BindView(R.id.orderView)
    RecyclerView orderView;

    private PaymentReceiptAdapter adapter;
    private Order order;

    /**
     * Puts the order in the fragment arguments rather than a field, so the system can rebuild the
     * fragment with the same order.
     */
    public static PaymentReceiptFragment newInstance(Order order) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ORDER, order);
        PaymentReceiptFragment fragment = new PaymentReceiptFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the bundle as given. onViewCreated expects it to hold an Order under ORDER.
     */
    public static PaymentReceiptFragment newInstance(Bundle bundle) {
        PaymentReceiptFragment fragment = new PaymentReceiptFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_receipt, container, false);
    }

    @NonNull
    @Override
    public PaymentReceiptPresenter createPresenter() {
        return new PaymentReceiptPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before orderView is used further down in this method.
        ButterKnife.bind(this, view);
        setHasToolbar(true);
        getToolBar().setTitle("THANK YOU");
        getToolBar().showBackNavigation();

        // The order is first read here, and onOrderStatusChanged relies on it. That handler is
        // safe because registration happens in onStart, which comes after onViewCreated.
        order = getArguments().getParcelable(ORDER);
        adapter = new PaymentReceiptAdapter(presenter);
        orderView.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderView.setAdapter(adapter);

        // This header object is shared. Later callbacks change adapter.getHeader() in place rather
        // than replacing it, so the restaurant and location fill in as each one arrives.
        ReceiptHeader headerData = new ReceiptHeader();
        headerData.order = order;
        adapter.setHeader(headerData);
        adapter.setFooter(order);
        adapter.setItems(order.getLineItems());

        // Both fetches are asynchronous. Their results can reach onRestaurant and onUserLocation
        // in either order.
        presenter.fetchRestaurant(order.getRestaurantId());
        presenter.fetchUserCoordinate(getActivity());
    }

    /**
     * The event is delivered on the main thread, so the adapter can be changed directly. Events
     * for other orders are skipped by comparing ids with equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(OrderStatusChangeEvent e) {
        if (e.getOrderId().equals(order.getId())) {
            // The header and the footer share this same order object. Setting the status therefore
            // changes what both show, and the full notify redraws every row.
            order.setStatus(e.getNewStatus());
            ReceiptHeader header = adapter.getHeader();
            header.order = order;
            adapter.setHeader(header);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, so status events posted while the fragment is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRestaurant(Restaurant restaurant) {
        // Changes the shared header in place, then redraws every row.
        adapter.getHeader().restaurant = restaurant;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUserLocation(Location userLocation) {
        adapter.getHeader().userLocation = userLocation;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClose() {
        getRoute().back();
    }

    @Override
    public void onDirection(Restaurant restaurant) {

        // Builds a "geo:lat,lng" URI. For example, lat 40.7 and lng -74.0 give "geo:40.7,-74.0".
        // setPackage then limits the intent to the one maps app named below.
        Uri gmmIntentUri = Uri.parse("geo:" + restaurant.getLocation().getLat() + "," + restaurant.getLocation().getLng());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);

    }

}
