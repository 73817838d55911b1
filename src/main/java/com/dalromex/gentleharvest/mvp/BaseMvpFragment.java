/*
 * Base for Mosby MVP fragments that reach their hosting activity through three callback
 * interfaces. getToolBar and getRoute cast the activity directly, so a host that lacks
 * ToolBarActions or Route causes a ClassCastException. BarActions is optional and checked with
 * instanceof first. notifyCartChange forwards to onCartChange only when the host supports
 * BarActions.
 */
package com.dalromex.gentleharvest.mvp;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {

    public interface ToolBarActions {
        void setTitle(String title);

        void setHasToolbar(boolean hasToolbar);

        void showBackNavigation();

        void hideBackNavigation();

        void setNavigationListener(View.OnClickListener onClickListener);
    }

    public interface Route {
        void back();

        void clearStack();

        void pushFragment(Fragment fragment);

        void switchTab(int tabId);

        void showDialog(DialogFragment dialog);
    }

    public interface BarActions {
        void onCartChange();

        void showBar();

        void hideBar();
    }

    public ToolBarActions getToolBar() {
        // When the fragment is not attached, getActivity() is null and the cast returns null, so
        // setHasToolbar would then throw NullPointerException.
        return (ToolBarActions) getActivity();
    }

    public Route getRoute() {
        return (Route) getActivity();
    }

    public BarActions getBarActions() {
        if (getActivity() instanceof BarActions) {
            return (BarActions) getActivity();
        }
        return null;
    }

    public void setHasToolbar(boolean hasToolbar) {
        getToolBar().setHasToolbar(hasToolbar);
    }

    public void notifyCartChange() {
        if (getBarActions() != null) {
            getBarActions().onCartChange();
        }
    }
}
