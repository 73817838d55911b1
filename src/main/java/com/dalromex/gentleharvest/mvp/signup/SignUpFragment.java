/*
 * Runs the sign-up form as the view half of a presenter pair. Taps on the create and birthday
 * controls go to SignUpPresenter, which validates the input, calls the web service and answers
 * through the SignUpView callbacks implemented here. Those callbacks recolour fields, show toasts,
 * a progress dialog, a login offer or a month/day picker. The month and day text views hold shared
 * state: onBirthdaySet writes them, and the create tap reads them back. A boolean intent extra
 * decides whether success returns a result to the caller or opens the main screen.
 */
package com.dalromex.gentleharvest.mvp.signup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.dalromex.gentleharvest.MainActivity;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.data.repository.preferences.AppSettings;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;
import com.dalromex.gentleharvest.mvp.signin.LoginActivity;

public class SignUpFragment extends BaseMvpFragment<SignUpView, SignUpPresenter> implements SignUpView {
    /**
     * Intent extra key; newIntentForResult sets it to true, and onViewCreated reads it with a
     * default of false.
     */
    public static String RUNFORRESULT = "RUNFORRESULT";

    /**
     * ButterKnife fills these view fields in onViewCreated, so they are null before that point.
     */
    @BindView(R.id.fnameView) EditText fnameView;
    @BindView(R.id.lnameView) EditText lnameView;
    @BindView(R.id.emailView) EditText emailView;
    @BindView(R.id.passView) EditText passView;
    @BindView(R.id.cpassView) EditText cpassView;
    @BindView(R.id.phoneView) EditText phoneView;
    @BindView(R.id.monthView) TextView monthView;
    @BindView(R.id.dayView) TextView dayView;
    @BindView(R.id.btnCreateProfile) Button btnCreateProfile;
    @BindView(R.id.birthdayView) View birthdayView;

    private ProgressDialog progressDialog;
    /**
     * When true, a successful sign-up ends this activity with RESULT_OK instead of starting
     * MainActivity.
     */
    private boolean isRunForResult = false;

    public static SignUpFragment newInstance() {
        SignUpFragment fragment = new SignUpFragment();
        return fragment;
    }

    /**
     * Each fragment gets a new presenter; the base class wires it to this view, and the listeners
     * reach it through the presenter field.
     */
    @NonNull @Override public SignUpPresenter createPresenter() {
        return new SignUpPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Reads the flag from the host activity's intent rather than from fragment arguments, so
        // it only holds when the activity was started through newIntentForResult.
        isRunForResult = getActivity().getIntent().getBooleanExtra(RUNFORRESULT, false);
        // The dialog is created here, once per view, so onProgressShow and onProgressHide must not
        // run before the view exists.
        progressDialog =new ProgressDialog(getActivity());

        // Sends raw, untrimmed text to the presenter, which does all validation. Month and day are
        // read from the picker's text views, and the install id comes from the app settings.
        btnCreateProfile.setOnClickListener((v) -> {
            AppSettings appSettings = new AppSettings(getActivity());
            presenter.createProfile(fnameView.getText().toString(), lnameView.getText().toString(),
                    emailView.getText().toString(), passView.getText().toString(), cpassView.getText().toString(),
                    phoneView.getText().toString(), monthView.getText().toString(), dayView.getText().toString(),
                    appSettings.getInstallId());
        });

        // The tap goes through the presenter, which calls back onShowBirthdayDialog.
        birthdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showBirthdayDialog();
            }
        });
    }

    @Override
    public void onError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Colours only the given field in the error colour. PASSWORD marks both password boxes, and
     * NONE matches no case, so it changes nothing.
     */
    @Override
    public void onHighlightField(ErrorField filed) {
        switch (filed) {
            case FIRSTNAME:
                fnameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
                fnameView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
                break;
            case LASTNAME:
                lnameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
                lnameView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
                break;
            case EMAIL:
                emailView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
                emailView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
                break;
            case PASSWORD:
                passView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
                cpassView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
                passView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
                cpassView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_red_error));
                break;
        }
    }

    /**
     * Resets all four field groups to the normal colours, whatever value is passed.
     */
    @Override
    public void onUnHighlightField(ErrorField filed) {
        fnameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_title));
        fnameView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_green_text));
        lnameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_title));
        lnameView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_green_text));
        emailView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_title));
        emailView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_green_text));
        passView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_title));
        cpassView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_title));
        passView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_green_text));
        cpassView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_green_text));
    }

    @Override
    public void onUserExist(String email) {
        // Cancel only dismisses the dialog. Log in opens LoginActivity with the typed email in
        // EXTRA_EMAIL, and this screen stays open underneath.
        new AlertDialog.Builder(getActivity())
                .setTitle("Account exists")
                .setMessage("An account with this email already exists. Would you like to log in?")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Log in", (dialogInterface, which) -> {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(Intent.EXTRA_EMAIL, email);
                    startActivity(intent);
                }).show();
    }

    @Override
    public void onProgressShow() {
        // Reuses the dialog made in onViewCreated; onProgressHide dismisses the same instance.
        progressDialog.setMessage("Loading. Please wait...");
        progressDialog.show();
    }

    @Override
    public void onProgressHide() {
        progressDialog.dismiss();
    }

    @Override
    public void onCreateProfileSuccess() {
        // In result mode the caller's onActivityResult gets RESULT_OK. Otherwise MainActivity
        // starts first and this activity then finishes, so Back does not return to the form.
        if(isRunForResult) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onShowBirthdayDialog() {
        // The chosen date is not stored here; it goes back through presenter.setBirthday, which
        // calls onBirthdaySet.
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(getActivity(), new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                presenter.setBirthday(year, month, day);
            }
        }).textConfirm("CONFIRM") //text of confirm button
                .textCancel("CANCEL") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(25) // pick view text size
                .dateChose("2013-11-11") // date chose when init popwindow
                .build();
        // Hides the year wheel, so the user picks only a month and a day. The year passed to the
        // listener is not used by onBirthdaySet.
        pickerPopWin.yearLoopView.setVisibility(View.GONE);
        pickerPopWin.cancelBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_title));
        pickerPopWin.confirmBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_title));
        pickerPopWin.showPopWin(getActivity());
    }

    /**
     * Shows the numbers as plain text, so month 7 and day 4 appear as "7" and "4". createProfile
     * later joins them as "7/4".
     */
    @Override
    public void onBirthdaySet(int year, int month, int day) {
        monthView.setText(String.valueOf(month));
        dayView.setText(String.valueOf(day));
    }

    /**
     * Builds the intent for callers that want a result back; the extra makes
     * onCreateProfileSuccess call setResult instead of opening MainActivity.
     */
    public static Intent newIntentForResult(Context context) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra(RUNFORRESULT, true);
        return intent;
    }
}
