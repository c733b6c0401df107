/*
 * Looks up the four onboarding views, the two graphics and the two text views, in the given source
 * and stores them in an OnboardingFragment's public fields. It clears those fields when unbound.
 * The Bindings constructor lets the base binding run first, and unbind keeps the target in a local
 * before the base class unbinds.
 */
package com.cyrivik.rallero.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.BaseFragment$$ViewBinder;

public class OnboardingFragment$$ViewBinder<T extends OnboardingFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Bindings<>(target, finder, source);
  }

  public static class Bindings<T extends OnboardingFragment> extends BaseFragment$$ViewBinder.Binding<T> {
    public Bindings(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType throws when the id is missing or the view is not an ImageView, so a
      // layout mismatch surfaces at bind time rather than at first use.
      target.mMainGraphicImageView = finder.findRequiredViewAsType(source, R.id.onboarding_main_graphic_image_view, "field 'mMainGraphicImageView'", ImageView.class);
      target.mMagnifiedGraphicImageView = finder.findRequiredViewAsType(source, R.id.onboarding_magnified_graphic_image_view, "field 'mMagnifiedGraphicImageView'", ImageView.class);
      target.mHeadingTextView = finder.findRequiredViewAsType(source, R.id.onboarding_heading_text_view, "field 'mHeadingTextView'", TextView.class);
      target.mBodyTextView = finder.findRequiredViewAsType(source, R.id.onboarding_body_text_view, "field 'mBodyTextView'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      super.unbind();

      target.mMainGraphicImageView = null;
      target.mMagnifiedGraphicImageView = null;
      target.mHeadingTextView = null;
      target.mBodyTextView = null;
    }
  }
}
