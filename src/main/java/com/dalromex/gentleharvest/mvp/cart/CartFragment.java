/*
 * Shows the user's cart as a list whose header carries restaurant and location data, and passes
 * user actions to a CartPresenter that answers through the CartView callbacks below. onViewCreated
 * binds the views, builds the adapter around the presenter, then asks the presenter for the user
 * mode, the restaurant and the cart items. Results arrive as onCartItems, onRestaurant,
 * onUserLocation and the mode callbacks. Deleting and clearing go through confirmation dialogs
 * before the presenter acts. Editing opens an options dialog aimed back at this fragment, whose
 * onFinish reloads the cart. Callbacks that touch the adapter rely on onViewCreated having created
 * it.
 */
package com.dalromex.gentleharvest.mvp.cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.models.temp.RestaurantGps;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.mvp.confirmOrder.ConfirmOrderFragment;
import com.dalromex.gentleharvest.mvp.menu.menuOptions.MenuOptionsDialog;
import com.dalromex.gentleharvest.mvp.nearestRestaurant.NearestActivity;
import com.dalromex.gentleharvest.mvp.onboard.OnBoardActivity;

import java.util.List;

public class CartFragment extends BaseMvpFragment<CartView, CartPresenter> implements CartView,
MenuOptionsDialog.DialogClickListener{


    private OrderAdapter adapter;
    @BindView(R.id.orderView) RecyclerView orderView;
    @BindView(R.id.emptyView) TextView emptyView;
    @BindView(R.id.menuViewBtn)Button menuViewBtn;
    /**
     * Kept for the fragment's lifetime so each onRestaurant call updates the same header object
     * rather than replacing it.
     */
    private RestaurantGps restaurantGps = new RestaurantGps();
    //***** custom newInstance
    public static CartFragment newInstance() {
        CartFragment fragment = new CartFragment();

        return fragment;
    }

    public CartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }

    //************ mvp stuff **********//
    @NonNull
    @Override
    public CartPresenter createPresenter() {
        return new CartPresenter();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setHasToolbar(true);
        setHasOptionsMenu(true);

        // ** toolbar stuff
        getToolBar().setTitle("YOUR ORDER");
        // The adapter takes the presenter so row clicks can reach it, and it must exist before
        // modeCheck, because onGuestMode and onUserMode write straight into it.
        adapter = new OrderAdapter(presenter);
        presenter.modeCheck();
        orderView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A footer is attached up front, and onShowEmpty hides it again when the cart has no
        // items.
        adapter.setFooter(new Emty());
        orderView.setAdapter(adapter);
        // The restaurant is requested before the items, but each answer only updates the adapter
        // and triggers a redraw, so the list copes with either order.
        presenter.fetchRestaurant(getActivity());
        presenter.fetchCartItems();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cart, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clear is only requested here; the presenter decides what follows. The super result is
        // returned, so the event is not consumed.
        if(item.getItemId() == R.id.action_clear){
            presenter.clearClick();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickAddress() {
        Intent intent = new Intent(getActivity(), NearestActivity.class);
        startActivity(intent);

    }

    @Override
    public void onContinue() {

        getRoute().pushFragment(ConfirmOrderFragment.newInstance());
    }

    @Override
    public void onCartItems(List<CartItem> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemDeleted(CartItem item, int position) {
        // Removing a single row animates the change. The range refresh that follows rebinds the
        // remaining rows so that positions captured earlier line up again: deleting position 1 of
        // 4 leaves 3 rows, and rows 0 to 2 rebind.
        adapter.removeItem(position);
        adapter.notifyItemRemoved(position);
        if(adapter.getItemCount() > 0)
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        // The host's bar is told about every deletion so that anything it shows about the cart
        // stays current.
        getBarActions().onCartChange();
    }

    @Override
    public void onRestaurant(Restaurant restaurant) {
        restaurantGps.setRestaurant(restaurant);
        adapter.setHeader(restaurantGps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUserLocation(Location loc) {
        // This relies on onRestaurant having already set the header; the location is stored on it
        // and the whole list is redrawn.
        adapter.getHeader().setUserLocation(loc);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShowEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        menuViewBtn.setVisibility(View.VISIBLE);
        // The button routes to tab index 2 through the host route.
        menuViewBtn.setOnClickListener(view -> {
            getRoute().switchTab(2);
        });
        adapter.hideFooter();
    }

    @Override
    public void onHideEmpty() {
        menuViewBtn.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(CartItem item) {
        presenter.editCartItem(item);
    }

    @Override
    public void onShowDeleteDialog(CartItem item, int pos) {

        // Cancel only dismisses the dialog. Remove hands the item and its position to the
        // presenter, which reports back through onItemDeleted.
        new AlertDialog.Builder(getActivity())
                .setTitle("Remove from Cart")
                .setMessage("Would you like to remove this item from your cart?")
                .setNegativeButton("Cancel", (dialog, which) -> {

                })
                .setPositiveButton("Remove", (dialogInterface, i) -> {
                    presenter.deleteItem(item, pos);
                })

                .show();
    }

    @Override
    public void onGoToBoard() {
        Intent intent = new Intent(getActivity(), OnBoardActivity.class);
        startActivity(intent);
    }

    @Override
    public void onEditItem(com.dalromex.gentleharvest.models.MenuItem item, String updateId) {


       MenuOptionsDialog dialog = MenuOptionsDialog.newInstance(item, updateId);
        // Setting the target lets the dialog deliver its DialogClickListener callbacks, such as
        // onFinish, to this fragment; the request code is 0.
        dialog.setTargetFragment(this, 0);
        getRoute().showDialog(dialog);
    }

    @Override
    public void onShowClearDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Clear Cart")
                .setMessage("Are you sure you want to clear your cart?")
                .setNegativeButton("Cancel", (dialog, which) -> {

                })
                .setPositiveButton("Clear", (dialogInterface, i) -> {
                    // The presenter clears the stored cart and the adapter is emptied locally; no
                    // fetch follows.
                    presenter.clearCart();
                    adapter.clear();
                })

                .show();
    }

    @Override
    public void onCartChanged() {
        // Items are fetched again, the bar is updated and the list is redrawn.
        presenter.fetchCartItems();
        getBarActions().onCartChange();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRestaurantClosed() {
        emptyView.setVisibility(View.GONE);
        menuViewBtn.setVisibility(View.GONE);
        // A closed restaurant hides both empty-state widgets and lets the adapter render its
        // closed state.
        adapter.setClosed(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGuestMode() {
        adapter.setUserMode(false);
    }

    @Override
    public void onUserMode(User user) {
        adapter.setUserMode(true);
    }

    @Override
    public void onFinish() {
        // Called through MenuOptionsDialog's listener once editing ends, so the list is reloaded.
        presenter.fetchCartItems();
    }

}// end class fragment
