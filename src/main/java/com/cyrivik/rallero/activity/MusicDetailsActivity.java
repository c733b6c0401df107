/*
 * Shows a single Music item taken from the launching intent: a thumbnail, the title, the credits,
 * two earnings figures and two animated buttons. initUi reads the item and fills the bound views.
 * It picks the first earnings figure from the active account's rights type and staggers the
 * buttons' scale-in animations. A tap goes through startButtonAnimation, which accepts at most one
 * tap per second using lastClickTime and plays a scale-out watched by an
 * InsightsNavigationAnimationListener. onResume scales back in any view left in pendingAnimView
 * and then clears it.
 */
package com.cyrivik.rallero.activity;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import app.insights.base.SynchSnackbarActivity;
import com.cyrivik.rallero.model.api.Images;
import com.cyrivik.rallero.model.api.Music;
import com.cyrivik.rallero.model.api.UserAccount;
import app.common.utils.AppUtils;
import app.prefs.AppPrefs;
import app.rallero.ui.InsightsNavigationAnimationListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MusicDetailsActivity extends SynchSnackbarActivity
{
	@BindView(R.id.music_details_main_layout)
	public CoordinatorLayout mMainLayout;
	@BindView(R.id.music_details_thumbnail_image_view)
	public ImageView mThumbnailImageView;
	@BindView(R.id.music_details_title_text_view)
	public TextView mTitleTextView;
	@BindView(R.id.music_details_artists_writers_text_view)
	public TextView mArtistsWritersTextView;
	@BindView(R.id.music_this_details_quarter_heading_text_view)
	public TextView mThisQuarterHeadingTextView;
	@BindView(R.id.music_details_earnings_value_text_view)
	public TextView mEarningsValueTextView;
	@BindView(R.id.music_details_all_time_heading_text_view)
	public TextView mAllTimeHeadingTextView;
	@BindView(R.id.music_details_all_time_value_text_view)
	public TextView mAllTimeValueTextView;
	@BindView(R.id.music_details_right_type_button_layout)
	public View mRightTypeButtonLayout;
	@BindView(R.id.music_details_territory_button_layout)
	public View mTerritoryButtonLayout;

	/**
	 * Passed to the navigation listener so it can tell which of the two buttons was tapped.
	 */
	public enum ButtonTarget
	{
		RIGHT_TYPES, TERRITORY
	}

	/**
	 * The item on screen. It is read from the intent in initUi and is null until then.
	 */
	public Music music;
	/**
	 * A view to scale back in on the next onResume. It is reset to null once that animation
	 * starts.
	 */
	public View pendingAnimView;
	/**
	 * Elapsed-realtime milliseconds of the last accepted tap. Starting at 0 lets any tap made
	 * after the first second of uptime through.
	 */
	public long lastClickTime = 0;
	public static final int DEFAULT_CODE;

	@Override public int getLayoutResource ()
	{
		return R.layout.activity_music_details;
	}

	@Override public void initUi ()
	{
		// Precondition: the launching intent must carry a Parcelable Music under "music", because
		// every step below reads its fields without a null check.
		music = getIntent().getParcelableExtra("music");

		Images image = music.image;
		// Stays null when the item has no image, yet the loader is still called with the default
		// options.
		String thumbUrl = null;
		if (image != null)
			thumbUrl = image.medium;
		ImageLoader.getInstance().displayImage(thumbUrl, mThumbnailImageView, AppUtils.defaultImageOptions());

		// primaryTitle is used when it is non-empty, otherwise title; either one goes through
		// htmlToSpanned before it is shown.
		if (!TextUtils.isEmpty(music.primaryTitle))
			mTitleTextView.setText(AppUtils.htmlToSpanned(music.primaryTitle));
		else
			mTitleTextView.setText(AppUtils.htmlToSpanned(music.title));

		// Writers take priority over artist, using the same empty-string test.
		if (! TextUtils.isEmpty(music.writers))
			mArtistsWritersTextView.setText(AppUtils.htmlToSpanned(music.writers));
		else
			mArtistsWritersTextView.setText(AppUtils.htmlToSpanned(music.artist));

		// Neighbouring-rights accounts see the last-twelve-months amount. Every other rights type
		// sees royalties to date under the this-quarter heading.
		if (RalleroApplication.instance.appState.activeAccount
				.getRightsType() == UserAccount.RightsType.NEIGHBOURING_RIGHTS)
		{
			mThisQuarterHeadingTextView.setText(getString(R.string.music_details_last_twelve_months_heading,
					music.currency));

			double lastTwelveMonthStatement = music.lastTwelveMonthsStatements;

			// A non-zero amount counts up from 0 to its rounded value, e.g. 1234.6 animates to
			// 1235. An exact 0 is written directly since there is nothing to count.
			if (lastTwelveMonthStatement != 0)
				AppPrefs.animateAbbreviatedLong(0L, Math.round(lastTwelveMonthStatement), mEarningsValueTextView, false);
			else
				mEarningsValueTextView.setText(AppUtils.formatRounded(lastTwelveMonthStatement, false));
		}
		else
		{
			mThisQuarterHeadingTextView.setText(getString(R.string.music_details_this_quarter_heading,
					music.currency));

			double royalties = music.royaltiesToDate;
			if (royalties != 0)
				AppPrefs.animateAbbreviatedLong(0L, Math.round(royalties), mEarningsValueTextView, false);
			else
				mEarningsValueTextView.setText(AppUtils.formatRounded(royalties, false));
		}

		mAllTimeHeadingTextView.setText(getString(R.string.music_details_all_time_heading, music.currency));

		double allTimeStatement = music.allTimeStatement;
		if (allTimeStatement != 0)
			AppPrefs.animateAbbreviatedLong(0L, Math.round(allTimeStatement), mAllTimeValueTextView, false);
		else
			mAllTimeValueTextView.setText(AppUtils.formatRounded(allTimeStatement, false));

		// Both buttons call the same startButtonAnimation and differ only in the ButtonTarget they
		// pass.
		mRightTypeButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v)
			{
				startButtonAnimation(MusicDetailsActivity.this, v, ButtonTarget.RIGHT_TYPES);
			}
		});

		mTerritoryButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v)
			{
				startButtonAnimation(MusicDetailsActivity.this, v, ButtonTarget.TERRITORY);
			}
		});

		Animation rightTypesAnim = AnimationUtils.loadAnimation(this, R.anim.scale_in_centre);
		// The right-types button starts after the medium animation delay. The territory button
		// waits a further half of that animation's duration, e.g. a 300 ms offset with a 400 ms
		// duration starts the second button at 500 ms.
		rightTypesAnim.setStartOffset(getResources().getInteger(R.integer.medium_anim_time));
		mRightTypeButtonLayout.startAnimation(rightTypesAnim);

		Animation territoryAnim = AnimationUtils.loadAnimation(this, R.anim.scale_in_centre);
		territoryAnim.setStartOffset(rightTypesAnim.getStartOffset() + rightTypesAnim.getDuration() / 2);
		mTerritoryButtonLayout.startAnimation(territoryAnim);
	}

	/**
	 * Locks on the activity so taps on either button share one throttle. A tap at 5000 ms is
	 * accepted, one at 5600 ms is dropped (600 < 1000), and one at 6000 ms is accepted. An
	 * accepted tap plays a scale-out with an InsightsNavigationAnimationListener built from the
	 * activity, the view and the target.
	 */
	public static void startButtonAnimation (MusicDetailsActivity context,
			View v, ButtonTarget target)
	{
		synchronized (context)
		{
			// Ignore taps within one second of the previous one
			if ((SystemClock.elapsedRealtime() - context.lastClickTime) >= 1000)
			{
				context.lastClickTime = SystemClock.elapsedRealtime();
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_out_centre);
				// fillAfter keeps the button in its scaled-out state after the animation ends,
				// until a later animation replaces it.
				anim.setFillAfter(true);
				anim.setAnimationListener(new InsightsNavigationAnimationListener(context, v, target));
				v.startAnimation(anim);
			}
		}
	}

	/**
	 * Hands the bound root layout to the base activity.
	 */
	@Override public CoordinatorLayout getCoordinatorLayout ()
	{
		return mMainLayout;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// Up navigation uses finishAfterTransition, so the shared-element transition runs
				// in reverse instead of a plain finish.
				finishAfterTransition();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override public void onResume ()
	{
		super.onResume();

		// The view is null-checked and then cleared, so each pending view scales in only once, at
		// a fixed 200 ms rather than the resource duration.
		if (pendingAnimView != null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_in_centre);
			anim.setDuration(200);
			pendingAnimView.startAnimation(anim);
			pendingAnimView = null;
		}
	}

	static
	{
		DEFAULT_CODE = 0;
	}
}
