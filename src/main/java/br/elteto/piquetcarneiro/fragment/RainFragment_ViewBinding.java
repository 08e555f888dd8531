/*
 * Binds RainFragment's three text fields to views of its layout by id, and fails when one is
 * missing or of another class. unbind sets them to null again, and it throws if called a second
 * time.
 */
package br.elteto.piquetcarneiro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.elteto.piquetcarneiro.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a repeated call is detected.
   */
  private RainFragment target;

  @UiThread
  public RainFragment_ViewBinding(RainFragment target, View source) {
    this.target = target;

    target.txtRainLastHour = Utils.findRequiredViewAsType(source, R.id.txtRainLastHour, "field 'txtRainLastHour'", TextView.class);
    target.txtRainSinceMidnight = Utils.findRequiredViewAsType(source, R.id.txtRainSinceMidnight, "field 'txtRainSinceMidnight'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtRadarDate, "field 'txtDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRainLastHour = null;
    target.txtRainSinceMidnight = null;
    target.txtDate = null;
  }
}
