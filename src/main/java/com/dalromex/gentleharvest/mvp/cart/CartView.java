/*
 * Callbacks the cart presenter uses to drive the screen. The guest and user mode callbacks come
 * from ModeView.
 */
package com.dalromex.gentleharvest.mvp.cart;

import android.location.Location;

import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.MenuItem;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.mvp.mvpUtils.ModeView;

import java.util.List;

public interface CartView extends ModeView {
    void onContinue();

    void onCartChanged();

    void onCartItems(List<CartItem> items);


    void onShowDeleteDialog(CartItem item, int position);

    /**
     * The position is the index the presenter received with the delete request, passed back
     * unchanged.
     */
    void onItemDeleted(CartItem item, int position);

    void onShowEmpty();

    void onHideEmpty();

    void onShowClearDialog();

    void onGoToBoard();

    void onRestaurant(Restaurant restaurant);

    void onUserLocation(Location location);

    void onClickAddress();

    void onRestaurantClosed();

    /**
     * menuItem is the product freshly fetched for the cart entry, and itemId is that cart entry's
     * own id.
     */
    void onEditItem(MenuItem menuItem, String itemId);

    void onItemClick(CartItem item);

}
