/*
 * Shows a cart as a list: a header with the restaurant's address and distance, one row per
 * CartItem with its options, comment and computed line price, and a footer with a continue button.
 * Every click is forwarded to the CartPresenter given at construction, which receives items and
 * adapter positions. The closed and userMode flags are plain fields that trigger no refresh:
 * closed is read when the footer is bound, and userMode when its button is clicked. hideFooter and
 * clear refresh the whole list, while removeItem only edits the backing list.
 */
package com.dalromex.gentleharvest.mvp.cart;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.MenuOption;
import com.dalromex.gentleharvest.models.temp.RestaurantGps;
import com.dalromex.gentleharvest.utils.CurrencyUtils;
import com.dalromex.gentleharvest.utils.GpsFunc;
import com.dalromex.gentleharvest.views.recycleview.HeaderRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, RestaurantGps, CartItem, Emty> {

    private CartPresenter presenter;
    /**
     * Starts true, and only hideFooter changes it. Nothing here sets it back, so a hidden footer
     * stays hidden for the life of this adapter.
     */
    private boolean footerVisible = true;
    /**
     * When true, the footer shows its closed notice and disables the continue button. setClosed
     * does not refresh the list, so the change appears on the next footer bind.
     */
    private boolean closed;
    private boolean userMode;

    public OrderAdapter(CartPresenter presenter) {
        this.presenter = presenter;
    }

    public void hideFooter() {
        footerVisible = false;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Takes an adapter position and turns it into an index in the item list by skipping the
        // header row. For example, with a header present, position 3 is item 2. No change
        // notification is sent from here.
        getItems().remove(position - (hasHeader() ? 1 : 0));
    }

    public void clear() {
        getItems().clear();
        notifyDataSetChanged();
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setUserMode(boolean userMode) {
        this.userMode = userMode;
    }

    @Override
    protected boolean hasFooter() {
        // The footer appears only while footerVisible is true and the base class would also show
        // one.
        return footerVisible && super.hasFooter();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_cart, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).bind(getHeader());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_item, parent, false);
        return new ItemView(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemView) holder).bind(getItem(position));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_cart, parent, false);
        return new FooterView(view);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FooterView) holder).bind();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.addressView)
        LinearLayout addressView;

        @BindView(R.id.textAddressView)
        TextView textAddressView;

        @BindView(R.id.moreView)
        TextView moreView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            addressView.setOnClickListener(v -> presenter.addressViewClick());
        }

        public void bind(RestaurantGps restaurantGps) {
            textAddressView.setText(restaurantGps.getRestaurant().getFormatedAddress());
            // Without a user location no distance is known, so a fixed prompt takes its place.
            if (restaurantGps.hasUserLocation()) {
                moreView.setText(GpsFunc.formatMiles(restaurantGps.getDistance()));
            } else {
                moreView.setText("Turn on location to calculate distance");
            }
        }
    }

    class ItemView extends RecyclerView.ViewHolder {

        @BindView(R.id.quantityView)
        TextView quantityView;

        @BindView(R.id.nameView)
        TextView nameView;

        @BindView(R.id.optionsView)
        TextView optionsView;

        @BindView(R.id.commentView)
        TextView commentView;

        @BindView(R.id.priceView)
        TextView priceView;

        @BindView(R.id.removeView)
        TextView removeView;

        public ItemView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(CartItem item) {
            // The line price is the product's base price plus every option price of every addon,
            // times the quantity. For example, a base of 8.50 with options of 1.00 and 0.50 at
            // quantity 2 gives (8.50 + 1.50) × 2 = 20.00.
            double price = item.getProduct().getPrice().doubleValue();
            List<String> options = new ArrayList<>();
            for (MenuAddon addon : item.getProduct().getAddons()) {
                for (MenuOption option : addon.getOptions()) {
                    options.add(option.getName());
                    price += option.getPrice();
                }
            }
            quantityView.setText(itemView.getContext().getString(R.string.cart_quantity, item.getQuantity()));
            nameView.setText(item.getProduct().getName());
            priceView.setText(CurrencyUtils.toString(price * item.getQuantity()));
            // With no options the row is hidden; otherwise the names are joined, as in "Cheese,
            // Bacon".
            optionsView.setVisibility(options.isEmpty() ? View.GONE : View.VISIBLE);
            optionsView.setText(TextUtils.join(", ", options));
            // TextUtils.isEmpty treats a null comment like an empty one, so either case hides the
            // comment row.
            boolean noComment = TextUtils.isEmpty(item.getComment());
            commentView.setVisibility(noComment ? View.GONE : View.VISIBLE);
            commentView.setText(item.getComment());
            // Listeners are reset on every bind so that a recycled holder reports the item it now
            // shows.
            itemView.setOnClickListener(v -> presenter.itemClick(item));
            // getAdapterPosition is read when the remove view is clicked, not at bind time, so it
            // reflects rows added or removed since. The value counts the header row, which is the
            // form removeItem expects.
            removeView.setOnClickListener(v -> presenter.showDeleteDialog(item, getAdapterPosition()));
        }
    }

    class FooterView extends RecyclerView.ViewHolder {

        @BindView(R.id.closedView)
        TextView closedView;

        @BindView(R.id.btnContinue)
        Button btnContinue;

        public FooterView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnContinue.setOnClickListener(v -> {
                // userMode is read at click time, so setUserMode takes effect without a rebind.
                if (userMode) {
                    presenter.continueCilck();
                } else {
                    presenter.goToOnBoard();
                }
            });
        }

        public void bind() {
            closedView.setVisibility(closed ? View.VISIBLE : View.GONE);
            btnContinue.setEnabled(!closed);
        }
    }
}
