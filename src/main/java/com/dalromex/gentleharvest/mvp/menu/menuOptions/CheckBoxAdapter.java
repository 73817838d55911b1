/*
 * Lists one addon's options as check boxes under a text header and tracks the checked option ids
 * in checkedIds. addAddon must run first: it supplies the options and preselects the ids saved in
 * a second addon. Each tap updates checkedIds and notifies the OptionsPresenter through an
 * OptionHelper. getAddon then returns a copy of the addon that holds only the checked options.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.MenuOption;
import com.dalromex.gentleharvest.models.temp.OptionHelper;
import com.dalromex.gentleharvest.mvp.cart.Emty;
import com.dalromex.gentleharvest.utils.CurrencyUtils;
import com.dalromex.gentleharvest.views.recycleview.HeaderRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Multiple choice: at most maxOptions of the addon's options checked. */
public class CheckBoxAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, String, MenuOption, Emty>
        implements OptionHelper.IOptions {

    private OptionsPresenter presenter;
    private MenuAddon addon;
    /**
     * Set separately from the addon's own maxOptions. A value of 0 or less disables the cap, since
     * the click handler checks maxOptions > 0.
     */
    private int maxOptions;
    private Set<String> checkedIds = new LinkedHashSet<>();

    public CheckBoxAdapter(OptionsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Preselected ids are added to whatever checkedIds already holds; a null dbAddon preselects
     * nothing.
     */
    public void addAddon(MenuAddon addon, MenuAddon dbAddon) {
        this.addon = addon;
        setItems(addon.getOptions());
        if (dbAddon != null) {
            for (MenuOption option : dbAddon.getOptions()) {
                checkedIds.add(option.getId());
            }
        }
    }

    public void setMaxOptions(int maxOptions) {
        this.maxOptions = maxOptions;
    }

    /**
     * Returns a new MenuAddon with the source's fields and only its checked options, in the
     * addon's own order rather than click order. For example, options A, B, C with C and then A
     * checked give [A, C], and none checked gives an empty list.
     */
    @Override
    public MenuAddon getAddon() {
        MenuAddon chosen = new MenuAddon();
        chosen.setDbId(addon.getDbId());
        chosen.setId(addon.getId());
        chosen.setLabel(addon.getLabel());
        chosen.setMinOptions(addon.getMinOptions());
        chosen.setMaxOptions(addon.getMaxOptions());
        chosen.setDisplayOrder(addon.getDisplayOrder());
        chosen.setUpdatedAt(addon.getUpdatedAt());
        List<MenuOption> options = new ArrayList<>();
        for (MenuOption option : addon.getOptions()) {
            if (checkedIds.contains(option.getId())) {
                options.add(option);
            }
        }
        chosen.setOptions(options);
        return chosen;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_option, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).headerView.setText(getHeader());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_option_check, parent, false);
        return new OptionView(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OptionView) holder).bind(getItem(position));
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.headerView)
        TextView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class OptionView extends RecyclerView.ViewHolder {

        @BindView(R.id.checkView)
        CheckBox checkView;

        @BindView(R.id.priceView)
        TextView priceView;

        public OptionView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MenuOption option) {
            checkView.setText(option.getName());
            // The check state comes from checkedIds rather than from the recycled view, so a
            // reused row shows its own option's state.
            checkView.setChecked(checkedIds.contains(option.getId()));
            priceView.setText(option.getPrice() > 0 ? "+" + CurrencyUtils.toString(option.getPrice()) : "");
            checkView.setOnClickListener(v -> {
                // The CheckBox has already toggled itself by the time the click listener runs, so
                // this value is the new state.
                boolean checked = checkView.isChecked();
                // Rejects a new check once the cap is reached. With maxOptions 2 and two ids
                // already checked, a third tap is reverted, a toast shows, and the presenter is
                // not told. Unchecking is always allowed.
                if (checked && maxOptions > 0 && checkedIds.size() >= maxOptions) {
                    checkView.setChecked(false);
                    Toast.makeText(itemView.getContext(),
                            itemView.getContext().getString(R.string.options_max, maxOptions), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (checked) {
                    checkedIds.add(option.getId());
                } else {
                    checkedIds.remove(option.getId());
                }
                // checkedIds is updated before the presenter is told, so a getAddon call made from
                // it already sees the change.
                presenter.optionChoose(new OptionHelper(addon, option, checked));
            });
        }
    }
}
