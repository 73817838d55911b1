/*
 * Callbacks the checkout presenter uses to drive wallet setup and Android Pay display.
 */
package com.dalromex.gentleharvest.mvp.checkout;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface CheckoutView extends MvpView {

    void onWalletInit();


    void onShowAndroidPay();
}
