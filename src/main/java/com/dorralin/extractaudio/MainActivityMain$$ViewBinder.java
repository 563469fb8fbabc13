/*
 * Connects MainActivityMain's views and click handlers to the inflated layout. bind finds each
 * required view by id, casts it into the matching target field, and wraps clicks in debouncing
 * listeners that call the activity's handler methods; unbind clears the two view fields so the
 * target stops holding them.
 */
package com.dorralin.extractaudio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivityMain$$ViewBinder<T extends MainActivityMain> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slider, "field 'mDemoSlider'");
    target.mDemoSlider = finder.castView(view, R.id.slider, "field 'mDemoSlider'");
    // The playPause view is looked up once and used for both the field and the click listener, so
    // its description names both uses.
    view = finder.findRequiredView(source, R.id.playPause, "field 'playPauseBtn' and method 'playPauseClick'");
    target.playPauseBtn = finder.castView(view, R.id.playPause, "field 'playPauseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.playPauseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.info, "method 'infoDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.infoDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'confirmDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.confirmDialog();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mDemoSlider = null;
    target.playPauseBtn = null;
  }
}
