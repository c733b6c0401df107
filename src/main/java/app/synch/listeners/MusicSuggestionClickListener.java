/*
 * Copies the text of a tapped suggestion row into the fragment's search view.
 */
package app.synch.listeners;

import android.view.View;
import android.widget.TextView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.HomeMusicFragment;

import com.lapism.searchview.SearchAdapter;

public class MusicSuggestionClickListener implements SearchAdapter.OnItemClickListener
{
	public final HomeMusicFragment fragment;

	@Override
	public void onItemClick( View view, int position )
	{
		// The value comes from the row's textView_item_text child; position is not used.
		TextView textView = view.findViewById( R.id.textView_item_text );
		final String value = textView.getText().toString();
		fragment.mSearchView.setQuery( value );
	}

	public MusicSuggestionClickListener( final HomeMusicFragment fragment )
	{
		this.fragment = fragment;
	}
}
