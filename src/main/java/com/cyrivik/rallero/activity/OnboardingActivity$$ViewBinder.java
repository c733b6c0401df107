/*
 * Binds the onboarding pager, its page indicator and the sign-in button to OnboardingActivity's
 * fields, after the base binder has run. On unbind it lets the base unbind finish before nulling
 * those three fields.
 */
package com.cyrivik.rallero.activity;

import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class OnboardingActivity$$ViewBinder<T extends OnboardingActivity>
		extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new OnboardingFieldBinder<T>(target, finder, source);
  }

  public static class OnboardingFieldBinder<T extends OnboardingActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {
    public OnboardingFieldBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // A missing id, or a view of another class, fails here with the field's name in the message.
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.onboarding_view_pager, "field 'mViewPager'", ViewPager.class);
      target.mPageIndicator = finder.findRequiredViewAsType(source, R.id.onboarding_page_indicator, "field 'mPageIndicator'", InkPageIndicator.class);
      target.mSignInButton = finder.findRequiredViewAsType(source, R.id.onboarding_sign_in_button, "field 'mSignInButton'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();
      target.mViewPager = null;
      target.mPageIndicator = null;
      target.mSignInButton = null;
    }
  }
}
