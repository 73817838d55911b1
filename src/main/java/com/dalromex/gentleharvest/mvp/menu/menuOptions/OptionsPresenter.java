/*
 * Presents a menu item's option dialog and writes the chosen configuration into the cart
 * repository. init decides between insert and update mode and hands the item, plus any existing
 * cart entry, to the view. addToCart and updateOnCard build a cart id by hashing the item id, each
 * addon label and option names, and the view's comment. Identical configurations therefore map to
 * one cart entry whose quantity grows instead of a duplicate row. Each of these methods checks for
 * an attached view before calling its callbacks.
 */
package com.dalromex.gentleharvest.mvp.menu.menuOptions;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.cart.CartById;
import com.dalromex.gentleharvest.data.repository.cart.CartRepository;
import com.dalromex.gentleharvest.data.repository.mappers.MenuItemMapper;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.models.MenuAddon;
import com.dalromex.gentleharvest.models.MenuItem;
import com.dalromex.gentleharvest.models.MenuOption;
import com.dalromex.gentleharvest.models.temp.OptionHelper;
import com.dalromex.gentleharvest.utils.DataUtil;
import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class OptionsPresenter extends MvpBasePresenter<OptionsView> {

    /**
     * One repository instance per presenter; every query, add and remove below goes through it.
     */
    private CartRepository repository = new CartRepository(GentleHarvestApp.realmConfig);

    private void itemInit(MenuItem item, CartItem cartItem) {
        if (getView() != null) {
            getView().onMenuItem(item, cartItem);
        }
    }

    /**
     * Example: item id "12", one addon labelled "Size" with option "Large", and an empty comment
     * give strId "12SizeLarge", which is hashed into the cart id. The passed addons are changed in
     * place, because each gets a suffix added to its dbId.
     */
    void addToCart(List<MenuAddon> addons, MenuItem itemOriginal) {
        // Works on a clone so the addons cleared and added below do not alter the caller's item.
        MenuItem item = itemOriginal.clone();
        String strId = item.getId();
        for (MenuAddon addon: addons) {
            strId+=addon.getLabel();
            String aId = addon.getDbId();
            for (MenuOption option : addon.getOptions()) {
                strId+=option.getName();
                aId+=option.getName();
            }
            // The suffix hashes the addon's own dbId plus its option names, so the same addon with
            // different options gets a distinct dbId.
            addon.setDbId(addon.getDbId() + DataUtil.md5Custom(aId));
        }
        strId += getView().getComment() != null ? getView().getComment() : "";
        String id = DataUtil.md5Custom(strId);
        List<CartItem> list = repository.query(new CartById(id));
        // No entry with this hash means a new configuration, so a fresh cart entry with quantity
        // one is created.
        if (list == null || list.isEmpty()) {
            item.clearAddons();
            item.addAddons(addons);
            item.setDbId(item.getDbId() + id);
            CartItem cartItem = new CartItem();
            cartItem.setProduct(item);
            cartItem.setQuantity(1);
            cartItem.setId(id);
            cartItem.setComment(getView() != null ? getView().getComment() : "");
            repository.add(cartItem);
        } else {
            CartItem cartItem = list.get(0);
            cartItem.setQuantity(cartItem.getQuantity() + 1);
            repository.add(cartItem);
        }
        logAddToCart(item);
        if (getView() != null) {
            getView().cartChanged(itemOriginal);
            getView().onDialogFinish();
        }
    }

    /**
     * The price goes through double before becoming a BigDecimal, the currency is always USD, and
     * the category id serves as the item type.
     */
    private void logAddToCart(MenuItem menuItem) {
        Answers.getInstance().logAddToCart(new AddToCartEvent()
                .putItemPrice(BigDecimal.valueOf(menuItem.getPrice().doubleValue()))
                .putItemName(menuItem.getName())
                .putItemId(menuItem.getId())
                .putCurrency(Currency.getInstance("USD"))
                .putItemType(menuItem.getCategoryId()));
    }

    /**
     * Insert mode applies when either the item or the cart id is null. Otherwise update mode loads
     * the entry stored under currentItem, and the view gets null if that entry no longer exists.
     */
    void init(MenuItem item, String currentItem) {
        if (item == null || currentItem == null) {
            if (getView() != null) {
                getView().onInsertMode();
            }
            MenuItem menu = new MenuItemMapper().map(item);
            itemInit(menu, null);
            return;
        }
        if (getView() != null) {
            getView().onUpdateMode(currentItem);
        }
        MenuItem menu = new MenuItemMapper().map(item);
        List<CartItem> cartItems = repository.query(new CartById(currentItem));
        if (cartItems.isEmpty()) {
            itemInit(menu, null);
        } else {
            itemInit(menu, cartItems.get(0));
        }

    }

    /**
     * Re-keys an edited cart entry. The old entry is removed first and its quantity carried over,
     * then merged into any entry already matching the new key. If the old entry is gone, nothing
     * changes and the view is not notified. If the new key equals currentItem, the removal leaves
     * the query empty and the entry is recreated with the same quantity.
     */
    void updateOnCard(List<MenuAddon> addons, MenuItem itemOriginal, String currentItem) {
        MenuItem item = itemOriginal.clone();
        String strId = item.getId();
        for (MenuAddon addon: addons) {
            strId+=addon.getLabel();
            String aId = addon.getDbId();
            for (MenuOption option : addon.getOptions()) {
                strId+=option.getName();
                aId+=option.getName();
            }
            addon.setDbId(addon.getDbId() + DataUtil.md5Custom(aId));
        }
        strId += getView().getComment() != null ? getView().getComment() : "";
        String id = DataUtil.md5Custom(strId);
        List<CartItem> old = repository.query(new CartById(currentItem));
        if (old.isEmpty()) return;
        int quantity = old.get(0).getQuantity();
        repository.remove(old.get(0));


        List<CartItem> list = repository.query(new CartById(id));
        if (list == null || list.isEmpty()) {
            item.clearAddons();
            item.addAddons(addons);
            item.setDbId(item.getDbId()+id);
            CartItem cartItem = new CartItem();
            cartItem.setProduct(item);
            cartItem.setQuantity(quantity);
            cartItem.setId(id);
            cartItem.setComment(getView() != null ? getView().getComment() : "");
            repository.add(cartItem);
        } else {
            CartItem cartItem = list.get(0);
            // Merging adds the whole carried quantity, so 2 old plus 3 existing gives 5.
            cartItem.setQuantity(cartItem.getQuantity() + quantity);
            repository.add(cartItem);
        }
        if (getView() != null) {
            getView().cartChanged(itemOriginal);
            getView().onDialogFinish();
        }
    }

    /**
     * Only forwards the toggled option to the view; no cart state changes here.
     */
    void optionChoose(OptionHelper optionHelper) {
        if (getView() != null) {
            getView().onOptionCheck(optionHelper);
        }
    }
}
