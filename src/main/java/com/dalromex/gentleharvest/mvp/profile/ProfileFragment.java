/*
 * Shows the settings screen and switches it between a guest layout and a signed-in layout. Once
 * the view is bound, onViewCreated asks the presenter for a mode check. The presenter answers
 * through onGuestMode or onUserMode, which set the sign button's label and its click action. Both
 * sign-in and sign-out end by starting OnBoardActivity and finishing the host activity. The other
 * rows open the terms screen, the payment method screen or the profile editor.
 */
package com.dalromex.gentleharvest.mvp.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apptentive.android.sdk.Apptentive;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.TermsActivity;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.mvp.onboard.OnBoardActivity;
import com.dalromex.gentleharvest.mvp.paymentMethod.PaymentMethodFragment;
import com.dalromex.gentleharvest.mvp.profileEdit.ProfileEditFragment;

public class ProfileFragment extends BaseMvpFragment<ProfileView, ProfilePresenter> implements ProfileView {

    @NonNull
    @Override
    public ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }
    
    @BindView(R.id.termsBtnView)
    TextView termsBtnView;
    @BindView(R.id.paymentView)
    TextView paymentView;
    @BindView(R.id.personalInfoView)
    TextView personalInfoView;
    @BindView(R.id.signView)
    Button signView;
    @BindView(R.id.helpButton)
    TextView helpView;
    @BindView(R.id.versionView)
    TextView versionView;
    
    /**
     * Request code checked in onActivityResult; a result carrying it reruns the mode check so the
     * guest or user layout is refreshed.
     */
    public final static int REQUEST_SIGNUP = 8889;
    
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }
    
    public ProfileFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any bound field is used, because the binding fills those fields and
        // attaches the help button's click handler.
        ButterKnife.bind(this, view);
        setHasToolbar(true);
        getToolBar().setTitle("SETTINGS");
        // Follows binding because the presenter's callbacks write to signView, paymentView and
        // personalInfoView.
        presenter.modeCheck();
        
        termsBtnView.setOnClickListener(v -> showTermsAndConditions());
        paymentView.setOnClickListener(v -> switchToPaymentMethod());
        personalInfoView.setOnClickListener(v -> switchToEditPersonalInfo());
        
        // The help row appears only when Apptentive reports that its message center can be shown.
        helpView.setVisibility(Apptentive.canShowMessageCenter() ? View.VISIBLE : View.GONE);
        String versionName = "1.3.1";
        
        versionView.setText("Version " + versionName);
        
    }
    
    private void showTermsAndConditions() {
        Intent intent = new Intent(getActivity(), TermsActivity.class);
        startActivity(intent);
    }
    
    private void switchToPaymentMethod() {
        getRoute().pushFragment(PaymentMethodFragment.newInstance());
    }
    
    private void switchToEditPersonalInfo() {
        getRoute().pushFragment(ProfileEditFragment.newInstance());
    }
    
    
    /**
     * Guest layout: hides the payment and personal info rows, and the sign button starts sign-in
     * through the presenter, which calls back onSignUp.
     */
    @Override
    public void onGuestMode() {
        paymentView.setVisibility(View.GONE);
        signView.setText("Sign In");
        signView.setOnClickListener(v -> presenter.signUp());
        personalInfoView.setVisibility(View.GONE);
    }
    
    /**
     * Signed-in layout: shows the payment row, and the sign button signs out through the
     * presenter, which deletes the stored user and calls back onSignedOut.
     */
    @Override
    public void onUserMode(User user) {
        signView.setText("Sign out");
        paymentView.setVisibility(View.VISIBLE);
        signView.setOnClickListener(v -> presenter.signOut(getActivity()));
    }
    
    /**
     * Opens onboarding and finishes the host activity, so pressing back does not return to this
     * screen.
     */
    @Override
    public void onSignUp() {
        Intent intent = new Intent(getActivity(), OnBoardActivity.class);
        startActivity(intent);
        getActivity().finish();
    }


    /**
     * Delegates to the presenter, which calls back onSignedOut only when a stored user exists.
     */
    @Override
    public void onSignOut() {
        presenter.signOut(getActivity());
    }
    
    @Override
    public void onSignedOut() {
        Intent intent = new Intent(getActivity(), OnBoardActivity.class);
        startActivity(intent);
        getActivity().finish();
    }
    
    /**
     * Only REQUEST_SIGNUP triggers a refresh; other request codes get just the superclass
     * handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGNUP ) {
            presenter.modeCheck();
        
        }
    }
    
    /**
     * The binding class wires this to helpButton through a debouncing click listener.
     */
    @OnClick(R.id.helpButton)
    public void onHalp() {
        Apptentive.showMessageCenter(getContext());
    }
}
