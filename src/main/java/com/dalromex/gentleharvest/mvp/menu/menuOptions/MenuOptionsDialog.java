/*
 * Shows one menu item in a frameless translucent dialog with its addon choices and a comment box,
 * then passes the collected addons to the presenter to add to the cart or update an existing cart
 * entry. The arguments carry the item and an optional entry id, which onViewCreated hands to
 * presenter.init. onMenuItem builds one AddonBuilder list per addon, collects their IOptions in
 * optionsList, and wires the order button. The order button and the price totals both read
 * optionsList. hasImage decides whether the total appears over the image or inside the button
 * text.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.MenuItem;
import com.dalromex.gentleharvest.models.MenuOption;
import com.dalromex.gentleharvest.models.temp.OptionHelper;
import com.dalromex.gentleharvest.mvp.mvpUtils.MvpDialogFrgment;
import com.dalromex.gentleharvest.utils.CurrencyUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MenuOptionsDialog extends MvpDialogFrgment<OptionsView, OptionsPresenter> implements OptionsView{

    /**
     * ButterKnife fills these fields in onViewCreated, so they are null before that point.
     */
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.imageBox)
    View imageBox;

    @BindView(R.id.priceView)
    TextView priceView;
    @BindView(R.id.nameView)
    TextView nameView;

    @BindView(R.id.descView)
    TextView descView;
    @BindView(R.id.commentView)
    EditText commentView;

    @BindView(R.id.closeView)
    ImageButton closeView;

    @BindView(R.id.optionsView)
    LinearLayout optionsView;


    @BindView(R.id.itemImageView)
    ImageView itemImageView;

    @BindView(R.id.btnOrder)
    Button btnOrder;


    /**
     * One IOptions per addon, in the order of item.getAddons(). It is filled in onMenuItem and
     * read when prices are totalled and when the order button is clicked.
     */
    private List<OptionHelper.IOptions> optionsList = new ArrayList<>();
    private MenuItem item;
    /**
     * Starts true and turns false when the item has no photo or its image fails to load. It
     * chooses whether the price goes to priceView or to the button.
     */
    private boolean hasImage = true;
    /**
     * Null unless the target fragment implements DialogClickListener; when null, onDialogFinish
     * only dismisses.
     */
    private DialogClickListener callback;

    public interface DialogClickListener {
        void onFinish();
    }

    /**
     * Picks the " ADD" or " UPDATE" suffix in updateButtonText. onInsertMode and onUpdateMode
     * switch it.
     */
    private boolean isInsertMode = true;
    private String updateId;

    /**
     * No "menu_id" is stored, so updateId reads as null in onViewCreated.
     */
    public static MenuOptionsDialog newInstance(MenuItem item) {

        MenuOptionsDialog fragment = new MenuOptionsDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("menu_item", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The id is stored under "menu_id", which is later passed to presenter.init and updateOnCard.
     */
    public static MenuOptionsDialog newInstance(MenuItem item, String id) {

        MenuOptionsDialog fragment = new MenuOptionsDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("menu_item", item);
        bundle.putString("menu_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        // The listener is looked up once here from the target fragment.
        if (getTargetFragment() instanceof DialogClickListener)
            callback = (DialogClickListener) getTargetFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_options, container);
    }

    @NonNull
    @Override
    public OptionsPresenter createPresenter() {
        return new OptionsPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before anything below reads the view fields.
        ButterKnife.bind(this, view);
        item = getArguments().getParcelable("menu_item");
        updateId = getArguments().getString("menu_id");
        closeView.setOnClickListener(v -> dismiss());

        // updateId is null for dialogs created without an id.
        presenter.init(item, updateId);

    }

    /**
     * Colours the price prefix orange at 15sp and shrinks the suffix to 9sp. For example, a
     * 5-character price gets spans over 0–5, and " ADD" covers 5 to the end. Nothing happens once
     * the fragment has no activity.
     */
    private void updateButtonText(String price) {
        if (getActivity() != null) {
            SpannableStringBuilder sBuilder = new SpannableStringBuilder();
            sBuilder.append(price).append(isInsertMode ? " ADD" : " UPDATE");
            ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.color_orange_text));

            sBuilder.setSpan(fcs, 0, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sBuilder.setSpan(new AbsoluteSizeSpan(spToPx(15)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sBuilder.setSpan(new AbsoluteSizeSpan(spToPx(9)), price.length(), sBuilder
                    .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            btnOrder.setText(sBuilder);
        }

    }

    public int spToPx(int sp) {
        // The result is cast to int, so fractional pixels are dropped.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        return px;
    }

    @Override
    public void onMenuItem(MenuItem item, CartItem cartItem) {
        this.item = item;
        // Edit mode depends on whether a cart item was given, not on updateId.
        boolean editMode = cartItem != null;
        // The addons are collected at click time, one from each IOptions in optionsList order, so
        // any selections made after setup are included.
        btnOrder.setOnClickListener(v -> Observable.from(optionsList).map(o -> o.getAddon()).toList().subscribe(addons -> {
            if (editMode)
                presenter.updateOnCard(addons, item, updateId);
            else
                presenter.addToCart(addons, item);
        }));
        // With a photo, the price is meant for priceView. If the load fails, the image area is
        // hidden, hasImage is cleared, and onOptionCheck moves the total into the button.
        if (item.hasPhoto()) {
            Glide.with(getActivity()).load(item.getPhoto().getThumbnail()).crossFade().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    itemImageView.setVisibility(View.GONE);
                    priceView.setVisibility(View.GONE);
                    imageBox.setVisibility(View.GONE);
                    hasImage = false;
                    onOptionCheck(null);
                    // Returning false leaves Glide's own failure handling to run as well.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            }).into(itemImageView);
        } else {
            hasImage = false;
            itemImageView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            imageBox.setVisibility(View.GONE);
            // Shows the base price in the button right away; the total computed below then
            // replaces it.
            updateButtonText(CurrencyUtils.toString(item.getPrice()));
        }
        nameView.setText(item.getName());
        descView.setText(item.getDescription());
        for (MenuAddon addon : item.getAddons()) {
            AddonBuilder addonBuilder = new AddonBuilder();
            // indexOf matches by the addon's equals. A match supplies the saved copy from the cart
            // product as dbAddon.
            if (cartItem != null && cartItem.getProduct().getAddons().indexOf(addon) > -1)
                addonBuilder.setDbAddon(cartItem.getProduct().getAddons().get(cartItem.getProduct().getAddons().indexOf(addon)));
            addonBuilder.setAddon(addon)
                    .setContext(getActivity())
                    .setPresenter(presenter)
                    .build();
            optionsList.add(addonBuilder.getOptions());
            optionsView.addView(addonBuilder.getRecyclerView());
        }
        // Adds up the prices of every option that each IOptions' addon reports. For example, an
        // item at 8.00 with options at 1.50 and 0.50 shows 10.00.
        Observable.from(optionsList)
                .map(o -> o.getAddon())
                .flatMap(it -> Observable.from(it.getOptions()))
                .toList()
                .subscribe(options -> {
                    double optionsprice = 0;
                    for (MenuOption option : options) {
                        optionsprice += option.getPrice();
                    }
                    // The button gets the total only when both hasImage is false and the item has
                    // no photo; otherwise priceView gets it.
                    if (!hasImage && !item.hasPhoto())
                        updateButtonText(CurrencyUtils.toString(item.getPrice() + optionsprice));
                    else
                        priceView.setText(CurrencyUtils.toString(item.getPrice() + optionsprice));
                });
        // Restores the saved comment when editing an existing cart entry.
        if (editMode)
            commentView.setText(cartItem.getComment());
    }

    @Override
    public void cartChanged(MenuItem itemOriginal) {
        // The toast text is the same in insert and update mode.
        Toast.makeText(getActivity(), itemOriginal.getName() + " added to cart", Toast.LENGTH_SHORT).show();
        notifyCartChange();
    }

    @Override
    public void onDialogFinish() {
        // The listener is told before the dialog is dismissed.
        if (callback != null) {
            callback.onFinish();
        }
        dismiss();
    }

    @Override
    public void onOptionCheck(OptionHelper optionHelper) {
        // The total is rebuilt from the base price on each call, so repeated calls never add up.
        // Where it is shown follows hasImage.
        double mainPrice = item.getPrice();
        Observable.from(optionsList)
                .map(o -> o.getAddon())
                .flatMap(it -> Observable.from(it.getOptions()))
                .toList()
                .subscribe(options -> {
                    double optionsprice = 0;
                    for (MenuOption option : options) {
                        optionsprice += option.getPrice();
                    }
                    if (hasImage)
                        priceView.setText(CurrencyUtils.toString(mainPrice + optionsprice));
                    else
                        updateButtonText(CurrencyUtils.toString(mainPrice + optionsprice));
                });

    }

    @Override
    public void onDestroyView() {
        // Pauses Glide's pending loads through the application context before the view goes away.
        Glide.with(getActivity().getApplicationContext()).pauseRequests();
        super.onDestroyView();
    }

    @Override
    public void onUpdateMode(String id) {
        isInsertMode = false;
        // Plain text only; a later updateButtonText call replaces it with the price and the "
        // UPDATE" suffix.
        btnOrder.setText("UPDATE");
    }

    @Override
    public void onInsertMode() {
        isInsertMode = true;
        btnOrder.setText("ADD TO CART");
    }

    @Override
    public String getComment() {
        // Returns the comment exactly as typed, or an empty string if nothing was entered.
        return commentView.getText().toString();
    }
}
