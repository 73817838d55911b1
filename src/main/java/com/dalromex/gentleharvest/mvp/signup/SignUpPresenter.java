/*
 * Drives sign-up. It validates the form, then chains profile creation, local user storage, login
 * and an installation update, and reports each outcome back through SignUpView. View calls are
 * checked against getView() being null because the view may be detached while the request runs.
 * The stored user record is the state shared between steps: the first step adds it, and the
 * success step reads it back to attach the login token.
 */
package com.dalromex.gentleharvest.mvp.signup;

import android.text.TextUtils;
import android.util.Patterns;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.User;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.urbanairship.UAirship;

import retrofit2.adapter.rxjava.HttpException;

public class SignUpPresenter extends MvpBasePresenter<SignUpView> {
    private Answers answers = Answers.getInstance();
    private UserRepository userRepository = new UserRepository(GentleHarvestApp.realmConfig);
    public SignUpPresenter() {

    }

    /**
     * Does nothing beyond highlighting and messages if validation fails. The birthday is sent as
     * month + "/" + day, so "7" and "4" become "7/4", and an unpicked birthday sends whatever text
     * the views hold.
     */
    public void createProfile(String first, String last, String email, String paswd, String cpaswd, String phone, String month, String day, String installId) {
        //highlight required fields for errors
        if(verifyRequiredFields(first, last, email, paswd, cpaswd)) {
            // Clears earlier red highlights before the request. The view resets every field, so
            // NONE here means all fields.
            if(getView() != null) getView().onUnHighlightField(ErrorField.NONE);
            //show loading ui element
            getView().onProgressShow();
            // Order matters here. The created user is saved locally before login, so the success
            // step can find it, and login uses the returned username with the typed password. The
            // installation update is subscribed on its own, so its failure only prints a stack
            // trace and does not fail sign-up.
            WebService.getInstance().createProfile(first, last, email, paswd, phone, month + "/" + day)
                    .doOnNext(it -> userRepository.add(it))
                    .flatMap(it -> WebService.getInstance().logIn(it.getUsername(), paswd))
                    .doOnNext(it -> WebService.getInstance().installationUpdate(installId, it.getUserId()).subscribe(installData -> {}, Throwable::printStackTrace))
                    .subscribe(it -> {
                        answers.logSignUp(new SignUpEvent()
                                .putMethod("email")
                                .putSuccess(true));

                        // Takes the first stored user, which the earlier doOnNext added, and saves
                        // it again with the login result's id as its token.
                        User user = userRepository.query(new UserFirst()).get(0);
                        user.setToken(it.getId());
                        userRepository.add(user);
                        // Links the push-notification named user to the sign-up email.
                        UAirship.shared().getNamedUser().setId(email);
                        if(getView() != null) getView().onProgressHide();
                        if(getView() != null) getView().onCreateProfileSuccess();
                    }, trhrowable -> {
                        answers.logSignUp(new SignUpEvent()
                                .putMethod("email")
                                .putSuccess(false));
                        if(getView() != null) getView().onProgressHide();
                        if(trhrowable instanceof HttpException) {
                            HttpException exception = (HttpException)trhrowable;
                            // HTTP 422 from any step in the chain is taken to mean the email is
                            // already registered, so the view offers to log in with it. Other HTTP
                            // codes and non-HTTP errors get the generic message.
                            if(exception.code() == 422) {
                                if(getView() != null) getView().onUserExist(email);
                            } else if(getView() != null) getView().onError("Sign up failed. Please try again.");
                        } else if(getView() != null) getView().onError("Sign up failed. Please try again.");
                    });
        }
    }

    /**
     * Function verifies that all required fields are correctly filled and if not - highlights needed errors
     * @return true = input data are correct, false = data have errors
     */
    public boolean verifyRequiredFields(String first, String last, String email, String paswd, String cpaswd) {
        // Checks every field instead of stopping at the first failure, so all bad fields are
        // marked at once. For example, an empty first name and password "abc" highlight FIRSTNAME
        // and PASSWORD.
        boolean error = false;
        if(first.length() < 1) {
            error = true;
            highlightField(ErrorField.FIRSTNAME);
        }

        if(last.length() < 1) {
            error = true;
            highlightField(ErrorField.LASTNAME);
        }

        // Fails when the password is shorter than 4 characters or the confirmation differs:
        // "abcd"/"abcd" passes, while "abc"/"abc" and "abcd"/"abce" fail. Either case shows the
        // same message.
        if(paswd.length() < 4 || !cpaswd.equals(paswd)) {
            error = true;
            highlightField(ErrorField.PASSWORD);
            if(getView() != null) getView().onError("Passwords do not match.");
        }

        if(!isValidEmail(email)) {
            error = true;
            highlightField(ErrorField.EMAIL);
        }

        // The summary toast comes after any password toast, so two messages can be shown in a row.
        if(getView() != null && error) {
            getView().onError("Please complete all required fields.");
        }

        return !error;
    }

    public boolean isValidEmail(CharSequence target) {
        // Empty or null input returns false before the pattern runs; otherwise the whole string
        // must match Android's email pattern.
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public void highlightField(ErrorField filed) {
        if(getView() != null) getView().onHighlightField(filed);
    }

    public void unHighlightField(ErrorField filed) {
        if(getView() != null) getView().onUnHighlightField(filed);
    }

    public void showBirthdayDialog() {
        if(getView() != null) getView().onShowBirthdayDialog();
    }

    /**
     * Only passes the date through to the view; the presenter keeps no birthday of its own.
     */
    public void setBirthday(int year, int month, int day) {
        if(getView() != null) getView().onBirthdaySet(year, month, day);
    }
}
