package com.cyrivik.rallero.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.fmsirvent.ParallaxEverywhere.PEWImageView;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.Video;

import h.h.a.c.a.d;
import h.h.a.c.a.e_2;
import h.h.a.c.a.h.j_2;
import h.h.a.c.a.h.l_2;
import h.h.a.c.a.h.q_2;
import app.rallero.ui.PlaybackPositionTimerTask;
import app.insights.base.SynchSnackbarActivity;
import app.common.utils.AppUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that plays one video from the "video" intent extra in an embedded player fragment. It
 * receives the player's init callbacks: f on success, k on failure.
 */
public
class YoutubePlayerActivity
		extends SynchSnackbarActivity
		implements d.a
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

	public d player;

	public boolean fullscreen = false;

	public StartPlayerTask startTask;

	public Video video;

	public Handler handler = new Handler();
	public Timer timer = new Timer();
	/**
	 * Read as milliseconds when published: 95500 is reported as 95, and zero or negative values
	 * are reported as 0. Publishing happens in onDestroy.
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
	void configureActionBar( f.b.c.a actionMode )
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

		// The fragment is registered under the tag "you_tube_player". StartPlayerTask and
		// onActivityResult find it by that exact tag, so all three must stay the same.
		final e_2 youTubePlayerFragment = new e_2();
		final f.k.b.a transaction = new f.k.b.a( v() );
		transaction.d( R.id.youtube_player_you_tube_player_container, youTubePlayerFragment, "you_tube_player", 1 );
		transaction.h();

		if ( this.mThumbnailImageView != null )
		{
			final float scrollSpaceY = getIntent().getFloatExtra( "parallax_scroll_space", 0F );
			this.mThumbnailImageView.setScrollSpaceY( scrollSpaceY );

			// Loads the large image into the thumbnail. This block is skipped when the optional
			// thumbnail view is absent from the layout.
			h.m.a.b.d.d()
					.c( this.video.image.large, new h.m.a.b.q.b( this.mThumbnailImageView ), null, null, null );
		}

		if ( this.mTitleTextView != null && this.mViewsValueTextView != null )
		{
			this.mTitleTextView.setText( AppUtils.htmlToSpanned( this.video.title ) );
			this.mViewsValueTextView.setText( AppUtils.formatCount( this.video.views, true ) );
		}

		this.startTask = new StartPlayerTask();
		// Player initialization waits for medium_anim_time. onDestroy removes this callback, so it
		// never runs after the activity is gone.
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
			final e_2 youtubePlayerFragment = (e_2) YoutubePlayerActivity.this.v()
					.I( "you_tube_player" );
			// If the fragment is not found, nothing is initialized and the thumbnail stays
			// visible.
			if ( youtubePlayerFragment != null )
			{
				// Checks that the key is not null or empty before it is assigned to the fragment.
				h.h.a.b.a.b( "YOUR_YOUTUBE_API_KEY", "Developer key cannot be null or empty" );
				youtubePlayerFragment.B = "YOUR_YOUTUBE_API_KEY";
				youtubePlayerFragment.C = YoutubePlayerActivity.this;
				youtubePlayerFragment.c();
			}
		}
	}

	@Override
	public
	void f( d.b provider,
			d player,
			boolean b )
	{
		// The video is loaded and the position timer started only when b is false. Otherwise this
		// callback does nothing.
		if ( ! b )
		{

			this.player = player;
			final String videoId = this.video.id;
			final l_2 playerImpl = (l_2) player;
			// Hands the video id to the player service
			try
			{
				// Starts the video at position 0. The RemoteException is rethrown wrapped in j_2,
				// which must be unchecked because this override declares no exceptions.
				playerImpl.b.n( videoId, 0 );
			}
			catch ( RemoteException e )
			{
				throw new j_2( e );
			}

			// Runs every 500 ms, starting immediately, with this activity passed in. The timer is
			// cancelled in onDestroy, and a cancelled Timer cannot be scheduled again.
			this.timer.scheduleAtFixedRate( new PlaybackPositionTimerTask( this ), 0, 500 );

			if ( this.mThumbnailImageContainerView != null )
			{
				this.mThumbnailImageContainerView.setVisibility( View.GONE );
			}

		}
	}

	@Override
	public
	void k( d.b provider,
			h.h.a.c.a.c playerErrorReason )
	{
		// Only these three reasons get a dialog with a recovery action. Every other reason only
		// shows a toast with the reason's name.
		boolean recoverable = false;
		switch ( playerErrorReason )
		{
			case SERVICE_MISSING:
			case SERVICE_DISABLED:
			case SERVICE_VERSION_UPDATE_REQUIRED:
				recoverable = true;
				break;
			default:
				break;
		}
		if ( recoverable )
		{
			AlertDialog.Builder builder = new AlertDialog.Builder( this );

			Intent intent = null;
			switch ( playerErrorReason )
			{
				case SERVICE_MISSING:
				case SERVICE_VERSION_UPDATE_REQUIRED:
				{
					// Opens the store page of the YouTube app
					final String packageName = q_2.a( this );
					intent = new Intent( "android.intent.action.VIEW" );
					intent.setData( q_2.a.buildUpon()
							.appendQueryParameter( "id", packageName )
							.build() );
					intent.setPackage( "com.android.vending" );
					intent.addFlags( 524288 );
					break;
				}
				case SERVICE_DISABLED:
				{
					// Opens the system settings page of the YouTube app
					final Uri uri = Uri.fromParts( "package", q_2.a( this ), null );
					intent = new Intent( "android.settings.APPLICATION_DETAILS_SETTINGS" );
					intent.setData( uri );
					break;
				}
				default:
					break;
			}
			// Request code 100 must match the check in onActivityResult, which re-runs player
			// initialization.
			final h.h.a.c.a.c.b recoveryClickListener = new h.h.a.c.a.c.b( this, intent, 100 );

			final Resources resources = getResources();
			final Locale locale;
			// Falls back to the default locale if the resources, configuration or locale are
			// missing.
			if ( resources != null && resources.getConfiguration() != null && resources.getConfiguration().locale != null )
			{
				locale = resources.getConfiguration().locale;
			}
			else
			{
				locale = Locale.getDefault();
			}

			// English defaults. The two lookups below override them, so the more specific
			// language_country texts (for example "pt_BR" after "pt") win.
			final HashMap<String, String> strings = new HashMap<>();
			strings.put( "error_initializing_player", "An error occurred while initializing the YouTube player." );
			strings.put( "get_youtube_app_title", "Get YouTube App" );
			strings.put( "get_youtube_app_text", "This app won't run without the YouTube App, which is missing from your device" );
			strings.put( "get_youtube_app_action", "Get YouTube App" );
			strings.put( "enable_youtube_app_title", "Enable YouTube App" );
			strings.put( "enable_youtube_app_text", "This app won't work unless you enable the YouTube App." );
			strings.put( "enable_youtube_app_action", "Enable YouTube App" );
			strings.put( "update_youtube_app_title", "Update YouTube App" );
			strings.put( "update_youtube_app_text", "This app won't work unless you update the YouTube App." );
			strings.put( "update_youtube_app_action", "Update YouTube App" );
			// Overrides the defaults with the texts for the language, then for the language and country
			h.h.a.b.a.c( strings, locale.getLanguage() );
			h.h.a.b.a.c( strings, locale.getLanguage() + "_" + locale.getCountry() );

			final String errorInitializingPlayer = strings.get( "error_initializing_player" );
			final String getAppTitle = strings.get( "get_youtube_app_title" );
			final String getAppText = strings.get( "get_youtube_app_text" );
			final String getAppAction = strings.get( "get_youtube_app_action" );
			final String enableAppTitle = strings.get( "enable_youtube_app_title" );
			final String enableAppText = strings.get( "enable_youtube_app_text" );
			final String enableAppAction = strings.get( "enable_youtube_app_action" );
			final String updateAppTitle = strings.get( "update_youtube_app_title" );
			final String updateAppText = strings.get( "update_youtube_app_text" );
			final String updateAppAction = strings.get( "update_youtube_app_action" );

			switch ( playerErrorReason )
			{
				case SERVICE_MISSING:
					builder.setTitle( getAppTitle )
							.setMessage( getAppText )
							.setPositiveButton( getAppAction, recoveryClickListener );
					break;
				case SERVICE_DISABLED:
					builder.setTitle( enableAppTitle )
							.setMessage( enableAppText )
							.setPositiveButton( enableAppAction, recoveryClickListener );
					break;
				case SERVICE_VERSION_UPDATE_REQUIRED:
					builder.setTitle( updateAppTitle )
							.setMessage( updateAppText )
							.setPositiveButton( updateAppAction, recoveryClickListener );
					break;
				default:
					// Not reachable, because recoverable is true only for the three cases above.
					throw new IllegalArgumentException( "Unexpected errorReason: " + playerErrorReason.name() );
			}
			builder.create()
					.show();

		}
		else
		{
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
		// Re-initializes the player whatever resultCode is, even if the user cancelled the
		// recovery screen.
		if ( requestCode == 100 )
		{
			final e_2 youtubePlayerFragment = (e_2) this.v()
					.I( "you_tube_player" );
			h.h.a.b.a.b( "YOUR_YOUTUBE_API_KEY", "Developer key cannot be null or empty" );
			youtubePlayerFragment.B = "YOUR_YOUTUBE_API_KEY";
			youtubePlayerFragment.C = this;
			youtubePlayerFragment.c();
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

		// In landscape or undefined orientation, back only switches to portrait. A second back
		// press then leaves.
		if ( orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_UNDEFINED )
		{
			this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		}
		else
		{
			// Shows the thumbnail again and hides the player container before navigating back.
			if ( this.mThumbnailImageContainerView != null )
			{
				this.mThumbnailImageContainerView.setVisibility( View.VISIBLE );
			}
			if ( this.player != null )
			{
				this.fullscreen = true;
				( (l_2) this.player ).a( true );
			}
			this.mYoutubeContainerView.setVisibility( View.GONE );
			this.backNavigation.navigateBack();
		}

	}

	@Override
	public
	void onDestroy()
	{
		//cancel/stop timer
		this.timer.cancel();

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

		// Integer division truncates: 1999 ms becomes 1.
		int maxTimeIndex = maxTimeViewedValue > 0 ? maxTimeViewedValue / 1000 : 0;

		final JSONObject jsonProps = new JSONObject();
		try
		{
			// Each put has its own try, so a failure on one key still leaves the other in the
			// event.
			jsonProps.put( "Youtube ID", youTubeId );
		}
		catch ( JSONException e )
		{
			q.a.a.b.b( e.getMessage(), new Object[0] );
		}
		try
		{
			jsonProps.put( "Max Time Index Viewed", String.valueOf( maxTimeIndex ) );
		}
		catch ( JSONException e )
		{
			q.a.a.b.b( e.getMessage(), new Object[0] );
		}

		AppUtils.trackEvent( "Watched Duration of Video", jsonProps );
	}

	private
	int getMaxTimeViewedValue()
	{
		return this.maxTimeIndex;
	}

}
