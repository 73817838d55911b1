/*
 * Pairs a MenuAddon with one of its MenuOptions and a checked flag. All three values are fixed at
 * construction; nothing in the class changes them later.
 */
package com.dalromex.gentleharvest.models.temp;

import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.MenuOption;

/**
 * An option checked or unchecked in an addon's list.
 */
public class OptionHelper {

    private MenuAddon addon;
    private MenuOption option;
    private boolean checked;

    public OptionHelper(MenuAddon addon, MenuOption option, boolean checked) {
        this.addon = addon;
        this.option = option;
        this.checked = checked;
    }

    public MenuAddon getAddon() {
        return addon;
    }

    public MenuOption getOption() {
        return option;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Lets any implementing type hand back the MenuAddon it belongs to.
     */
    public interface IOptions {
        MenuAddon getAddon();
    }
}
