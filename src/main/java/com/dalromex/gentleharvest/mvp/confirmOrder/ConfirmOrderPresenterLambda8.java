package com.dalromex.gentleharvest.mvp.confirmOrder;

import com.stripe.model.Customer;

import rx.functions.Action1;

final class ConfirmOrderPresenterLambda8 implements Action1 {
    private final ConfirmOrderPresenter presenter;

    private ConfirmOrderPresenterLambda8(ConfirmOrderPresenter confirmOrderPresenter) {
        this.presenter = confirmOrderPresenter;
    }

    private static Action1 get$Lambda(ConfirmOrderPresenter confirmOrderPresenter) {
        return new ConfirmOrderPresenterLambda8(confirmOrderPresenter);
    }

    public static Action1 lambdaFactory$(ConfirmOrderPresenter confirmOrderPresenter) {
        return new ConfirmOrderPresenterLambda8(confirmOrderPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.handleCustomer((Customer) obj);
    }
}
