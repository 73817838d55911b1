/*
 * Sends a password reset request for the email the view reports, and shows progress first. On
 * success it tells the view. On error it prints the stack trace, hides progress and shows the
 * throwable's message. Both callbacks check getView() because the view may detach before the
 * request finishes.
 */
package com.dalromex.gentleharvest.mvp.resetPassword;

import com.dalromex.gentleharvest.data.web.WebService;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public class ResetPasswordPresenter extends MvpBasePresenter<ResetPasswordView> {
    private WebService webService;

    public ResetPasswordPresenter(WebService pWebService) {
        this.webService = pWebService;
    }

    public void resetPassword() {

        // There is no null check before these two calls, so resetPassword must run while a view is
        // attached.
        String emailAddress = getView().getEmailAddress();

        getView().showProgress();

        webService.requestPasswordReset(emailAddress)
                .subscribe(s -> {
                            if (getView() != null) {
                                getView().passwordResetSuccess();
                            }
                        },

                        throwable -> {
                            throwable.printStackTrace();
                            if (getView() != null) {
                                getView().hideProgress();
                                getView().showError(throwable.getMessage());
                            }
                        });

    }

}
