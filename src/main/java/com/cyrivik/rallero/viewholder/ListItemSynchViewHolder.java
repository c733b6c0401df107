package com.cyrivik.rallero.viewholder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.Synch;

import app.common.utils.AppUtils;
import app.core.common.ui.viewholder.ItemViewHolder;

import java.text.NumberFormat;

/**
 * ViewHolder for a synch project.
 */
public class ListItemSynchViewHolder
        extends ItemViewHolder<Synch> {

    @BindView(R.id.list_item_synch_title_text_view) public TextView           mTitleTextView;
    @BindView(R.id.list_item_synch_licence_type_text_view) public TextView    mLicenceTypeTextView;
    @BindView(R.id.list_item_synch_favourite_icon_image_view) public ImageView mFavouriteIconImageView;
    @BindView(R.id.list_item_synch_currency_fee_text_view) public TextView    mCurrencyFeeTextView;

    // animation for the favourite icon.
    public Animation               favouriteAnimation;
    // listener that will be notified when the user presses the favourite heart icon.
    public FavouriteClickListener listener;

    /**
     * Constructor.
     *
     * @param context               the context.
     * @param view                  the view the viewHolder is being constructed around.
     * @param favouriteClickListener the listener that will be notified when the user presses the
     *                              favourite heart icon.
     */
    public ListItemSynchViewHolder(final Context context,
                                   final View view,
                                   final FavouriteClickListener favouriteClickListener) {
        super(context, view);
        listener = favouriteClickListener;
    }

    /**
     * Binds one Synch into the row. The click listener is replaced on every bind, so taps always
     * act on the item bound most recently.
     */
    public void bindSynch(final Synch item) {

        // data setup.
        mTitleTextView.setText(AppUtils.htmlToSpanned(item.projectTitle));
        mLicenceTypeTextView.setText(item.licenceType);

        // Update favourite icon.
        updateFavouriteIcon(item.isFavourite);

        // favourite icon click listener.
        favouriteAnimation = null;
        // The listener captures this call's item and context. A toggle changes the Synch object
        // itself, so anything else holding that object sees the new state.
        mFavouriteIconImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ignore clicks while a loaded animation has not started yet.
                if (favouriteAnimation == null || favouriteAnimation.hasStarted()) {
                    // The flag is flipped first so the animation matches the new state: pop-off
                    // when it is no longer a favourite, pop-on when it is.
                    item.isFavourite = !item.isFavourite;
                    if (!item.isFavourite) {
                        favouriteAnimation = AnimationUtils.loadAnimation(context, R.anim.synch_favourite_icon_pop_off);
                    } else {
                        favouriteAnimation = AnimationUtils.loadAnimation(context, R.anim.synch_favourite_icon_pop_on);
                    }

                    // update the icon once to toggle the on/off icon.
                    updateFavouriteIcon(item.isFavourite);

                    // The icon is swapped before this call, so the new icon is the one that
                    // animates. A second tap that lands before this animation's first frame is
                    // dropped by the check above.
                    mFavouriteIconImageView.startAnimation(favouriteAnimation);
                    // The listener is stored without a null check and is called on every accepted
                    // tap, so it must not be null.
                    listener.onFavouriteChanged(item);
                }
            }
        });

        // This uses the default locale's number format. In a US English locale a fee of 12500
        // shows as "12,500".
        NumberFormat format = NumberFormat.getInstance();
        String fee = format.format(item.usdFee);
        mCurrencyFeeTextView.setText(
                context.getString(R.string.synch_currency_fee_separator, item.currency, fee));
    }

    /**
     * Updates the views favourite icon to the correct state, on or off depending on
     * isFavourite.
     */
    public void updateFavouriteIcon(final boolean isFavourite) {
        if (isFavourite) {
            mFavouriteIconImageView.setImageResource(R.drawable.ic_heart_fav_on);
        } else {
            mFavouriteIconImageView.setImageResource(R.drawable.ic_heart_fav_off);
        }
    }

    /**
     * Listener that gets notified when the user has pressed the favourites icon.
     */
    public interface FavouriteClickListener {

        /**
         * Called when the user has pressed the favourites icon.
         *
         * @param item The item that was affected.
         */
        void onFavouriteChanged(final Synch item);
    }
}
