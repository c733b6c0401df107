/*
 * Onboarding screen: a ViewPager of pages from OnboardingPagerAdapter with an ink page indicator
 * tied to it. The sign-in button just finishes the activity, returning to whatever started it.
 */
package com.cyrivik.rallero.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity;
import app.home.feed.OnboardingPagerAdapter;
import app.ui2.EmptyPageChangeListener;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class OnboardingActivity extends BaseActivity
{
	@BindView(R.id.onboarding_view_pager)
	public ViewPager mViewPager;
	@BindView(R.id.onboarding_page_indicator)
	public InkPageIndicator mPageIndicator;
	@BindView(R.id.onboarding_sign_in_button)
	public Button mSignInButton;

	public OnboardingPagerAdapter pagerAdapter;

	@Override public int getLayoutResource ()
	{
		return R.layout.activity_onboarding;
	}

	@Override public void initUi ()
	{
		pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		// Keeps two pages on each side of the current one alive, so nearby pages are not rebuilt
		// on every swipe.
		mViewPager.setOffscreenPageLimit(2);
		// Passing true draws the pages in reverse order, with EmptyPageChangeListener as the page
		// transformer.
		mViewPager.setPageTransformer(true, new EmptyPageChangeListener());
		// Called after setAdapter, so the pager already has its pages when the indicator attaches
		// to it.
		mPageIndicator.setViewPager(mViewPager);

		mSignInButton.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick (View v)
			{
				finish();
			}
		});
	}
}
