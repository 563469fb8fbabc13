/*
 * Binds manuPage's views. bind looks up the required listView, casts it to the field's type and
 * attaches a debouncing click listener to menu_convert that calls menuConvert. unbind clears only
 * listView.
 */
package com.dorralin.extractaudio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

public class manuPage$$ViewBinder<T extends manuPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.menu_convert, "method 'menuConvert'");
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.menuConvert();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
