package com.dalromex.gentleharvest.mvp.confirmOrder;

import rx.functions.Action1;

final class ConfirmOrderPresenterLambda5 implements Action1 {
    private final ConfirmOrderPresenter presenter;

    private ConfirmOrderPresenterLambda5(ConfirmOrderPresenter confirmOrderPresenter) {
        this.presenter = confirmOrderPresenter;
    }

    private static Action1 get$Lambda(ConfirmOrderPresenter confirmOrderPresenter) {
        return new ConfirmOrderPresenterLambda5(confirmOrderPresenter);
    }

    public static Action1 lambdaFactory$(ConfirmOrderPresenter confirmOrderPresenter) {
        return new ConfirmOrderPresenterLambda5(confirmOrderPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.handleError((Throwable) obj);
    }
}
