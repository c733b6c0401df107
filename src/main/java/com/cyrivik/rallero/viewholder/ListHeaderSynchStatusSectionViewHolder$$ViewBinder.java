/*
 * Binds the sync-status section header holder's title TextView by id and releases it. bind returns
 * a Binding that does the lookup in its constructor. The lookup is required, so a missing view or
 * a view of the wrong type fails at bind time, and the quoted field description names the culprit.
 */
package com.cyrivik.rallero.viewholder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivik.rallero.R;

public class ListHeaderSynchStatusSectionViewHolder$$ViewBinder<T extends ListHeaderSynchStatusSectionViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ListHeaderSynchStatusSectionViewHolder> implements Unbinder {
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.list_header_synch_status_section_title_text_view, "field 'mTitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
      // target becomes null at the end of unbind, so calling it twice reaches this exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTitleTextView = null;
      this.target = null;
    }
  }
}
