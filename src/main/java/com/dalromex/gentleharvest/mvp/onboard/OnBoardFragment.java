/*
 * Shows the onboarding screen with Facebook login, sign-up, log-in and skip buttons, forwarding
 * each press to OnBoardPresenter and opening the screen the presenter asks for. The Facebook
 * button reports to the presenter through a CallbackManager created in onCreate, and that manager
 * only sees the login result because onActivityResult passes every activity result on to it. Views
 * are bound in onViewCreated, so the button fields are null before then.
 */
package com.dalromex.gentleharvest.mvp.onboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.mvp.signin.LoginActivity;
import com.dalromex.gentleharvest.mvp.signup.SignUpActivity;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

public class OnBoardFragment extends BaseMvpFragment<OnBoardView, OnBoardPresenter> implements OnBoardView {

    @BindView(R.id.btnFb)
    LoginButton btnFb;
    @BindView(R.id.btnSighUp)
    Button btnSighUp;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnSkip)
    Button btnSkip;

    /**
     * Created once per fragment in onCreate, so it exists before onViewCreated registers the
     * Facebook callback with it.
     */
    private CallbackManager callbackManager;

    public OnBoardFragment() {
        // Required empty public constructor
    }

    public static OnBoardFragment newInstance() {
        OnBoardFragment fragment = new OnBoardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_on_board, container, false);
    }

    @NonNull
    @Override
    public OnBoardPresenter createPresenter() {
        return new OnBoardPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the lines below use the bound button fields.
        ButterKnife.bind(this, view);
        // Makes the Facebook login flow deliver its result to this fragment's onActivityResult.
        btnFb.setFragment(this);
        // The presenter receives the success, cancel and error outcomes of the Facebook login.
        btnFb.registerCallback(callbackManager, presenter);
        btnFb.setReadPermissions(Arrays.asList("user_birthday", "email"));
        btnSighUp.setOnClickListener(clickedView -> presenter.startCreateAccount());
        btnLogin.setOnClickListener(clickedView -> presenter.startLogIn());
        btnSkip.setOnClickListener(clickedView -> presenter.startGuestDashboard());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook callbacks registered in onViewCreated would never
        // fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartGuestDashboard() {
        Intent intent = MainActivity.newStartIntent(getActivity());
        startActivity(intent);
    }

    @Override
    public void onStartCreateAccount() {
        Intent intent = new Intent(getActivity(), SignUpActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStartLogIn() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onFacebookLoggedIn() {
        Intent intent = MainActivity.newStartIntent(getActivity());
        startActivity(intent);
        // Unlike skip, a Facebook login also closes the host activity, so pressing back does not
        // return to onboarding.
        getActivity().finish();
    }
}
