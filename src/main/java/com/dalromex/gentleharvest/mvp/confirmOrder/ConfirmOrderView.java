/*
 * Declares the callbacks through which order-confirmation logic reports to its screen: order and
 * restaurant data, payment progress and result, coupon checks, card selection and navigation
 * requests. It adds these to the mode callbacks it inherits from ModeView.
 */
package com.dalromex.gentleharvest.mvp.confirmOrder;

import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.mvp.mvpUtils.ModeView;
import com.stripe.model.Card;

public interface ConfirmOrderView extends ModeView {

    void onOrder(Order order);

    void onRestaurant(Restaurant restaurant);

    void showMessage(String text);

    void onCardClick();

    void onProgressShow();

    void onProgressHide();

    void onPaySuccess(Order order);

    void onError(String message);

    void onCouponError();

    void onCouponSuccess(String couponId);

    void onCartCleared();

    void onContactUs();

    void onStartNewCardAdd();

    void goToOnboard();

    void onDefaultCard(Card card);
}
