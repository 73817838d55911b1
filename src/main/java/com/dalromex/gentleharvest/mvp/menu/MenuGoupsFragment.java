/*
 * Shows the menu categories of the nearest restaurant in a two-column grid, acting as the
 * GroupView for a GroupPresenter. onViewCreated builds the adapter around the presenter and asks
 * for the nearest restaurant. The presenter answers through onRestaurant, which fills the header
 * and then requests categories, and later through onCategories and onUserLocation. A single
 * RestaurantGps serves as the adapter header. onActivityResult re-queries the presenter after the
 * location settings screen or the restaurant chooser closes.
 */
package com.dalromex.gentleharvest.mvp.menu;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.MenuCategory;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.models.temp.RestaurantGps;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.mvp.menu.menugroup.GroupPresenter;
import com.dalromex.gentleharvest.mvp.menu.menugroup.GroupView;
import com.dalromex.gentleharvest.mvp.menu.menuitems.MenuItemsFragment;
import com.dalromex.gentleharvest.mvp.nearestRestaurant.NearestActivity;
import com.dalromex.gentleharvest.views.recycleview.HeaderSpanSizeLookup;

import java.util.List;

public class MenuGoupsFragment extends BaseMvpFragment<GroupView,GroupPresenter> implements GroupView{

    @BindView(R.id.menuGroupView)
    RecyclerView mGroupView;

    @BindView(R.id.progressView)
    ProgressBar progressView;

    private MenuCategoriesAdapter adapter;

    /**
     * Created once and reused as the adapter header for every restaurant shown, so onRestaurant
     * only swaps its restaurant.
     */
    private RestaurantGps restaurantGps = new RestaurantGps();

    public static MenuGoupsFragment newInstance() {
        MenuGoupsFragment fragment = new MenuGoupsFragment();
        return fragment;
    }

    public MenuGoupsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_goups,container,false);
    }

    @NonNull
    @Override
    public GroupPresenter createPresenter() {
        return new GroupPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        setHasToolbar(true);
        // setHasToolbar comes before getToolBar, in case the toolbar is only set up once the flag
        // is on.
        getToolBar().setTitle("MENU");
        // The presenter must already exist here, since the adapter keeps it for click callbacks.
        adapter  = new MenuCategoriesAdapter(presenter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Span sizes come from HeaderSpanSizeLookup, which sees both the adapter and the
        // two-column layout manager.
        HeaderSpanSizeLookup headerSpanSizeLookup =
                new HeaderSpanSizeLookup(adapter, layoutManager);
        layoutManager.setSpanSizeLookup(headerSpanSizeLookup);
        mGroupView.setHasFixedSize(true);
        mGroupView.setLayoutManager(layoutManager);
        mGroupView.setAdapter(adapter);
        // Starts the chain that ends in onRestaurant and then onCategories.
        presenter.fetchNearestRestaurant(getActivity());
    }

    @Override
    public void onMenuClick(MenuCategory item) {
        // Opens the item list for the tapped category, passing its id and name.
        getRoute().pushFragment(MenuItemsFragment.newInstance(item.getId(),item.getName()));
    }

    @Override
    public void onCategories(List<MenuCategory> categories) {
        adapter.setItems(categories);
        try {
            adapter.notifyDataSetChanged();
        }catch (Throwable e){}
    }

    @Override
    public void onError(int code, String message) {
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddressClick() {
        Intent intent = new Intent(getActivity(),NearestActivity.class);
        // The result comes back in onActivityResult, which only reacts to this request code when
        // the result is RESULT_OK.
        startActivityForResult(intent,4234);
    }

    @Override
    public void onShowProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideProgress() {
        // INVISIBLE keeps the bar's layout space, so the grid does not shift when progress
        // toggles.
        progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNeedGpsOn() {
        // Shown for 5000 milliseconds, with an OK action that opens the system location settings.
        Snackbar snackbar =  Snackbar.make(mGroupView,"Turn on location to calculate distance", 5000)
                .setAction("OK", v -> {
                    // This request code is handled in onActivityResult without checking the result
                    // code.
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 4235);
                });
        snackbar.show();
    }

    @Override
    public void onRestaurant(Restaurant restaurant) {
        restaurantGps.setRestaurant(restaurant);
        // The header must be in place before categories arrive, because the header holder reads
        // its restaurant when bound.
        adapter.setHeader(restaurantGps);
        adapter.notifyDataSetChanged();
        // Categories are requested only after the restaurant is known, using its id.
        presenter.fetchCategories(restaurant.getId());
    }

    @Override
    public void onUserLocation(Location loc) {
        // Expects the header set in onRestaurant; the distance text switches from the prompt to
        // miles on the next render.
        adapter.getHeader().setUserLocation(loc);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //пришли из настроект гпс
        if(requestCode==4235){
            // Re-queries by GPS whatever the settings screen returned, since the user may have
            // enabled location there.
            presenter.fetchRestaurantByGps(getActivity(),true);
        }
        // Reloads the nearest restaurant only when the chooser reports success, so a cancelled
        // choice leaves the screen as it was.
        if(requestCode==4234&&resultCode== Activity.RESULT_OK){
            presenter.fetchNearestRestaurant(getActivity());
        }
    }
}
