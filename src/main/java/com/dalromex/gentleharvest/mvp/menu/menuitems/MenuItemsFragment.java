/*
 * Shows the menu items of one category. newInstance stores the category id and name as arguments.
 * onViewCreated reads them back, sets the toolbar title, attaches a MenuItemsAdapter wired to the
 * presenter and asks the presenter for that category's items. As MenuView it takes the presenter's
 * callbacks: it pushes item lists and the restaurant header into the adapter, shows or hides the
 * progress bar, opens an options dialog for a tapped item and starts NearestActivity for an
 * address tap.
 */
package com.dalromex.gentleharvest.mvp.menu.menuitems;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.MenuItem;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.mvp.menu.menuOptions.MenuOptionsDialog;
import com.dalromex.gentleharvest.mvp.nearestRestaurant.NearestActivity;

import java.util.List;

public class MenuItemsFragment extends BaseMvpFragment<MenuView, MenuPresenter> implements MenuView {
    @BindView(R.id.menuView)
    RecyclerView menuView;
    @BindView(R.id.progressView)
    ProgressBar progressView;

    /**
     * newInstance writes and onViewCreated reads these keys, so both must stay the same strings.
     */
    private static String CATEGORY_ID = "categoryId";
    private static String CATEGORY_NAME = "categoryName";
    /**
     * Assigned in onViewCreated before fetchItems runs, so the list callbacks find it set.
     */
    private MenuItemsAdapter adapter;

    public static MenuItemsFragment newInstance(String categoryId, String name) {

        MenuItemsFragment fragment = new MenuItemsFragment();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID, categoryId);
        args.putString(CATEGORY_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_items, container, false);
    }

    @NonNull
    @Override
    public MenuPresenter createPresenter() {
        return new MenuPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before menuView gets its layout manager and adapter below.
        ButterKnife.bind(this, view);
        // Arguments come from newInstance; without them bundle is null and the next line throws.
        Bundle bundle = getArguments();
        String categoryId = bundle.getString(CATEGORY_ID);
        String name = bundle.getString(CATEGORY_NAME);
        setHasToolbar(true);
        getToolBar().showBackNavigation();
        // The title is upper-cased, so "Desserts" becomes "DESSERTS"; with no name the toolbar
        // title is left unchanged.
        if(name != null)
            getToolBar().setTitle(name.toUpperCase());
        menuView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Item and address taps in the list go straight to this presenter.
        adapter = new MenuItemsAdapter(presenter);
        menuView.setAdapter(adapter);
        // The fetch starts only after the adapter is attached, so a result always finds the
        // adapter in place.
        presenter.fetchItems(categoryId);


    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        MenuOptionsDialog dialog = MenuOptionsDialog.newInstance(menuItem);
        getRoute().showDialog(dialog);
    }

    @Override
    public void onMenuList(List<MenuItem> items) {
        // A full notify redraws every row, header included, after the item list is replaced.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onAddressClick() {
        Intent intent =new Intent (getActivity() , NearestActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRestaurant(Restaurant restaurant) {
        // The header row only shows the new address after this notify rebinds it.
        adapter.setHeader(restaurant);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onShowProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideProgress() {
         progressView.setVisibility(View.GONE);
    }
}
