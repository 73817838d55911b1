package com.dalromex.gentleharvest.mvp.menu.menugroup;

import android.location.Location;

import rx.functions.Action1;

final class GroupPresenterLambda15 implements Action1 {
  private final GroupPresenter presenter;

  private GroupPresenterLambda15(GroupPresenter groupPresenter) {
    this.presenter = groupPresenter;
  }

  public static Action1 create(GroupPresenter presenter) {
    return new GroupPresenterLambda15(presenter);
  }

  @Override public void call(Object o) {
    presenter.handleUserLocation((Location) o);
  }
}
