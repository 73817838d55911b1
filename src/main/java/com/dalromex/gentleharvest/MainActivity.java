/*
 * Hosts the app's single fragment container under a toolbar and a four-tab bottom bar, and serves
 * the toolbar, routing and bar callbacks that fragments call. Picking a tab clears the back stack
 * and replaces the container with a fresh tab fragment, while pushFragment stacks deeper screens
 * on top; once the stack is empty again the back arrow is removed. The cart tab's title is rebuilt
 * from the Realm cart each time onCartChange is called.
 */
package com.dalromex.gentleharvest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.dalromex.gentleharvest.data.repository.cart.AllCartItems;
import com.dalromex.gentleharvest.data.repository.cart.CartRepository;
import com.dalromex.gentleharvest.models.CartItem;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.mvp.cart.CartFragment;
import com.dalromex.gentleharvest.mvp.home.DashboardFragment;
import com.dalromex.gentleharvest.mvp.menu.MenuGoupsFragment;
import com.dalromex.gentleharvest.mvp.profile.ProfileFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements BaseMvpFragment.ToolBarActions, BaseMvpFragment.Route,
        BaseMvpFragment.BarActions {

    /**
     * Maps a 1-based tab number to a bottom bar menu id: switchTab(1) selects tab_home and
     * switchTab(3) selects tab_cart; numbers outside 1..4 throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_menu, R.id.tab_cart, R.id.tab_settings};

    private Toolbar toolbar;
    private BottomNavigationView bottomBar;

    public static Intent newStartIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bottomBar = (BottomNavigationView) findViewById(R.id.bottomBar);

        setSupportActionBar(toolbar);

        // Removes the back arrow once the user has popped back to the tab's root fragment, undoing
        // showBackNavigation.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                hideBackNavigation();
            }
        });
        // Selecting an item, by touch or by setSelectedItemId in switchTab, runs onTabSelected,
        // which swaps the fragment.
        bottomBar.setOnNavigationItemSelectedListener(this::onTabSelected);

        // Only on a fresh start: after recreation the fragment manager restores the shown
        // fragment, and selecting the home tab again would replace it.
        if (savedInstanceState == null) {
            switchTab(1);
        }
        // Runs on every creation, so the cart count is also correct after recreation.
        onCartChange();
    }

    /**
     * Returning true marks the item as selected. Any id other than menu, cart or settings,
     * tab_home included, gets the dashboard.
     */
    private boolean onTabSelected(MenuItem item) {
        Fragment fragment;
        int itemId = item.getItemId();
        if (itemId == R.id.tab_menu) {
            fragment = MenuGoupsFragment.newInstance();
        } else if (itemId == R.id.tab_cart) {
            fragment = CartFragment.newInstance();
        } else if (itemId == R.id.tab_settings) {
            fragment = ProfileFragment.newInstance();
        } else {
            fragment = DashboardFragment.newInstance();
        }
        // Pops every back stack entry first, so screens pushed from the previous tab cannot be
        // reached with Back after a tab switch; the replace below is not itself added to the
        // stack.
        clearStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before the activity uses it, so views inflated
        // later pick up its font settings.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void setTitle(final String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void setHasToolbar(final boolean hasToolbar) {
        if (getSupportActionBar() != null) {
            if (!hasToolbar) {
                getSupportActionBar().hide();
            } else {
                getSupportActionBar().show();
            }
        }
    }

    @Override
    public void showBackNavigation() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The arrow acts like the system Back key: it pops the back stack or, when the stack is
        // empty, finishes the activity.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void hideBackNavigation() {
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(null);
    }

    @Override
    public void setNavigationListener(final View.OnClickListener onClickListener) {
        // Replaces the click handler set by showBackNavigation while leaving the icon as it is.
        toolbar.setNavigationOnClickListener(onClickListener);
    }

    @Override
    public void back() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void clearStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops all entries; the pop is queued and runs
        // when the fragment manager next executes pending operations.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void pushFragment(final Fragment fragment) {
        // Unlike onTabSelected, this replace is recorded on the back stack, so back() or the Back
        // key returns to the previous screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void switchTab(int tabId) {
        bottomBar.setSelectedItemId(TABS[tabId - 1]);
    }

    @Override
    public void showDialog(final DialogFragment dialog) {
        // The dialog's simple class name becomes its fragment tag.
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Shows the number of items in the cart (the sum of the line quantities) on the cart tab.
     */
    @Override
    public void onCartChange() {
        // Sums quantities, not lines: two cart lines with quantities 2 and 3 give 5. Each call
        // opens the cart repository and reads every stored item.
        int count = 0;
        for (CartItem item : new CartRepository(GentleHarvestApp.realmConfig).query(new AllCartItems())) {
            count += item.getQuantity();
        }
        // A count of 0 shows the plain tab_cart title; any higher count is formatted into
        // tab_cart_count.
        bottomBar.getMenu().findItem(R.id.tab_cart)
                .setTitle(count > 0 ? getString(R.string.tab_cart_count, count) : getString(R.string.tab_cart));
    }

    @Override
    public void showBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBar() {
        // GONE rather than INVISIBLE, so the bar gives up its space in the layout while hidden.
        bottomBar.setVisibility(View.GONE);
    }
}
