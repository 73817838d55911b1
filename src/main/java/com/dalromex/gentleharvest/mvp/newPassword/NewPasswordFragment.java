/*
 * Form for setting a new password. The token from the fragment arguments goes into a
 * NewPasswordPresenter built on the shared WebService, and the two typed fields go to the
 * presenter's setNewPassword. The presenter answers through the NewPasswordView methods. On
 * success a toast is shown, LoginActivity opens with the user's email as EXTRA_EMAIL, and the
 * current activity finishes.
 */
package com.dalromex.gentleharvest.mvp.newPassword;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.mvp.signin.LoginActivity;

public class NewPasswordFragment extends BaseMvpFragment<NewPasswordView, NewPasswordPresenter>
        implements NewPasswordView {

    /**
     * Argument key shared by newInstance, which writes the token, and createPresenter, which reads
     * it.
     */
    private static final String TOKEN = "token";

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.confirmation)
    EditText confirmation;

    private ProgressDialog progressDialog;

    public static NewPasswordFragment newInstance(String token) {
        Bundle args = new Bundle();
        args.putString(TOKEN, token);
        NewPasswordFragment fragment = new NewPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public NewPasswordPresenter createPresenter() {
        // getArguments is set only by newInstance, so the fragment has to be created through it; a
        // null token is passed on unchanged.
        return new NewPasswordPresenter(WebService.getInstance(), getArguments().getString(TOKEN));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The dialog exists only from this point, so showProgress and hideProgress depend on the
        // view having been created.
        progressDialog = new ProgressDialog(getActivity());
    }

    void onChangePassButtonClicked() {
        // Both raw texts are handed over unchecked; comparing password and confirmation is left to
        // the presenter.
        presenter.setNewPassword(password.getText().toString(), confirmation.getText().toString());
    }

    @Override
    public void passwordChanged(User userObj) {
        Toast.makeText(getActivity(), "Your password has been changed.", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // The email from the returned user travels as EXTRA_EMAIL to the login screen.
        intent.putExtra(Intent.EXTRA_EMAIL, userObj.getEmail());
        startActivity(intent);
        // Finishing removes this form from the back stack, so Back from login does not return to
        // it.
        getActivity().finish();
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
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
}
