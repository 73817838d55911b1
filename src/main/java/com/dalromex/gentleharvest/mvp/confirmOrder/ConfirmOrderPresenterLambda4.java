package com.dalromex.gentleharvest.mvp.confirmOrder;

import com.dalromex.gentleharvest.models.Order;

import rx.functions.Action1;

final class ConfirmOrderPresenterLambda4 implements Action1 {
    private final ConfirmOrderPresenter presenter;
    private final String value;

    private ConfirmOrderPresenterLambda4(ConfirmOrderPresenter confirmOrderPresenter, String str) {
        this.presenter = confirmOrderPresenter;
        this.value = str;
    }

    private static Action1 get$Lambda(ConfirmOrderPresenter confirmOrderPresenter, String str) {
        return new ConfirmOrderPresenterLambda4(confirmOrderPresenter, str);
    }

    public static Action1 lambdaFactory$(ConfirmOrderPresenter confirmOrderPresenter, String str) {
        return new ConfirmOrderPresenterLambda4(confirmOrderPresenter, str);
    }

    @Override
    public void call(Object obj) {
        this.presenter.handleOrder(this.value, (Order) obj);
    }
}
