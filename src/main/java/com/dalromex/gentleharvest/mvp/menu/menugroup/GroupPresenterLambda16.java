package com.dalromex.gentleharvest.mvp.menu.menugroup;

import rx.functions.Action1;

final class GroupPresenterLambda16 implements Action1 {
  private static final GroupPresenterLambda16 instance = new GroupPresenterLambda16();

  private GroupPresenterLambda16() {
  }

  public static Action1 create() {
    return instance;
  }

  @Override public void call(Object throwable) {
    GroupPresenter.ignoreThrowable((Throwable) throwable);
  }
}
