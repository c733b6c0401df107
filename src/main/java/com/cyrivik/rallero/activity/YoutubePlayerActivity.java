/*
 * Plays a video handed over in the launching intent and reports how far it was watched when the
 * screen is destroyed. initUi reads the video, adds a player fragment under the tag
 * "you_tube_player", fills the thumbnail, title and view count, and posts StartPlayerTask after a
 * delay. The task finds the fragment by that tag and initializes it with this activity as
 * listener. On success the video loads and a timer starts; a recoverable failure shows a dialog
 * with request code 100, which onActivityResult answers by retrying. onDestroy cancels the timer,
 * tracks maxTimeIndex and drops a pending start task.
 */
package com.cyrivik.rallero.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fmsirvent.ParallaxEverywhere.PEWImageView;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.Video;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import app.rallero.ui.PlaybackPositionTimerTask;
import app.insights.base.SynchSnackbarActivity;
import app.common.utils.AppUtils;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Activity that plays one video from the "video" intent extra in an embedded player fragment. It
 * receives the player's init callbacks: onInitializationSuccess and onInitializationFailure.
 */
public
class YoutubePlayerActivity
		extends SynchSnackbarActivity
		implements YouTubePlayer.OnInitializedListener
{

	@BindView(R.id.youtube_player_main_coordinator_layout)
	public CoordinatorLayout mMainCoordinatorLayout;

	@BindView(R.id.youtube_player_you_thumbnail_image_container_view)
	public View mThumbnailImageContainerView;

	@BindView(R.id.youtube_player_you_thumbnail_image_view)
	public PEWImageView mThumbnailImageView;

	@BindView(R.id.youtube_player_you_tube_player_container)
	public View mYoutubeContainerView;

	@BindView(R.id.youtube_player_title_text_view)
	public TextView mTitleTextView;

	@BindView(R.id.youtube_player_views_value_text_view)
	public TextView mViewsValueTextView;

	@BindView(R.id.youtube_player_share_image_view)
	public ImageView mShareFloatingActionButton;

	/**
	 * Set only on a first, non-restored init success; it stays null until then, and onBackPressed
	 * checks for that before release.
	 */
	public YouTubePlayer player;

	public boolean fullscreen = false;

	/**
	 * Kept so onDestroy can remove it from the handler if it has not run yet.
	 */
	public StartPlayerTask startTask;

	public Video video;

	/**
	 * A no-argument Handler uses the Looper of the thread constructing the activity, so the start
	 * task runs on that thread.
	 */
	public Handler handler = new Handler();
	public Timer timer = new Timer();
	/**
	 * Divided by 1000 before reporting, so it is treated as milliseconds. Nothing in this class
	 * assigns it after initialization.
	 */
	public int maxTimeIndex = DEFAULT_VALUE;
	public static final int DEFAULT_VALUE = 0;

	@Override
	public
	int getLayoutResource()
	{
		return R.layout.activity_you_tube_player;
	}

	@Override
	public
	void configureActionBar( ActionBar actionBar )
	{
		// supportDoNothing
	}

	@Override
	public
	void initUi()
	{
		if ( this.mToolbar != null )
		{
			this.mToolbar.setLogo( R.drawable.ic_rallero_logo );
		}

		// We get the video info
		this.video = getIntent().getParcelableExtra( "video" );

		final YouTubePlayerSupportFragment youTubePlayerFragment = new YouTubePlayerSupportFragment();
		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The tag is the only handle StartPlayerTask and onActivityResult use to find this
		// fragment again.
		transaction.add( R.id.youtube_player_you_tube_player_container, youTubePlayerFragment, "you_tube_player" );
		transaction.commit();

		if ( this.mThumbnailImageView != null )
		{
			// Falls back to 0 when the extra is missing.
			final float scrollSpaceY = getIntent().getFloatExtra( "parallax_scroll_space", 0F );
			this.mThumbnailImageView.setScrollSpaceY( scrollSpaceY );

			ImageLoader.getInstance()
					.displayImage( this.video.image.large, new ImageViewAware( this.mThumbnailImageView ), null, null, null );
		}

		if ( this.mTitleTextView != null && this.mViewsValueTextView != null )
		{
			this.mTitleTextView.setText( AppUtils.htmlToSpanned( this.video.title ) );
			this.mViewsValueTextView.setText( AppUtils.formatCount( this.video.views, true ) );
		}

		this.startTask = new StartPlayerTask();
		// commit() runs the transaction asynchronously, so initialization is deferred by the
		// medium_anim_time resource value rather than done at once; run still null-checks the
		// lookup.
		this.handler.postDelayed( this.startTask, getResources().getInteger( R.integer.medium_anim_time ) );

		this.mShareFloatingActionButton.setOnClickListener( view -> AppUtils.shareVideo( YoutubePlayerActivity.this, this.video ) );

	}

	@Override
	public
	CoordinatorLayout getCoordinatorLayout()
	{
		return this.mMainCoordinatorLayout;
	}

	public
	class StartPlayerTask
			implements Runnable
	{

		@Override
		public
		void run()
		{
			final YouTubePlayerSupportFragment youtubePlayerFragment = (YouTubePlayerSupportFragment) YoutubePlayerActivity.this.getSupportFragmentManager()
					.findFragmentByTag( "you_tube_player" );
			if ( youtubePlayerFragment != null )
			{
				// Passing the activity routes both init callbacks back to it.
				youtubePlayerFragment.initialize( "YOUR_YOUTUBE_API_KEY", YoutubePlayerActivity.this );
			}
		}
	}

	@Override
	public
	void onInitializationSuccess( YouTubePlayer.Provider provider,
			YouTubePlayer player,
			boolean wasRestored )
	{
		// The video is loaded and the position timer started only when wasRestored is false. Otherwise this
		// callback does nothing.
		if ( ! wasRestored )
		{

			this.player = player;
			final String videoId = this.video.id;
			// Hands the video id to the player service, starting the video at position 0
			player.loadVideo( videoId, 0 );

			// Starts immediately and repeats every 500 ms on the Timer's own background thread
			// until onDestroy cancels it.
			this.timer.scheduleAtFixedRate( new PlaybackPositionTimerTask( this ), 0, 500 );

			if ( this.mThumbnailImageContainerView != null )
			{
				// Hiding the thumbnail container once the player is ready leaves the player area
				// in view.
				this.mThumbnailImageContainerView.setVisibility( View.GONE );
			}

		}
	}

	@Override
	public
	void onInitializationFailure( YouTubePlayer.Provider provider,
			YouTubeInitializationResult playerErrorReason )
	{
		// Only the recoverable reasons (YouTube app missing, disabled or out of date) get a dialog
		// with a recovery action. Every other reason only shows a toast with the reason's name.
		if ( playerErrorReason.isUserRecoverableError() )
		{
			// Request code 100 must match the check in onActivityResult, which retries
			// initialization.
			playerErrorReason.getErrorDialog( this, 100 )
					.show();
		}
		else
		{
			// The reason's toString is substituted into the error string resource.
			Toast.makeText( this, String.format( this.getString( R.string.home_youtube_player_error ), playerErrorReason.toString() ), Toast.LENGTH_LONG )
					.show();
		}

	}

	@Override
	public
	void onActivityResult( int requestCode,
			int resultCode,
			Intent data )
	{
		// Any result code for request 100 triggers a retry, whether or not the user completed the
		// recovery.
		if ( requestCode == 100 )
		{
			final YouTubePlayerSupportFragment youtubePlayerFragment = (YouTubePlayerSupportFragment) this.getSupportFragmentManager()
					.findFragmentByTag( "you_tube_player" );
			// Unlike StartPlayerTask, this lookup is not null-checked.
			youtubePlayerFragment.initialize( "YOUR_YOUTUBE_API_KEY", this );
		}
		else
		{
			super.onActivityResult( requestCode, resultCode, data );
		}
	}

	@Override
	public
	void onBackPressed()
	{

		final int orientation = getResources().getConfiguration().orientation;

		// An undefined orientation is handled like landscape.
		if ( orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_UNDEFINED )
		{
			// In landscape a back press only rotates to portrait and stays; the next press, now in
			// portrait, leaves the screen.
			this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		}
		else
		{
			if ( this.mThumbnailImageContainerView != null )
			{
				this.mThumbnailImageContainerView.setVisibility( View.VISIBLE );
			}
			if ( this.player != null )
			{
				this.fullscreen = true;
				// The player is released and its container hidden before the superclass finishes
				// the activity.
				this.player.release();
			}
			this.mYoutubeContainerView.setVisibility( View.GONE );
			super.onBackPressed();
		}

	}

	@Override
	public
	void onDestroy()
	{
		//cancel/stop timer
		this.timer.cancel();

		// Reporting runs before super.onDestroy and needs a non-null video.
		publishWatchedResults( this.getMaxTimeViewedValue(), this.video.id );

		if ( this.startTask != null )
		{
			this.handler.removeCallbacks( this.startTask );
		}

		super.onDestroy();
	}

	private
	void publishWatchedResults( final int maxTimeViewedValue,
			final String youTubeId )
	{

		// Integer division truncates: 125400 gives 125, 999 gives 0, and zero or negative values
		// give 0.
		int maxTimeIndex = maxTimeViewedValue > 0 ? maxTimeViewedValue / 1000 : 0;

		final JSONObject jsonProps = new JSONObject();
		// Separate try blocks mean a failure on the first key still lets the second be added.
		try
		{
			jsonProps.put( "Youtube ID", youTubeId );
		}
		catch ( JSONException e )
		{
			Timber.e( e.getMessage() );
		}
		try
		{
			jsonProps.put( "Max Time Index Viewed", String.valueOf( maxTimeIndex ) );
		}
		catch ( JSONException e )
		{
			Timber.e( e.getMessage() );
		}

		// The event is tracked with whichever of the two keys were added.
		AppUtils.trackEvent( "Watched Duration of Video", jsonProps );
	}

	private
	int getMaxTimeViewedValue()
	{
		return this.maxTimeIndex;
	}

}
