/*
 * Shows the account's music works in a RecyclerView, each row with a background image, a title,
 * writers or artist, and an earnings figure. Which earnings field is shown depends on the rights
 * type, read from the active account when the adapter is built and handed to each new view holder.
 * boundPositions records each position bound so far, so the earnings count-up animation plays only
 * the first time a position appears. Taps go through MusicItemClickListener to the listener.
 */
package app.home.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.Images;
import com.cyrivik.rallero.model.api.Music;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.viewholder.ListItemHomeMusicViewHolder;

import java.util.ArrayList;
import java.util.HashSet;

import app.common.utils.AppUtils;
import app.prefs.AppPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeMusicAdapter extends RecyclerView.Adapter {

    public Context context;

    public interface MusicClickListener {
        void onMusicClick(Music music, View view);
    }

    public ArrayList<Music> musics;
    public MusicClickListener listener;
    public UserAccount.RightsType rightsType;
    /**
     * Positions are added on bind and nothing here removes them, so a position animates at most
     * once for the adapter's life, even if the data at that position changes.
     */
    public HashSet<Integer> boundPositions;

    public HomeMusicAdapter(Context context, ArrayList<Music> musics, MusicClickListener listener) {
        boundPositions = new HashSet<>();
        this.context = context;
        this.musics = musics;
        this.listener = listener;
        UserAccount currentAccount = RalleroApplication.instance.appState.activeAccount;
        this.rightsType = currentAccount.getRightsType();
    }

    @Override
    public int getItemCount() {
        return this.musics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ListItemHomeMusicViewHolder holder = (ListItemHomeMusicViewHolder) viewHolder;
        final Music music = this.musics.get(position);
        final boolean isAnimated = this.boundPositions.contains(position);

        final Images image = music.image;
        final String imageUrl;
        if (image != null) {
            imageUrl = image.medium;
        } else {
            imageUrl = null;
        }
        // Only reload the background image when its url changed
        if (holder.mBgImageView.getTag() == null || !holder.mBgImageView.getTag().equals(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, holder.mBgImageView, AppUtils.defaultImageOptions());
            // Stores the url just requested. A null url leaves the tag null, so the next bind
            // loads the image again.
            holder.mBgImageView.setTag(imageUrl);
        }
        // Falls back to the plain title when primaryTitle is null or empty; the writers fall back
        // to the artist in the same way below.
        if (!TextUtils.isEmpty(music.primaryTitle)) {
            holder.mTitleTextView.setText(AppUtils.htmlToSpanned(music.primaryTitle));
        } else {
            holder.mTitleTextView.setText(AppUtils.htmlToSpanned(music.title));
        }
        if (!TextUtils.isEmpty(music.writers)) {
            holder.mArtistsWritersTextView.setText(AppUtils.htmlToSpanned(music.writers));
        } else {
            holder.mArtistsWritersTextView.setText(AppUtils.htmlToSpanned(music.artist));
        }
        final double earnings;
        // Uses the holder's rights type, fixed when the holder was created, to choose both the
        // figure and its label.
        if (holder.rightsType == UserAccount.RightsType.NEIGHBOURING_RIGHTS) {
            earnings = music.lastTwelveMonthsStatements;
            holder.mEarningsTextView.setText(holder.context.getString(R.string.home_music_earnings_last_twelve_months,
                    music.currency));
        } else {
            earnings = music.royaltiesToDate;
            holder.mEarningsTextView.setText(holder.context.getString(R.string.home_music_earnings_last_statement,
                    music.currency));
        }
        // Count the value up only the first time a position is bound
        if (!isAnimated && earnings != 0.0) {
            // The animation counts up to the rounded whole amount; for example, 1234.6 animates
            // from 0 to 1235.
            final long rounded = Math.round(earnings);
            // a recycled holder may still be counting up an earlier item
            if (holder.earningsAnimator != null) {
                holder.earningsAnimator.cancel();
            }
            holder.earningsAnimator = AppPrefs.animateAbbreviatedLong(0L, rounded, holder.mEarningsValueTextView, holder.isCompact);
        } else {
            if (holder.earningsAnimator != null) {
                holder.earningsAnimator.cancel();
            }
            // Shows the value at once at full opacity. A zero amount also takes this path, even on
            // its first bind.
            holder.mEarningsValueTextView.setAlpha(1.0F);
            holder.mEarningsValueTextView.setText(AppUtils.formatRounded(earnings, holder.isCompact));
        }

        holder.itemView.setOnClickListener(new MusicItemClickListener(this, music));
        // Recorded only after binding, so the check at the top of this method sees only earlier
        // binds of this position.
        this.boundPositions.add(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_home_music, parent, false);
        return new ListItemHomeMusicViewHolder(this.context, view, this.rightsType);
    }

}
