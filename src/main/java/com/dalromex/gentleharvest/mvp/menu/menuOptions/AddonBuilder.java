/*
 * Builds, for one menu addon, a RecyclerView listing its choices, using a checkbox adapter when
 * the addon's max-options count is anything but one and a radio-button adapter when it is exactly
 * one. The setters only store the addon, context, presenter and an optional saved copy of the
 * addon. build() then creates the view and adapter from them, and getRecyclerView and getOptions
 * return the results. So the setters must run before build, and the getters after it.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.temp.OptionHelper;

public class AddonBuilder {

    private MenuAddon addon;
    private OptionHelper.IOptions options;
    private RecyclerView recyclerView;
    private Context context;
    private OptionsPresenter presenter;
    /**
     * Saved copy of this addon from an existing cart entry, handed to the adapter together with
     * addon; it stays null when nothing was saved.
     */
    private MenuAddon dbAddon=null;


    public AddonBuilder setAddon(MenuAddon addon) {
        this.addon = addon;
        return this;
    }

    public AddonBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public void setDbAddon(MenuAddon dbAddon) {
        this.dbAddon = dbAddon;
    }

    public AddonBuilder setPresenter(OptionsPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public OptionHelper.IOptions getOptions() {
        return options;
    }

    /**
     * Needs addon and context set beforehand, since both are read here; a null addon throws on
     * getMaxOptions.
     */
    public AddonBuilder build() {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        recyclerView.setNestedScrollingEnabled(false);
        // The list takes its scrolling from the parent layout it is added to, not from its own
        // scrolling.
        recyclerView.setLayoutFrozen(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A max of 3 or 0 takes this checkbox branch and also passes the limit to the adapter; a
        // max of 1 takes the radio branch.
        if (addon.getMaxOptions() != 1) {
            CheckBoxAdapter adapter = new CheckBoxAdapter(presenter);
            adapter.setHeader(addon.getLabel());
            adapter.addAddon(addon, dbAddon);
            adapter.setMaxOptions(addon.getMaxOptions());
            recyclerView.setAdapter(adapter);
            // The adapter itself is kept as the IOptions that callers read the addon's choices
            // from.
            options = adapter;
        } else {
            RadioButtonAdapter adapter = new RadioButtonAdapter(presenter);
            adapter.addAddon(addon, dbAddon);
            adapter.setHeader(addon.getLabel());
            recyclerView.setAdapter(adapter);
            options = adapter;
        }

        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
