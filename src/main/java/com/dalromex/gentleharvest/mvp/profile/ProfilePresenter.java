/*
 * Decides from the first stored user whether the profile screen is in guest mode or signed-in
 * mode, and carries out sign-up and sign-out. Each result goes back to the attached view, and
 * every callback is skipped when no view is attached.
 */
package com.dalromex.gentleharvest.mvp.profile;

import android.content.Context;

import com.dalromex.gentleharvest.GentleHarvestApp;
import com.dalromex.gentleharvest.data.repository.preferences.AppSettings;
import com.dalromex.gentleharvest.data.repository.user.UserFirst;
import com.dalromex.gentleharvest.data.repository.user.UserRepository;
import com.dalromex.gentleharvest.data.web.WebService;
import com.dalromex.gentleharvest.models.User;
import com.facebook.login.LoginManager;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.urbanairship.UAirship;

import java.util.List;

import rx.Observable;

public class ProfilePresenter extends MvpBasePresenter<ProfileView> {
    
    private UserRepository userRepository = new UserRepository(GentleHarvestApp.realmConfig);
    
    public ProfilePresenter() {
    }
    
    public void modeCheck() {
        // The query runs at this call and just only wraps the finished list. An empty list gives
        // guest mode; otherwise the first user goes to the view.
        Observable.just(userRepository.query(new UserFirst()))
          .subscribe(it -> {
              if (it.isEmpty()) {
                  if (getView() != null) getView().onGuestMode();
              } else {
                  if (getView() != null) getView().onUserMode(it.get(0));
              }
          });
    }
    
    public void signUp() {
        if (getView() != null) getView().onSignUp();
    }
    
    public void signOut(Context context) {
        AppSettings appSettings = new AppSettings(context);
        List<User> users = userRepository.query(new UserFirst());
        // The named user id is cleared even when no user is stored.
        UAirship.shared().getNamedUser().setId("");
        if (!users.isEmpty()) {
            // Both requests start together and their results and errors are discarded; the local
            // sign-out steps below do not depend on their outcome.
            Observable.merge(
                    WebService.getInstance().installationUpdate(appSettings.getInstallId(), ""),
                    WebService.getInstance().logOut(users.get(0).getToken())
            ).subscribe(str -> {
            }, error -> {
            });
            LoginManager.getInstance().logOut();
            userRepository.deleteAll();
            if (getView() != null) getView().onSignedOut();
        }
    }

}
