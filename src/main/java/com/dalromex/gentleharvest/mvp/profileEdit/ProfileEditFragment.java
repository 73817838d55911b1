/*
 * Screen for editing the stored user's profile, reusing the sign-up layout with its button
 * relabelled SAVE. When the view is created it binds the fields, asks the presenter to load the
 * user into them, and wires the save button to pass all field text to the presenter. The presenter
 * answers through the callbacks here: a progress dialog around the upload, a toast for errors,
 * going back on success, and a date popup whose month and day fill the birthday fields.
 */
package com.dalromex.gentleharvest.mvp.profileEdit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.User;
import com.dalromex.gentleharvest.mvp.BaseMvpFragment;

public class ProfileEditFragment extends BaseMvpFragment<EditPersonalView, EditPersonalPresenter> implements EditPersonalView {

    @BindView(R.id.fnameView)
    EditText fnameView;

    @BindView(R.id.lnameView)
    EditText lnameView;

    @BindView(R.id.emailView)
    EditText emailView;

    @BindView(R.id.phoneView)
    EditText phoneView;

    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.monthView)
    TextView monthView;

    @BindView(R.id.dayView)
    TextView dayView;

    @BindView(R.id.birthdayView)
    LinearLayout birthdayView;


    @BindView(R.id.passView)
    EditText passView;

    @BindView(R.id.cpassView)
    EditText cpassView;

    @BindView(R.id.btnCreateProfile)
    Button updateProfile;


    private ProgressDialog progressDialog;


    public static ProfileEditFragment newInstance() {
        ProfileEditFragment fragment = new ProfileEditFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sign_up, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first because every later line and every presenter callback uses these
        // fields.
        ButterKnife.bind(this, view);
        // Created before the save button is wired, so onProgressShow always has a dialog to show.
        progressDialog = new ProgressDialog(getActivity());

        setHasToolbar(true);
        getToolBar().setTitle("EDIT ACCOUNT");
        getToolBar().showBackNavigation();
        updateProfile.setText("SAVE");
        updateProfile.setOnClickListener(v -> {
            // Sends the raw text of every field and leaves validation to the presenter; the month
            // and day views hold whatever onBirthdaySet last wrote.
            presenter.updateProfile(fnameView.getText().toString(),
                    lnameView.getText().toString(),
                    emailView.getText().toString(),
                    passView.getText().toString(),
                    cpassView.getText().toString(),
                    phoneView.getText().toString(),
                    monthView.getText().toString(),
                    dayView.getText().toString());
        });
        // Runs after the button is bound, so onUserNotAvalible can disable it when no user is
        // stored; otherwise onUser fills the fields.
        presenter.fetchProfileData();
        birthdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showBirthdayDialog();
            }
        });
    }

    @NonNull
    @Override
    public EditPersonalPresenter createPresenter() {
        return new EditPersonalPresenter();
    }


    @Override
    public void onUser(User user) {
        // Password, confirmation and birthday fields are not filled, so they keep their existing
        // text until the user edits them.
        fnameView.setText(user.getFirstName());
        lnameView.setText(user.getLastName());
        emailView.setText(user.getEmail());
        phoneView.setText(user.getPhone());
    }

    @Override
    public void onError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProgressShow() {
        progressDialog.setMessage("Updating. Please wait...");
        progressDialog.show();
    }

    @Override
    public void onProgressHide() {
        progressDialog.dismiss();
    }

    @Override
    public void onProfileUpdated(User user) {
        getRoute().back();
    }

    @Override
    public void onUserNotAvalible() {
        // With no stored user the save button stays disabled, so this screen cannot reach
        // updateProfile without one.
        updateProfile.setEnabled(false);
    }

    @Override
    public void onShowBirthdayDialog() {
        // The picker opens on a fixed date, and its year column is hidden below, so only month and
        // day are chosen. The year still passes through setBirthday, but onBirthdaySet drops it.
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(getActivity(),
                new DatePickerPopWin.OnDatePickedListener() {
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
        //modify view visibility
        pickerPopWin.yearLoopView.setVisibility(View.GONE);
        pickerPopWin.cancelBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_title));
        pickerPopWin.confirmBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_title));

        pickerPopWin.showPopWin(getActivity());
    }

    @Override
    public void onBirthdaySet(int year, int month, int day) {
        // Values are written as plain numbers, e.g. month 3 and day 7 show "3" and "7", and later
        // become "3/7" in the update request.
        monthView.setText(String.valueOf(month));
        dayView.setText(String.valueOf(day));
    }
}
