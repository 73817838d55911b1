/*
 * Callbacks the options presenter drives on its dialog: showing the item and cart entry, option
 * toggles, insert or update mode, cart changes and closing; getComment feeds the cart key.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.MenuItem;
import com.dalromex.gentleharvest.models.temp.OptionHelper;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface OptionsView extends MvpView {

    void onMenuItem(MenuItem menuItem, CartItem cartItem);

    void onOptionCheck(OptionHelper optionHelper);

    void onDialogFinish();

    void cartChanged(MenuItem menuItem);

    String getComment();

    void onInsertMode();

    void onUpdateMode(String currentItem);

}
