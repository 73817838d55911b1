/*
 * Feeds a RecyclerView with one restaurant address header followed by menu category rows, through
 * HeaderRecyclerViewAdapter's header and item callbacks. The header shows the restaurant address
 * and either the user's distance or a prompt to enable location. Each category row shows a name
 * and a Glide-loaded thumbnail. Taps on the address or on a row go to the shared GroupPresenter
 * passed in at construction.
 */
package com.dalromex.gentleharvest.mvp.menu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.MenuCategory;
import com.dalromex.gentleharvest.models.temp.RestaurantGps;
import com.dalromex.gentleharvest.mvp.cart.Emty;
import com.dalromex.gentleharvest.mvp.menu.menugroup.GroupPresenter;
import com.dalromex.gentleharvest.utils.GpsFunc;
import com.dalromex.gentleharvest.views.recycleview.HeaderRecyclerViewAdapter;

import java.util.List;

/**
 * Type arguments give the holder type, the header model RestaurantGps and the item model
 * MenuCategory.
 */
public class MenuCategoriesAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder,RestaurantGps,MenuCategory,Emty> {

    private GroupPresenter presenter;

    public MenuCategoriesAdapter(GroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setItems(List<MenuCategory> children) {
        // Only delegates to the base class, so callers must still notify the adapter themselves.
        super.setItems(children);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu_category,parent,false);
        return new CategoryHolder(view);
    }

    /**
     * The cast holds because onCreateItemViewHolder only ever returns a CategoryHolder.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CategoryHolder)holder).bind(getItem(position),presenter);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // The header reuses the cart screen's address layout, so it needs the addressView,
        // textAddressView and moreView ids bound below.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cart_address, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder)holder).bind(getHeader());
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.addressView)
        LinearLayout addressView;

        @BindView(R.id.textAddressView)
        TextView textAddressView;

        @BindView(R.id.moreView)
        TextView moreView;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Set once per holder in the constructor, because the action does not depend on the
            // bound data.
            addressView.setOnClickListener(v->{
                presenter.startChooseRestraurant();
            });
        }

        public void bind(RestaurantGps restaurantGps) {
            // Requires the header's restaurant to be set; a header with no restaurant would fail
            // here.
            textAddressView.setText(restaurantGps.getRestaurant().getFormatedAddress());
            // Without a user location there is no distance to show, so a text prompt replaces the
            // miles value.
            if(restaurantGps.hasUserLocation()){
                moreView.setText(GpsFunc.formatMiles(restaurantGps.getDistance()));
            }else {
                moreView.setText("Turn on location to calculate distance");
            }
        }
    }



    class CategoryHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.cNameView)
        TextView nameView;

        @BindView(R.id.previewImage)
        ImageView previewImage;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(MenuCategory item,GroupPresenter presenter) {
            nameView.setText(item.getName());
            // Replaced on every bind so that a recycled holder reports its current category, not
            // the one it showed before.
            itemView.setOnClickListener(v->presenter.groupClick(item));

            // Requires a photo on every category; the image crossfades into previewImage when it
            // loads.
            Glide.with(itemView.getContext())
                    .load(item.getPhoto().getThumbnail())
                    .crossFade()
                    .into(previewImage);
        }
    }
}
