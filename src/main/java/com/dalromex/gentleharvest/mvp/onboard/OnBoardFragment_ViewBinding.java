/*
 * Fills OnBoardFragment's four button fields from source by id and type, failing if any required
 * view is absent or of another type; unbind sets them back to null. No click listeners are
 * attached here, since the fragment sets its own.
 */
package com.dalromex.gentleharvest.mvp.onboard;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;
import com.facebook.login.widget.LoginButton;

public class OnBoardFragment_ViewBinding<T extends OnBoardFragment> implements Unbinder {
  protected T target;

  public OnBoardFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btnFb = finder.findRequiredViewAsType(source, R.id.btnFb, "field 'btnFb'", LoginButton.class);
    target.btnSighUp = finder.findRequiredViewAsType(source, R.id.btnSighUp, "field 'btnSighUp'", Button.class);
    target.btnLogin = finder.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnSkip = finder.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed: the first clears target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnFb = null;
    target.btnSighUp = null;
    target.btnLogin = null;
    target.btnSkip = null;

    this.target = null;
  }
}
