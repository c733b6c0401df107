/*
 * Submitting a query opens MusicSearchActivity with the text in the "music_search_term" extra.
 * Text changes are not handled here.
 */
package app.synch.listeners;

import android.content.Intent;

import com.cyrivik.rallero.activity.MusicSearchActivity;
import com.cyrivik.rallero.fragment.HomeMusicFragment;
import com.lapism.searchview.SearchView;

public class MusicSearchQueryListener implements SearchView.OnQueryTextListener
{
	public final HomeMusicFragment fragment;

	@Override
	public boolean onQueryTextSubmit( String query )
	{
		final Intent intent = new Intent( fragment.getContext(), MusicSearchActivity.class );
		intent.putExtra( "music_search_term", query );
		fragment.startActivity( intent );
		// Returning true marks the submit as handled.
		return true;
	}

	@Override
	public boolean onQueryTextChange( String newText )
	{
		// Returning false leaves text changes to the search view's own handling.
		return false;
	}

	public MusicSearchQueryListener( final HomeMusicFragment fragment )
	{
		this.fragment = fragment;
	}
}
