/*
 * Shows one tab's synchs in a RecyclerView with a fixed header row at position 0 followed by one
 * row per synch. It also supplies sticky section headers that group rows by synch status. Row
 * positions are offset by one against the synchs list, so every lookup subtracts one. Tapping a
 * row starts SynchDetailsActivity for result from the hosting SynchPageFragment with a
 * shared-element transition. The tap also logs a tracking event naming the synch and the current
 * tab, and marks the parent SynchFragment as having reported an exit.
 */
package app.home.feed;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.SynchDetailsActivity;
import com.cyrivik.rallero.fragment.SynchFragment;
import com.cyrivik.rallero.fragment.SynchPageFragment;
import com.cyrivik.rallero.model.api.Synch;
import com.cyrivik.rallero.viewholder.ListHeaderSynchStatusSectionViewHolder;
import com.cyrivik.rallero.viewholder.ListItemSynchViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AppUtils;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import timber.log.Timber;

/**
 * An adapter dealing with a list of synchs belonging
 * to a single tab.
 *
 */
public class SynchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderAdapter<ListHeaderSynchStatusSectionViewHolder>
{
    /**
     * Only getHeaderId reads this. When it is false, every position returns -1 there.
     */
    public boolean headerVisible = false;

    public final ArrayList<Synch> synchs;

    public final ListItemSynchViewHolder.FavouriteClickListener holderListener;
    public final SynchListHost host;
    public final Context context;

    public SynchAdapter(Context context, ArrayList<Synch> synchs, SynchListHost host,
                        ListItemSynchViewHolder.FavouriteClickListener holderListener, boolean headerVisible)
    {
        this.context = context;
        this.synchs = synchs;
        this.host = host;
        this.holderListener = holderListener;

        this.headerVisible = headerVisible;
    }

    @Override
    public int getItemCount()
    {
        // The header row is counted only when there is at least one synch: 3 synchs give 4 rows,
        // while an empty list gives 0 rows and no header.
        int size = this.synchs.size();
        if (!this.synchs.isEmpty())
        {
            size++;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Type 0 is the header and type 1 a synch row; onCreateViewHolder handles exactly these
        // two values.
        if (position == 0)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == 0)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_header_synch, parent, false);
            return new HeaderViewHolder(view);
        }
        else if (viewType == 1)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_synch, parent, false);
            return new ListItemSynchViewHolder(this.context, view, this.holderListener);
        }
        // Only reached for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder abstractHolder, int position)
    {
        // The header holder is never bound here, so row 0 shows its layout as inflated.
        if (abstractHolder instanceof ListItemSynchViewHolder)
        {
            ListItemSynchViewHolder holder = (ListItemSynchViewHolder) abstractHolder;

            // Row position 2 maps to synchs index 1, because row 0 is the header.
            final Synch synchItem = this.getSynchAt(position - 1);
            holder.bindSynch(synchItem);
            // Enabled and given a fresh listener on every bind, so a recycled view never keeps the
            // previous synch's click target.
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // host must be a SynchPageFragment, and its callback must be a SynchFragment,
                    // which is flagged hasReportedExit after launch. The result comes back to that
                    // fragment's onActivityResult with request code 101.
                    SynchPageFragment fragment = (SynchPageFragment) host;
                    // The tapped row itself is the shared element, matched in the new activity by
                    // its transition name.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity(), v,
                            v.getTransitionName());
                    Intent intent = new Intent(fragment.getContext(), SynchDetailsActivity.class);
                    intent.putExtra("synch_item", synchItem);
                    fragment.startActivityForResult(intent, 101, options.toBundle());
                    // The double-brace JSONObject is an anonymous subclass whose initializer fills
                    // both keys; each put has its own try, so a failure on the ID still lets the
                    // tab name be added.
                    AppUtils.trackEvent("Tapped Synch Item", new JSONObject() {{
                        try
                        {
                            put("Synch ID", synchItem.synchId);
                        }
                        catch (JSONException e) {
                            Timber.e(e.getMessage());
                        }
                        try
                        {
                            put("Top Tab", tabName());
                        }
                        catch (JSONException e) {
                            Timber.e(e.getMessage());
                        }
                    }});
                    ((SynchFragment) fragment.callback).hasReportedExit = true;
                }
            });
        }
    }

    public long getHeaderId(int position)
    {
        // Row 0, the fixed header row, never belongs to a section. Every other row uses its
        // synch's status string resource as the ID, so adjacent synchs with the same status share
        // one sticky header. For example, INITIAL and IN_PROGRESS synchs at rows 1 and 2 get two
        // different headers, while adjacent CLOSED_USED and CLOSED_NOT_USED rows share the
        // complete header.
        if (this.headerVisible && position != 0)
        {
            return this.getStatusStringId(this.getSynchAt(position - 1));
        }
        else
        {
            return -1;
        }
    }

    @Override
    public ListHeaderSynchStatusSectionViewHolder onCreateHeaderViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_header_synch_status_section, parent, false);
        return new ListHeaderSynchStatusSectionViewHolder(this.context, view);
    }

    @Override
    public void onBindHeaderViewHolder(ListHeaderSynchStatusSectionViewHolder holder, int position)
    {
        // The header ID doubles as the string resource to show, narrowed back to int.
        holder.mTitleTextView.setText((int) this.getHeaderId(position));
    }

    public final Synch getSynchAt(int position)
    {
        return this.synchs.get(position);
    }

    /**
     * CLOSED_USED and CLOSED_NOT_USED both mean complete, and any other status gives 0. status
     * must not be null.
     */
    public final int getStatusStringId(Synch synch)
    {
        switch (synch.status)
        {
            case INITIAL:
                return R.string.synch_tab_initial;

            case IN_PROGRESS:
                return R.string.synch_tab_in_progress;

            case CLOSED_USED:
            case CLOSED_NOT_USED:
                return R.string.synch_tab_complete;

            default:
                return 0;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        public HeaderViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Implemented by the fragment containing this adapter.
     *
     */
    public interface SynchListHost
    {
        void refresh();
    }

    /**
     * Maps the host page's tabPosition to a tab label for the tracking event. Unlike the pager
     * titles, position 0 is named with the favourites string here, and any other position gives an
     * empty name.
     */
    private String tabName() {
        final SynchPageFragment fragment = (SynchPageFragment) this.host;
        switch (fragment.tabPosition) {
            case 0:
                return fragment.getString(R.string.synch_tab_favourites);
            case 1:
                return fragment.getString(R.string.synch_tab_initial);
            case 2:
                return fragment.getString(R.string.synch_tab_in_progress);
            case 3:
                return fragment.getString(R.string.synch_tab_complete);
            default:
                return "";
        }
    }
}
