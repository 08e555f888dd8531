/*
 * Connects ForecastFragment's view fields to the views of its inflated layout, and later
 * disconnects them. ButterKnife.bind(this, view) in onCreateView creates this binding. The
 * constructor finds each view by id in source, checks its class and assigns the field, so the
 * fragment can use the fields as soon as bind returns. unbind sets them all back to null and may
 * run only once.
 */
package br.elteto.piquetcarneiro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.elteto.piquetcarneiro.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ForecastFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind knows whose fields to clear; null once unbind has run.
   */
  private ForecastFragment target;

  @UiThread
  public ForecastFragment_ViewBinding(ForecastFragment target, View source) {
    this.target = target;

    // Throws when the id is missing from source or the view has another class; the quoted field
    // name goes into that message.
    target.progress = Utils.findRequiredViewAsType(source, R.id.forecastProgress, "field 'progress'", ProgressBar.class);
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.forecastContent, "field 'viewContent'", LinearLayout.class);
    target.btnError = Utils.findRequiredViewAsType(source, R.id.btnError, "field 'btnError'", Button.class);
    target.txtDate1 = Utils.findRequiredViewAsType(source, R.id.txtForecastDate1, "field 'txtDate1'", TextView.class);
    target.txtDate2 = Utils.findRequiredViewAsType(source, R.id.txtForecastDate2, "field 'txtDate2'", TextView.class);
    target.txtDate3 = Utils.findRequiredViewAsType(source, R.id.txtForecastDate3, "field 'txtDate3'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.imgForecast1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.imgForecast2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.imgForecast3, "field 'img3'", ImageView.class);
    target.txtTemp1 = Utils.findRequiredViewAsType(source, R.id.txtForecastTemp1, "field 'txtTemp1'", TextView.class);
    target.txtTemp2 = Utils.findRequiredViewAsType(source, R.id.txtForecastTemp2, "field 'txtTemp2'", TextView.class);
    target.txtTemp3 = Utils.findRequiredViewAsType(source, R.id.txtForecastTemp3, "field 'txtTemp3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastFragment target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.viewContent = null;
    target.btnError = null;
    target.txtDate1 = null;
    target.txtDate2 = null;
    target.txtDate3 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.txtTemp1 = null;
    target.txtTemp2 = null;
    target.txtTemp3 = null;
  }
}
