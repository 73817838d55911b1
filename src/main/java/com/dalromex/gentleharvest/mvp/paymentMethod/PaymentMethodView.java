/*
 * Callbacks the presenter uses to drive the screen's loading state, the add-card action and a
 * loaded Stripe Customer.
 */
package com.dalromex.gentleharvest.mvp.paymentMethod;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.stripe.model.Customer;

public interface PaymentMethodView extends MvpView {

    void onShowLoadView();
    void onHideLocadView();
    void onAddCardClick();
    void onCustomer(Customer customer);
    void onHideEmpty();
    void onShowEmpty();
}
