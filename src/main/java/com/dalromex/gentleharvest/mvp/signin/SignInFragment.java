/*
 * Login screen that implements LogInView for LogInPresenter. It inflates the sign-in layout and
 * binds its views once they exist. The sign-in button passes the typed email and password and the
 * stored install id to the presenter. Presenter callbacks show or dismiss a progress dialog, toast
 * errors, tint both fields red, or open MainActivity and finish the activity. The forgot password
 * link opens ResetPasswordActivity with whatever email is typed.
 */
package com.dalromex.gentleharvest.mvp.signin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.data.repository.preferences.AppSettings;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.mvp.resetPassword.ResetPasswordActivity;

public class SignInFragment extends BaseMvpFragment<LogInView, LogInPresenter> implements LogInView {

    @BindView(R.id.emailView)
    EditText emailView;

    @BindView(R.id.passView)
    EditText passwdView;

    @BindView(R.id.btnSignIn)
    Button btnSignIn;

    @BindView(R.id.forgotPassword)
    View resetPassword;

    /**
     * Created in onViewCreated, so progress callbacks that arrive before then would find it null.
     */
    private ProgressDialog progressDialog;

    public static SignInFragment newInstance() {
        SignInFragment fragment = new SignInFragment();
        return fragment;
    }

    @Override
    @NonNull
    public LogInPresenter createPresenter() {
        return new LogInPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here rather than in onCreateView, which only inflates. The listener and
        // prefill below need the bound fields.
        ButterKnife.bind(this, view);

        progressDialog = new ProgressDialog(getActivity());

        // AppSettings is read on every click, so each attempt uses the install id stored at that
        // moment.
        btnSignIn.setOnClickListener((View v) -> {
            AppSettings appSettings = new AppSettings(getActivity());
            presenter.signIn(emailView.getText().toString(), passwdView.getText().toString(), appSettings.getInstallId());
        });

        // When the launching intent carries EXTRA_EMAIL, the email box is prefilled with it; the
        // password is left empty.
        if (getActivity().getIntent().hasExtra(Intent.EXTRA_EMAIL)) {
            emailView.setText(getActivity().getIntent().getStringExtra(Intent.EXTRA_EMAIL));
        }
    }


    @Override
    public void onProgressShow() {
        progressDialog.setMessage("Loading. Please wait...");
        progressDialog.show();
    }

    @Override
    public void onProgressHide() {
        progressDialog.dismiss();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.forgotPassword)
    public void onPasswordReset() {
        ResetPasswordActivity.start(getContext(), emailView.getText().toString());
    }

    @Override
    public void onHighlightField() {
        // Both fields are tinted whichever check failed, because the presenter's callback does not
        // say which field was wrong.
        emailView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
        emailView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
        passwdView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
        passwdView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
    }

    @Override
    public void onLogin() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        // Finishing the hosting activity removes the login screen from the back stack, so Back
        // from MainActivity does not return here.
        getActivity().finish();
    }
}
