/*
 * Password-reset form. Once the view is bound, the email from the fragment arguments prefills the
 * input, and reset requests go to a ResetPasswordPresenter built on the shared WebService. The
 * presenter pulls the address back through getEmailAddress and answers through the progress,
 * success and error methods. On success the dialog is dismissed, a toast is shown and the host
 * activity finishes.
 */
package com.dalromex.gentleharvest.mvp.resetPassword;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;

public class ResetPasswordFragment extends BaseMvpFragment<ResetPasswordView, ResetPasswordPresenter>
        implements ResetPasswordView {

    /**
     * Argument key written by newInstance and read in onViewCreated.
     */
    private static final String EMAIL = "email";

    @BindView(R.id.emailInput)
    EditText emailInput;

    private ProgressDialog progressDialog;

    public static ResetPasswordFragment newInstance(String email) {
        Bundle args = new Bundle();
        args.putString(EMAIL, email);
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(WebService.getInstance());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The dialog exists only from this point, so the progress methods depend on the view
        // having been created.
        progressDialog = new ProgressDialog(getActivity());
        // Runs after ButterKnife.bind because emailInput is null before binding; a null email
        // leaves the field empty.
        onEmailAddress(getArguments().getString(EMAIL));
    }

    void onResetPassword() {
        // No address is passed here; the presenter reads it through getEmailAddress.
        presenter.resetPassword();
    }

    @Override
    public String getEmailAddress() {
        // Reads the field's current text, so edits made after the prefill are what get sent.
        return emailInput.getText().toString();
    }

    @Override
    public void showProgress() {
        progressDialog.setMessage("Loading. Please wait...");
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onEmailAddress(String email) {
        emailInput.setText(email);
    }

    @Override
    public void passwordResetSuccess() {
        // The dialog is dismissed before the activity finishes, so it is not left showing on a
        // closing window.
        hideProgress();
        Toast.makeText(getActivity(), "Check your email for the link to reset your password.", Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
