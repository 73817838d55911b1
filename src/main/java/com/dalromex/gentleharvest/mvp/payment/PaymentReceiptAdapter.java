/*
 * Shows an order receipt as a list: one header with order progress and restaurant details, one row
 * per Product, and a footer with the totals. The base HeaderRecyclerViewAdapter decides which
 * section a position belongs to and calls the matching create and bind hooks here. Each create
 * hook inflates its own layout, and each bind hook casts the holder to that type. All three holder
 * kinds share the presenter passed to the constructor, which receives the taps on call, directions
 * and continue.
 */
package com.dalromex.gentleharvest.mvp.payment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.Order;
import com.dalromex.gentleharvest.models.Product;
import com.dalromex.gentleharvest.models.temp.ReceiptHeader;
import com.dalromex.gentleharvest.utils.CurrencyUtils;
import com.dalromex.gentleharvest.utils.GpsFunc;
import com.dalromex.gentleharvest.views.recycleview.HeaderRecyclerViewAdapter;
import com.dalromex.gentleharvest.views.stepview.HorizontalStepView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

public class PaymentReceiptAdapter  extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, ReceiptHeader, Product, Order> {

    /**
     * Receives user actions from every holder. The holder classes are non-static inner classes, so
     * they reach this field directly.
     */
    private PaymentReceiptPresenter presenter;

    public PaymentReceiptAdapter(PaymentReceiptPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while passing
        // parent still applies its layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_timeline, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_confirm, parent, false);
        return new ItemView(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.footer_payment_receipt, parent, false);
        return new FooterView(view);
    }

    /**
     * The cast holds only while the base class pairs header positions with
     * onCreateHeaderViewHolder. The header data comes from getHeader, not from the position.
     */
    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).bind(getHeader());
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemView) holder).bind(getItem(position));
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FooterView) holder).bind(getFooter());
    }


    /**
     * Binds the order-status step indicator, the restaurant address, the distance to it, and the
     * call and directions actions.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.step_view)
        HorizontalStepView setpview;

        @BindView(R.id.textAddressView)
        TextView textAddressView;

        @BindView(R.id.moreView)
        TextView moreView;

        @BindView(R.id.directionView)
        TextView directionView;

        @BindView(R.id.callView)
        TextView callView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Butter Knife fills the @BindView fields here, so they are set before any bind call.
            ButterKnife.bind(this, itemView);
        }


        public void bind(ReceiptHeader headerData){
            // The status string array supplies the step labels, and the step view gets its own
            // mutable ArrayList copy of them.
            String [] statuses = itemView.getContext().getResources().getStringArray(R.array.order_statuses);
            // Without an order, the step view is left as it was: it is neither configured nor
            // reset.
            if (headerData.order != null){
                List<String> steps = new ArrayList<>(Arrays.asList(statuses));
                // The completed position comes from getFixedStatus, so status 3 marks step 3 while
                // status 0 maps to 1. The remaining calls set colours, icons and a text size of
                // 12.
                setpview.setStepsViewIndicatorComplectingPosition(getFixedStatus(headerData.order.getStatus()))
                        .setStepViewTexts(steps)

                        .setTextSize(12)//set textSize
                        .setIconBorderColor(ContextCompat.getColor(itemView.getContext(), R.color.color_stepview_border))
                        .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(itemView.getContext(), R.color.color_cherry))
                        .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(itemView.getContext(), R.color.color_stepview_border))
                        .setStepViewComplectedTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_title))
                        .setStepViewUnComplectedTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_title))
                        .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(itemView.getContext(),R.drawable.indocator_complited))
                        .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(itemView.getContext(), R.drawable.indocator_prepare))
                        .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(itemView.getContext(), R.drawable.indocator_prepare));
            }

            if (headerData.restaurant != null){
                textAddressView.setText(headerData.restaurant.getFormatedAddress());
                // The listener captures this headerData, so a recycled holder dials the phone of
                // the restaurant bound most recently.
                callView.setOnClickListener(v -> presenter.call(itemView.getContext(), headerData.restaurant.getPhone()));
            }

            // The distance needs both ends. If either one is missing, the label asks the user to
            // turn on location and no directions listener is set in this call.
            if (headerData.restaurant != null && headerData.userLocation != null ){
                // calcDistance takes the user location and the restaurant location converted by
                // toLocation, and formatMiles turns the result into the label text.
                double dist = GpsFunc.calcDistance(headerData.userLocation, headerData.restaurant.getLocation().toLocation());
                moreView.setText(GpsFunc.formatMiles(dist));
                directionView.setOnClickListener(v -> presenter.startDirection(headerData.restaurant));
            } else {
                moreView.setText("Turn on location to calculate distance");
            }
        }

        // statuses 0 and 1 are both shown as the first step
        private int getFixedStatus(int status) {
            if( status == 0 || status == 1 ) {
                return 1; } else {
                return status;
            }
        }
    }

    /**
     * Shows one ordered Product: its name, its total price, a joined list of the chosen option
     * names, and its comment with the comment label.
     */
    class ItemView extends RecyclerView.ViewHolder {


        @BindView(R.id.curView)
        TextView curView;

        @BindView(R.id.nameView)
        TextView nameView;


        @BindView(R.id.optionsView)
        TextView optionsView;

        @BindView(R.id.commentView)
        TextView commentView;

        @BindView(R.id.commentLable)
        TextView commentLable;


        public ItemView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Each branch below sets visibility both ways, because RecyclerView reuses holders and a
         * row would otherwise keep the previous row's state.
         */
        public void bind(Product item){
            nameView.setText(item.getProduct().getName());
            curView.setText(CurrencyUtils.toString(item.getTotal()));


            // The chain flattens every addon's options into one list of names. With no scheduler
            // given, RxJava runs it on the calling thread, so the subscriber finishes before bind
            // goes on. Addons holding options A, B and C produce the text "A, B, C".
            Observable.from(item.getAddons())
                    .flatMap(it -> Observable.from(it.getOptions()))
                    .map(option -> option.getName())
                    .toList()
                    .subscribe(list -> {
                        // No addons, or only addons with no options, give an empty list, and the
                        // options row is hidden.
                        if (list.isEmpty()){
                            optionsView.setVisibility(View.GONE);
                        } else {
                            optionsView.setVisibility(View.VISIBLE);
                            String options = TextUtils.join(", ", list);
                            optionsView.setText(options);
                        }
                    });
            // An empty comment string hides both the comment and its label.
            if (item.getComments().isEmpty()){
                commentView.setVisibility(View.GONE);
                commentLable.setVisibility(View.GONE);
            } else {
                commentView.setText(item.getComments());
                commentView.setVisibility(View.VISIBLE);
                commentLable.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the order's subtotal, tax, total and discount, along with a continue button that calls
     * presenter.close.
     */
    class FooterView extends RecyclerView.ViewHolder{

        @BindView(R.id.subTotalView)
        TextView subTotalView;

        @BindView(R.id.taxView)
        TextView taxView;

        @BindView(R.id.orderPriceView)
        TextView orderPriceView;

        @BindView(R.id.btnContinue)
        Button btnContinue;

        @BindView(R.id.discountLayout)
        View discountLayout;

        @BindView(R.id.discountValue)
        TextView discountValue;

        public FooterView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Order order) {
            subTotalView.setText(CurrencyUtils.toString(order.getSubtotal()));
            taxView.setText(CurrencyUtils.toString(order.getTaxAmount()));
            orderPriceView.setText(CurrencyUtils.toString(order.getTotal()));

            btnContinue.setOnClickListener(v-> presenter.close());

            // A discount of exactly 0 hides the whole discount row, and any other value, including
            // a negative one, shows it. The value text is set either way, so it is ready if a
            // later bind shows the row.
            discountLayout.setVisibility(order.getDiscountAmount() == 0 ? View.GONE : View.VISIBLE);
            discountValue.setText(CurrencyUtils.toString(order.getDiscountAmount()));
        }
    }

}
