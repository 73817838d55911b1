package com.dalromex.gentleharvest.mvp.confirmOrder;

import rx.functions.Action1;

final class ConfirmOrderPresenterLambda9 implements Action1 {
    private final ConfirmOrderPresenter presenter;

    private ConfirmOrderPresenterLambda9(ConfirmOrderPresenter confirmOrderPresenter) {
        this.presenter = confirmOrderPresenter;
    }

    private static Action1 get$Lambda(ConfirmOrderPresenter confirmOrderPresenter) {
        return new ConfirmOrderPresenterLambda9(confirmOrderPresenter);
    }

    public static Action1 lambdaFactory$(ConfirmOrderPresenter confirmOrderPresenter) {
        return new ConfirmOrderPresenterLambda9(confirmOrderPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.handleCustomerError((Throwable) obj);
    }
}
