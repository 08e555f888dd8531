/*
 * Connects WeatherFragment's annotated fields to views in an inflated layout and releases them
 * again. ButterKnife.bind(this, view) in onCreateView constructs this object, which looks up each
 * view by id and fails if one is absent or has the wrong type. unbind nulls all fourteen fields
 * and the stored target, and it may be called only once.
 */
package br.elteto.piquetcarneiro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.elteto.piquetcarneiro.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WeatherFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind clears it, and a null value marks the bindings as already
   * released.
   */
  private WeatherFragment target;

  @UiThread
  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    this.target = target;

    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtUpdate = Utils.findRequiredViewAsType(source, R.id.txtUpdate, "field 'txtUpdate'", TextView.class);
    target.txtHumidity = Utils.findRequiredViewAsType(source, R.id.txtHumidity, "field 'txtHumidity'", TextView.class);
    target.txtWind = Utils.findRequiredViewAsType(source, R.id.txtWind, "field 'txtWind'", TextView.class);
    // The field spelled txtRadioation is bound to the layout id txtRadiation; the quoted text only
    // labels error messages.
    target.txtRadioation = Utils.findRequiredViewAsType(source, R.id.txtRadiation, "field 'txtRadioation'", TextView.class);
    target.txtPressure = Utils.findRequiredViewAsType(source, R.id.txtPressure, "field 'txtPressure'", TextView.class);
    target.txtTemp = Utils.findRequiredViewAsType(source, R.id.txtTemp, "field 'txtTemp'", TextView.class);
    target.txtTempMin = Utils.findRequiredViewAsType(source, R.id.txtTempMin, "field 'txtTempMin'", TextView.class);
    target.txtTempMax = Utils.findRequiredViewAsType(source, R.id.txtTempMax, "field 'txtTempMax'", TextView.class);
    // The five panels are plain Views with no type check, since the fragment only sets backgrounds
    // and click listeners on them.
    target.humidityContent = Utils.findRequiredView(source, R.id.humidityContent, "field 'humidityContent'");
    target.windContent = Utils.findRequiredView(source, R.id.windContent, "field 'windContent'");
    target.radiationContent = Utils.findRequiredView(source, R.id.radiationContent, "field 'radiationContent'");
    target.pressureContent = Utils.findRequiredView(source, R.id.pressureContent, "field 'pressureContent'");
    target.tempContent = Utils.findRequiredView(source, R.id.tempContent, "field 'tempContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherFragment target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.txtUpdate = null;
    target.txtHumidity = null;
    target.txtWind = null;
    target.txtRadioation = null;
    target.txtPressure = null;
    target.txtTemp = null;
    target.txtTempMin = null;
    target.txtTempMax = null;
    target.humidityContent = null;
    target.windContent = null;
    target.radiationContent = null;
    target.pressureContent = null;
    target.tempContent = null;
  }
}
