/*
 * Shows the order being confirmed as a list with a restaurant header, line items and a footer
 * built from the order, the card and the coupon state. User actions go to the presenter, and the
 * presenter answers through the ConfirmOrderView callbacks below, which write into the adapter. On
 * view creation the fragment wires the adapter and then makes four presenter requests: mode,
 * customer data, restaurant and the shared requests with no coupon. Returning from AddCardActivity
 * with a card refetches customer data. A successful payment opens the receipt screen and moves the
 * route to tab 1.
 */
package com.dalromex.gentleharvest.mvp.confirmOrder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apptentive.android.sdk.Apptentive;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.ConfirmOrderFooter;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.mvp.addCard.AddCardActivity;
import com.dalromex.gentleharvest.mvp.onboard.OnBoardActivity;
import com.dalromex.gentleharvest.mvp.payment.PaymentReceiptActivity;
import com.dalromex.gentleharvest.mvp.paymentMethod.PaymentMethodFragment;
import com.stripe.model.Card;

public class ConfirmOrderFragment extends BaseMvpFragment<ConfirmOrderView, ConfirmOrderPresenter>
        implements ConfirmOrderView {
    /**
     * Request code that onActivityResult matches to recognise the return from AddCardActivity.
     */
    public static final int CARD_REQUEST = 2345;
    @BindView(R.id.orderView) RecyclerView orderView;
    private ConfirmOrderAdapter adapter;
    /**
     * One dialog is created in onViewCreated and reused by the show and hide callbacks, so those
     * callbacks must not run before the view is created.
     */
    private ProgressDialog progressDialog;


    public static ConfirmOrderFragment newInstance() {

        ConfirmOrderFragment fragment = new ConfirmOrderFragment();
        return fragment;
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_order, container, false);
    }


    @NonNull @Override public ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter();
    }


    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setHasToolbar(true);
        getToolBar().setTitle("CONFIRM ORDER");
        progressDialog = new ProgressDialog(getActivity());
        // The adapter must exist before the presenter requests below, because their callbacks
        // write straight into it.
        adapter = new ConfirmOrderAdapter(getPresenter());
        orderView.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderView.setAdapter(adapter);
        presenter.modeCheck();
        presenter.fetchCustomerData();
        presenter.fetchRestaurant();
        // Null means no coupon. onCouponSuccess repeats this call with the accepted coupon id.
        presenter.commonRequests(null);
    }


    @Override public void onCardClick() {
        getRoute().pushFragment(PaymentMethodFragment.newInstance());
    }


    /**
     * An existing footer is reused so a card set earlier by onDefaultCard is kept and only the
     * order changes. Either callback may arrive first, and whichever does creates the footer.
     */
    @Override public void onOrder(Order order) {
        ConfirmOrderFooter footer = adapter.getFooter();
        if (footer != null) {
            footer.setOrder(order);
        } else {
            adapter.setFooter(new ConfirmOrderFooter(order));
        }

        // Items are replaced with the order's line items. Only this path calls showFooter, so a
        // card alone does not make the footer visible.
        adapter.setItems(order.getLineItems());
        adapter.showFooter();

    }


    @Override public void onDefaultCard(Card card) {
        ConfirmOrderFooter footer = adapter.getFooter();
        if (footer != null) {
            footer.setCard(card);
        } else {
            adapter.setFooter(new ConfirmOrderFooter(card));
        }
        adapter.notifyDataSetChanged();
    }


    @Override public void onStartNewCardAdd() {
        Intent intent = new Intent(getActivity(), AddCardActivity.class);
        startActivityForResult(intent, CARD_REQUEST);
    }


    @Override public void onRestaurant(Restaurant rest) {
        adapter.setHeader(rest);
        adapter.notifyDataSetChanged();
    }


    @Override public void onProgressShow() {
        progressDialog.setMessage("Loading. Please wait...");
        progressDialog.show();
    }


    @Override public void onProgressHide() {
        progressDialog.dismiss();
    }


    @Override public void onPaySuccess(Order order) {
        Intent intent = new Intent(getActivity(), PaymentReceiptActivity.class);
        // The order travels to the receipt screen as the "order" extra, so Order must be storable
        // in an Intent.
        intent.putExtra("order", order);
        getActivity().startActivity(intent);
        // The route stack is cleared after the receipt activity starts, so this confirm screen is
        // not left on it.
        getRoute().clearStack();
        getRoute().switchTab(1);

    }


    @Override public void onError(String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle("Unexpected Error")
                .setMessage(message)
                .setNegativeButton("Cancel", (dialog, which) -> {
                })
                .setPositiveButton("Contact Us", (dialog, which) -> {
                    // Contact handling goes through the presenter. Opening Apptentive's message
                    // center is done separately in onContactUs.
                    presenter.clickContactUs();
                    dialog.dismiss();
                })
                .show();
    }


    @Override public void onContactUs() {
        Apptentive.showMessageCenter(getContext());
    }


    @Override public void onCartCleared() {
        notifyCartChange();
    }


    @Override public void showMessage(String message) {
        // getView is null before the view is created or after it is destroyed, and then the
        // message is dropped.
        if (getView() != null) {
            Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
        }
    }


    @Override public void onCouponError() {
        // A footer must already exist here, created by onOrder or onDefaultCard, because getFooter
        // is used without a null check.
        adapter.getFooter().setCouponError(true);
        adapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "Invalid coupon code", Toast.LENGTH_SHORT).show();
    }


    @Override public void onCouponSuccess(final String couponId) {
        // This clears an earlier coupon error, then reruns the shared requests with the coupon id
        // in place of the initial null.
        adapter.getFooter().setCouponError(false);
        presenter.commonRequests(couponId);
    }


    @Override public void goToOnboard() {
        getContext().startActivity(new Intent(getContext(), OnBoardActivity.class));
    }


    @Override public void onGuestMode() {
        adapter.setUserMode(false);
    }


    /**
     * Only the mode flag reaches the adapter. The user object is not used.
     */
    @Override public void onUserMode(final User user) {
        adapter.setUserMode(true);
    }


    @Override public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any other request code, or a cancelled or failed add-card result, is ignored.
        if (requestCode == CARD_REQUEST && resultCode == Activity.RESULT_OK) {
            presenter.fetchCustomerData();
        }
    }
}
