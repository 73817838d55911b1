/*
 * A support DialogFragment wired into Mosby's MVP plumbing. Each lifecycle callback first runs the
 * DialogFragment's own handling through super, then forwards the same event to one
 * FragmentMvpDelegateImpl. That delegate talks back to this class through the
 * BaseMvpDelegateCallback methods. Subclasses supply the presenter through createPresenter. The
 * fragment itself serves as the view, so a subclass must also implement V. Retention answers
 * combine the fragment's retain-instance flag with whether the host activity is changing
 * configuration.
 */
package com.dalromex.gentleharvest.mvp.mvpUtils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.hannesdorfmann.mosby.mvp.delegate.BaseMvpDelegateCallback;
import com.hannesdorfmann.mosby.mvp.delegate.FragmentMvpDelegate;
import com.hannesdorfmann.mosby.mvp.delegate.FragmentMvpDelegateImpl;

/**
 * A support DialogFragment with a Mosby presenter, backed by the same delegate as Mosby's MvpFragment.
 */
public abstract class MvpDialogFrgment<V extends MvpView, P extends MvpPresenter<V>> extends DialogFragment
        implements BaseMvpDelegateCallback<V, P>, MvpView {

    /**
     * Shared by every lifecycle hook below; it stays null until getMvpDelegate first runs.
     */
    protected FragmentMvpDelegate<V, P> mvpDelegate;

    protected P presenter;

    public abstract P createPresenter();

    /**
     * Creates the delegate on first call, so whichever lifecycle callback comes first builds it
     * and all later callbacks reuse the same instance.
     */
    protected FragmentMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new FragmentMvpDelegateImpl<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        // The cast is unchecked, so it only holds when the concrete subclass actually implements
        // V.
        return (V) this;
    }

    @Override
    public boolean isRetainInstance() {
        return getRetainInstance();
    }

    @Override
    public boolean shouldInstanceBeRetained() {
        // Without an attached activity there is no configuration change to survive, so this is
        // false.
        boolean changingConfig = getActivity() != null && getActivity().isChangingConfigurations();
        // Both conditions must hold. With setRetainInstance(true) during a rotation this returns
        // true. When the activity is finishing, or retention is off, it returns false.
        return getRetainInstance() && changingConfig;
    }

    /**
     * Tells the host activity that the cart changed, but only if it implements
     * BaseMvpFragment.BarActions; any other host is left untouched.
     */
    public void notifyCartChange() {
        if (getActivity() instanceof BaseMvpFragment.BarActions) {
            ((BaseMvpFragment.BarActions) getActivity()).onCartChange();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Super runs first so the fragment's own view handling is finished before the delegate
        // sees the view.
        super.onViewCreated(view, savedInstanceState);
        getMvpDelegate().onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMvpDelegate().onActivityCreated(savedInstanceState);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getMvpDelegate().onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }
}
