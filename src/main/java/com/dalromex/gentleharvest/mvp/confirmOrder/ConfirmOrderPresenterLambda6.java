package com.dalromex.gentleharvest.mvp.confirmOrder;

import java.util.List;

import rx.functions.Func1;

final class ConfirmOrderPresenterLambda6 implements Func1 {
    private static final ConfirmOrderPresenterLambda6 instance = new ConfirmOrderPresenterLambda6();

    private ConfirmOrderPresenterLambda6() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ConfirmOrderPresenter.fetchCustomerDataFirstMap((List) obj);
    }
}
