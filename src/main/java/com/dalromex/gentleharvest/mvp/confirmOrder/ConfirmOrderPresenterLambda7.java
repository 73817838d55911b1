package com.dalromex.gentleharvest.mvp.confirmOrder;

import java.util.List;

import rx.functions.Func1;

final class ConfirmOrderPresenterLambda7 implements Func1 {
    private static final ConfirmOrderPresenterLambda7 instance = new ConfirmOrderPresenterLambda7();

    private ConfirmOrderPresenterLambda7() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ConfirmOrderPresenter.fetchCustomerDataSecondMap((List) obj);
    }
}
