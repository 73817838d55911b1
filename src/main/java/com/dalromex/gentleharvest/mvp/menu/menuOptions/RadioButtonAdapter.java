/*
 * Lists one addon's options as radio buttons under a text header, keeping a single chosen option
 * id in checkedId. addAddon supplies the options and may preselect one from a saved addon, and
 * getAddon returns a copy of the addon with at most the chosen option. Every created option row is
 * kept in rows. A click rechecks all of them at once instead of asking the list to rebind, and
 * then notifies the OptionsPresenter.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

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
import java.util.List;

/** Single choice: choosing an option unchecks the one chosen before. */
public class RadioButtonAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, String, MenuOption, Emty>
        implements OptionHelper.IOptions {

    private OptionsPresenter presenter;
    private MenuAddon addon;
    /**
     * Null until something is chosen. getAddon then returns no options, because equals against
     * null is false.
     */
    private String checkedId;
    // the options' list is layout-frozen (AddonBuilder): a new choice is shown on the rows directly
    private List<OptionView> rows = new ArrayList<>();

    public RadioButtonAdapter(OptionsPresenter presenter) {
        this.presenter = presenter;
    }

    public void addAddon(MenuAddon addon, MenuAddon dbAddon) {
        this.addon = addon;
        setItems(addon.getOptions());
        // Only the saved addon's first option is taken; a null or empty saved addon leaves the
        // current choice unchanged.
        if (dbAddon != null && !dbAddon.getOptions().isEmpty()) {
            checkedId = dbAddon.getOptions().get(0).getId();
        }
    }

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
            if (option.getId().equals(checkedId)) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_option_radio, parent, false);
        OptionView row = new OptionView(view);
        // Holders are added here and never removed, so rows covers every created row, whether
        // bound or not.
        rows.add(row);
        return row;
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

        @BindView(R.id.radioView)
        RadioButton radioView;

        @BindView(R.id.priceView)
        TextView priceView;

        /**
         * The last option bound to this row. Other rows' click handlers read it, and it stays null
         * until the first bind, hence the null check below.
         */
        MenuOption option;

        public OptionView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MenuOption option) {
            this.option = option;
            radioView.setText(option.getName());
            // The checked state is rebuilt from checkedId on every bind so a recycled row does not
            // keep a stale check.
            radioView.setChecked(option.getId().equals(checkedId));
            priceView.setText(option.getPrice() > 0 ? "+" + CurrencyUtils.toString(option.getPrice()) : "");
            radioView.setOnClickListener(v -> {
                checkedId = option.getId();
                for (OptionView row : rows) {
                    // Rechecks every created row against the new id, which also unchecks the
                    // previous choice: choosing B after A leaves only B's row checked.
                    row.radioView.setChecked(row.option != null && row.option.getId().equals(checkedId));
                }
                // Always reported as checked, because a tap here only ever chooses an option.
                presenter.optionChoose(new OptionHelper(addon, option, true));
            });
        }
    }
}
