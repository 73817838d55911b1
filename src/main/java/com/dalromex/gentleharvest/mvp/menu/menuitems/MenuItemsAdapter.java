/*
 * Feeds a RecyclerView with one restaurant header row above a list of menu item rows, overriding
 * HeaderRecyclerViewAdapter's separate create and bind hooks for headers and items. Header rows
 * inflate the order address layout and show the restaurant's formatted address. Item rows show
 * photo, name, description and price. Both holder kinds send taps to the one MenuPresenter given
 * to the constructor: a row tap to menuItemClick, an address tap to startChooseRestraurant.
 */
package com.dalromex.gentleharvest.mvp.menu.menuitems;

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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.MenuItem;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.mvp.cart.Emty;
import com.dalromex.gentleharvest.utils.CurrencyUtils;
import com.dalromex.gentleharvest.views.recycleview.HeaderRecyclerViewAdapter;

/**
 * The type arguments make getHeader return a Restaurant and getItem return a MenuItem, matching
 * what the two holders' bind methods take.
 */
public class MenuItemsAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, Restaurant, MenuItem, Emty> {
    /**
     * Shared by every holder this adapter creates; set once in the constructor.
     */
    private MenuPresenter presenter;

    public MenuItemsAdapter(MenuPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_address, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_menu_item, parent, false);
        return new ItemView(view);
    }

    /**
     * The cast holds while this hook only receives holders made by onCreateItemViewHolder; a
     * HeaderViewHolder here would throw ClassCastException.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemView) holder).bind(getItem(position), presenter);
    }

    /**
     * position is not used, because getHeader takes no index and there is one header value to
     * show.
     */
    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).bind(getHeader());

    }

    /**
     * Holds one menu row's views; the same holder is reused for different items, so bind must
     * reset everything it changes.
     */
    class ItemView extends RecyclerView.ViewHolder {

        @BindView(R.id.costView)
        TextView costView;
        @BindView(R.id.descriptionView)
        TextView descriptionView;

        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.itemImageView)
        ImageView  itemImageView;


        public ItemView(View itemView) {
            super(itemView);
            // Fills the annotated fields once per holder; per-item values are set later in bind.
            ButterKnife.bind(this, itemView);
        }

        public void bind(MenuItem menuItem,MenuPresenter presenter) {
            // The image view is made visible again because a reused holder may have hidden it for
            // an earlier item with no photo or a failed load.
            if(menuItem.hasPhoto()){
                itemImageView.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext())
                        .load(menuItem.getPhoto().getThumbnail())
                        .crossFade()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // A failed load hides the image so the row collapses rather than
                                // showing an empty slot.
                                itemImageView.setVisibility(View.GONE);
                                // Returning false leaves Glide's normal failure handling for the
                                // target in place.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                             // Returning false lets Glide set the drawable itself, with the
                             // cross-fade.
                             return false;
                            }
                        })
                        .into(itemImageView);
                // Only a non-null, non-empty caption is used as the image's content description.
                if(menuItem.getPhoto().getCaption() != null  && !menuItem.getPhoto().getCaption().isEmpty())
                    itemImageView.setContentDescription(menuItem.getPhoto().getCaption());

            }else{
                itemImageView.setVisibility(View.GONE);
            }
            descriptionView.setText(menuItem.getDescription());
            titleView.setText(menuItem.getName());
            // A new listener replaces the old one on every bind, so a reused row reports the item
            // it now shows.
            itemView.setOnClickListener((View v) -> { presenter.menuItemClick(menuItem); });
            // The price is turned into a double before formatting; for example a price of 12.50
            // reaches CurrencyUtils.toString as 12.5.
            costView.setText(CurrencyUtils.toString(menuItem.getPrice().doubleValue()));
        }
    }

    /**
     * Holds the header row that shows the restaurant address and reacts to taps on it.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.textAddressView)
        TextView textAddressView;
        @BindView(R.id.addressView)
        LinearLayout addressView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once here, since the listener does not depend on the restaurant; it reaches the
            // outer adapter's presenter, which is why this class is an inner class.
            addressView.setOnClickListener(v -> presenter.startChooseRestraurant());
        }

        public void bind(Restaurant restaurant) {

            // A null restaurant would throw here, so the header must be set before this row is
            // bound.
            textAddressView.setText(restaurant.getFormatedAddress());
        }
    }
}
