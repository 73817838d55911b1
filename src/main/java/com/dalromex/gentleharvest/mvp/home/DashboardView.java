package com.dalromex.gentleharvest.mvp.home;

import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.mvp.mvpUtils.GpsRestaurantView;
import com.dalromex.gentleharvest.mvp.mvpUtils.ModeView;

/**
 * Main view representation, for more info about dashboard: start with {@link DashboardPresenter}
 */
public interface DashboardView extends ModeView, GpsRestaurantView {

    /**
     * Receives the user's last order, fetched with their token and id.
     */
    void onLastOrder(Order order);

    void onOpenCreateAccountScreen();

    /**
     * Called when the last order request fails.
     */
    void onLastOrderError();

    void onProfileEdit();

    void onAddressChangeClick();

}
