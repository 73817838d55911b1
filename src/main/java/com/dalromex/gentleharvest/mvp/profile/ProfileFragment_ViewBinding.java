/*
 * Looks up each of the fragment's view fields in source by id, casts it to its declared type and
 * assigns it. It also gives the help button a debounced click handler that calls onHalp. unbind
 * reverses this by nulling every field and removing that listener. It can run only once, because a
 * second call finds target null and throws.
 */
package com.dalromex.gentleharvest.mvp.profile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalromex.gentleharvest.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the help button.
   */
  private View view2131820958;

  public ProfileFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.termsBtnView = finder.findRequiredViewAsType(source, R.id.termsBtnView, "field 'termsBtnView'", TextView.class);
    target.paymentView = finder.findRequiredViewAsType(source, R.id.paymentView, "field 'paymentView'", TextView.class);
    target.personalInfoView = finder.findRequiredViewAsType(source, R.id.personalInfoView, "field 'personalInfoView'", TextView.class);
    target.signView = finder.findRequiredViewAsType(source, R.id.signView, "field 'signView'", Button.class);
    // Fetched as a plain View first, because the same reference is cast into helpView and also
    // receives the click listener.
    view = finder.findRequiredView(source, R.id.helpButton, "field 'helpView' and method 'onHalp'");
    target.helpView = finder.castView(view, R.id.helpButton, "field 'helpView'", TextView.class);
    view2131820958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHalp();
      }
    });
    target.versionView = finder.findRequiredViewAsType(source, R.id.versionView, "field 'versionView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.termsBtnView = null;
    target.paymentView = null;
    target.personalInfoView = null;
    target.signView = null;
    target.helpView = null;
    target.versionView = null;

    view2131820958.setOnClickListener(null);
    view2131820958 = null;

    this.target = null;
  }
}
