/*
 * Loads the first stored user into the edit-profile view and sends edits to the web service.
 * fetchProfileData either passes that user to the view or reports that none exists. updateProfile
 * validates the input, uploads it, and on success writes the returned user back to the same
 * repository before telling the view. Each view callback is guarded by a null check because the
 * view may be detached when a result arrives.
 */
package com.dalromex.gentleharvest.mvp.profileEdit;

import android.text.TextUtils;
import android.util.Patterns;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.User;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

class EditPersonalPresenter extends MvpBasePresenter<EditPersonalView> {


    /**
     * Repository built with the app-wide configuration; fetch and update both read the first user
     * from it, and update also writes the result back.
     */
    private UserRepository userRepository = new UserRepository(GentleHarvestApp.realmConfig);

    public void fetchProfileData() {
        List<User> users = userRepository.query(new UserFirst());
        if (users.isEmpty()) {
            if (getView() != null) {
                getView().onUserNotAvalible();
            }
        } else {
            if (getView() != null) {
                getView().onUser(users.get(0));
            }
        }
    }

    public void updateProfile(String first, String last, String email, String paswd, String cpaswd, String phone, String month, String day) {
        if (verifyRequiredFields(first, last, email, paswd, cpaswd)) {

            // Relies on a stored user; when none exists, fetchProfileData has already disabled the
            // fragment's save button.
            User user = userRepository.query(new UserFirst()).get(0);

            if (getView() != null) {
                getView().onProgressShow();
            }

            // The birthday is sent as month and day joined by a slash, e.g. "3" and "7" give
            // "3/7"; id and token come from the stored user.
            WebService.getInstance().updateProfile(user.getId(), user.getToken(),
                    first, last, email, paswd, phone, month + "/" + day)
                    .subscribe(updatedUser -> {
                        // The token is copied from the stored user, and the stored password is
                        // kept when the field was left empty, so the saved record keeps both.
                        updatedUser.setToken(user.getToken());
                        updatedUser.setPass(paswd.isEmpty() ? user.getPass() : paswd);
                        userRepository.add(updatedUser);
                        if (getView() != null) {
                            getView().onProgressHide();
                            getView().onProfileUpdated(updatedUser);
                        }
                    }, throwable -> {
                        if (getView() != null) {
                            getView().onProgressHide();
                            getView().onError("Profile update failed. Please try again.");
                        }
                    });
        }
    }

    /**
     * Every rule is checked before returning, so both messages can appear in one call. An empty
     * password means no change and is skipped. A non-empty one needs at least four characters and
     * must equal the confirmation, e.g. "abc" fails even when both fields match.
     */
    public boolean verifyRequiredFields(String first, String last, String email, String paswd, String cpaswd) {
        boolean error = false;

        //Validate password
        if (paswd.length() > 0) {
            if (paswd.length() < 4 || !cpaswd.equals(paswd)) {
                error = true;
                if (getView() != null) {
                    getView().onError("Passwords do not match.");
                }
            }
        }

        //Validate email
        if (!isValidEmail(email)) {
            error = true;
            if (getView() != null) {
                getView().onError("Please complete all required fields.");
            }
        }

        return !error;
    }

    public boolean isValidEmail(CharSequence target) {
        // False for null or empty input; otherwise the whole string must match the platform's
        // email pattern.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public void showBirthdayDialog() {
        if (getView() != null) {
            getView().onShowBirthdayDialog();
        }
    }

    public void setBirthday(int year, int month, int day) {
        if (getView() != null) {
            getView().onBirthdaySet(year, month, day);
        }
    }
}
