package com.dalromex.gentleharvest.mvp.menu.menugroup;

import rx.functions.Action1;

final class GroupPresenterLambda17 implements Action1 {
  private static final GroupPresenterLambda17 instance = new GroupPresenterLambda17();

  private GroupPresenterLambda17() {
  }

  public static Action1 create() {
    return instance;
  }

  @Override public void call(Object throwable) {
    GroupPresenter.ignoreThrowable((Throwable) throwable);
  }
}
