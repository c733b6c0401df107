/*
 * Passes a tap on a music row, with the tapped view and the row's Music, to the HomeMusicAdapter's
 * listener as it stands at the moment of the tap.
 */
package app.home.feed;

import android.view.View;

import com.cyrivik.rallero.model.api.Music;

public class MusicItemClickListener implements View.OnClickListener {
    public final HomeMusicAdapter adapter;
    public final Music music;

    public MusicItemClickListener(final HomeMusicAdapter adapter, final Music music) {
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public void onClick(final View v) {
        this.adapter.listener.onMusicClick(this.music, v);
    }
}
