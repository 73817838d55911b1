/*
 * Shows an order for confirmation: a header with the restaurant address, one row per Product with
 * its quantity, option names and total, and a footer with subtotal, tax, discount, total, payment
 * card and coupon entry. The footer buttons and the card view forward to the
 * ConfirmOrderPresenter, and the coupon button passes the text in the coupon field at click time.
 * The footer is hidden until showFooter is called. Its payment section depends on userMode, which
 * is read only when the footer is bound.
 */
package com.dalromex.gentleharvest.mvp.confirmOrder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.ConfirmOrderFooter;
import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.MenuOption;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.Product;
import com.dalromex.gentleharvest.models.Restaurant;
import com.dalromex.gentleharvest.utils.CurrencyUtils;
import com.dalromex.gentleharvest.views.recycleview.HeaderRecyclerViewAdapter;
import com.stripe.model.Card;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, Restaurant, Product, ConfirmOrderFooter> {

    private ConfirmOrderPresenter presenter;
    /**
     * False by default, so the footer row is absent until showFooter is called; nothing here hides
     * it again.
     */
    private boolean footerVisible;
    /**
     * Read in FooterView.bind. setUserMode sends no notification, so a change shows only on the
     * next footer bind.
     */
    private boolean userMode;

    public ConfirmOrderAdapter(ConfirmOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public void showFooter() {
        footerVisible = true;
        notifyDataSetChanged();
    }

    public void setUserMode(boolean userMode) {
        this.userMode = userMode;
    }

    @Override
    protected boolean hasFooter() {
        return footerVisible && super.hasFooter();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_confirm_order, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).bind(getHeader());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_confirm_order_item, parent, false);
        return new ItemView(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemView) holder).bind(getItem(position));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_confirm_order, parent, false);
        return new FooterView(view);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FooterView) holder).bind(getFooter());
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textAddressView)
        TextView textAddressView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Restaurant restaurant) {
            textAddressView.setText(restaurant.getFormatedAddress());
        }
    }

    class ItemView extends RecyclerView.ViewHolder {

        @BindView(R.id.quantityView)
        TextView quantityView;

        @BindView(R.id.nameView)
        TextView nameView;

        @BindView(R.id.optionsView)
        TextView optionsView;

        @BindView(R.id.priceView)
        TextView priceView;

        public ItemView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Unlike the cart row, option prices are not summed here. The price shown is
         * item.getTotal() as is, and the options only supply names.
         */
        public void bind(Product item) {
            List<String> options = new ArrayList<>();
            for (MenuAddon addon : item.getAddons()) {
                for (MenuOption option : addon.getOptions()) {
                    options.add(option.getName());
                }
            }
            quantityView.setText(itemView.getContext().getString(R.string.cart_quantity, item.getQuantity()));
            nameView.setText(item.getProduct().getName());
            // The options row collapses when no addon has an option; otherwise it shows the names
            // joined with ", ".
            optionsView.setVisibility(options.isEmpty() ? View.GONE : View.VISIBLE);
            optionsView.setText(TextUtils.join(", ", options));
            priceView.setText(CurrencyUtils.toString(item.getTotal()));
        }
    }

    class FooterView extends RecyclerView.ViewHolder {

        @BindView(R.id.subTotalView)
        TextView subTotalView;

        @BindView(R.id.taxView)
        TextView taxView;

        @BindView(R.id.discountLayout)
        View discountLayout;

        @BindView(R.id.discountValue)
        TextView discountValue;

        @BindView(R.id.orderPriceView)
        TextView orderPriceView;

        @BindView(R.id.paymentLayout)
        View paymentLayout;

        @BindView(R.id.currentCardView)
        TextView currentCardView;

        @BindView(R.id.addCardView)
        Button addCardView;

        @BindView(R.id.couponView)
        EditText couponView;

        @BindView(R.id.btnApplyCoupon)
        Button btnApplyCoupon;

        @BindView(R.id.btnPlaceOrder)
        Button btnPlaceOrder;

        /**
         * Listeners are set once per holder. They call the presenter and read couponView only when
         * clicked, so they need no rebind.
         */
        public FooterView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            currentCardView.setOnClickListener(v -> presenter.currentCardClick());
            addCardView.setOnClickListener(v -> presenter.addNewCard());
            btnApplyCoupon.setOnClickListener(v -> presenter.applyCoupon(couponView.getText().toString()));
            btnPlaceOrder.setOnClickListener(v -> presenter.applyOrder());
        }

        public void bind(ConfirmOrderFooter footer) {
            Order order = footer.getOrder();
            subTotalView.setText(CurrencyUtils.toString(order.getSubtotal()));
            taxView.setText(CurrencyUtils.toString(order.getTaxAmount()));
            // The discount row is hidden only when the amount is exactly 0, but its value text is
            // set either way.
            discountLayout.setVisibility(order.getDiscountAmount() == 0 ? View.GONE : View.VISIBLE);
            discountValue.setText(CurrencyUtils.toString(order.getDiscountAmount()));
            orderPriceView.setText(CurrencyUtils.toString(order.getTotal()));

            Card card = footer.getCard();
            // userMode alone decides whether the payment layout shows. Whether a card is present
            // separately decides which of the two card views shows.
            paymentLayout.setVisibility(userMode ? View.VISIBLE : View.GONE);
            // Exactly one of currentCardView and addCardView is visible. With a card on file the
            // user can open it; without one, only adding a card is offered.
            currentCardView.setVisibility(card != null ? View.VISIBLE : View.GONE);
            addCardView.setVisibility(card != null ? View.GONE : View.VISIBLE);
            if (card != null) {
                // The text is filled only for a non-null card; the confirm_card string receives
                // the brand and then the last four digits.
                currentCardView.setText(itemView.getContext().getString(R.string.confirm_card, card.getBrand(), card.getLast4()));
            }
            // Passing null clears an earlier error, so rebinding after a valid coupon removes the
            // message.
            couponView.setError(footer.isCouponError() ? itemView.getContext().getString(R.string.confirm_coupon_invalid) : null);
        }
    }
}
