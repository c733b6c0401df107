/*
 * Backs a sticky-header list of user accounts: getHeaderId groups rows by each account's rights
 * type, getHeaderView draws that group's header with a name and icon, and getView draws one
 * account row. Each of the two views is inflated once and then reused, with its holder kept in the
 * view's tag. The row whose account matches the application's active account, by case-insensitive
 * id and the same rights type, gets the accent colour and the highlighted divider.
 */
package app.home.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.viewholder.ListItemAccountViewHolder;
import com.cyrivik.rallero.viewholder.ListSectionAccountRightsViewHolder;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AccountListAdapter extends ArrayAdapter<UserAccount> implements StickyListHeadersAdapter {

    /**
     * Passes 0 as the layout resource because getView and getHeaderView inflate their own layouts;
     * the given list becomes the adapter's backing data.
     */
    public AccountListAdapter(Context context, ArrayList<UserAccount> users) {
        super(context, 0, users);
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows with the same rights type get the same id and so share one header, so
        // the list should be ordered by type to get a single header per type.
        return getItem(position).getRightsType().hashCode();
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        ListSectionAccountRightsViewHolder holder;
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.list_section_account_rights, parent, false);
            holder = new ListSectionAccountRightsViewHolder(getContext(), view);
            // Store the holder with the view
            view.setTag(holder);
        } else {
            // A recycled header reuses the holder stored when the view was first inflated.
            holder = (ListSectionAccountRightsViewHolder) view.getTag();
        }

        // Get the data item for this position
        UserAccount userAccount = getItem(position);
        // Populate the section list item
        UserAccount.RightsType rightsType = userAccount.getRightsType();
        // Publishing and neighbouring rights pick their sections. Any other type
        // clears the text and icon so a recycled header keeps no old values.
        if (rightsType == UserAccount.RightsType.PUBLISHING) {
            holder.mNameTextView.setText(R.string.accounts_rights_section_publishing);
            holder.mIconImageView.setImageResource(R.drawable.ic_account_publishing);
        } else if (rightsType == UserAccount.RightsType.NEIGHBOURING_RIGHTS) {
            holder.mNameTextView.setText(R.string.accounts_rights_section_neighbouring_rights);
            holder.mIconImageView.setImageResource(R.drawable.ic_account_n_r);
        } else {
            holder.mNameTextView.setText("");
            holder.mIconImageView.setImageDrawable(null);
        }

        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ListItemAccountViewHolder holder;
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.list_item_account, parent, false);
            holder = new ListItemAccountViewHolder(getContext(), view);
            // Store the holder with the view
            view.setTag(holder);
        } else {
            holder = (ListItemAccountViewHolder) view.getTag();
        }

        // Get the data item for this position
        UserAccount user = getItem(position);
        // Check if it's the current user account
        UserAccount currentAccount = RalleroApplication.instance.appState.activeAccount;
        // A matching id is not enough: an account with the same id but a different rights type is
        // drawn as not current. This expects an active account to be set.
        boolean isCurrentAccount = currentAccount.id.equalsIgnoreCase(user.id) &&
                currentAccount.getRightsType() == user.getRightsType();
        // Populate the list item
        if (isCurrentAccount) {
            holder.mNameTextView.setTextColor(ContextCompat.getColor(holder.context, R.color.accent));
            holder.mDividerHighlighted.setVisibility(View.VISIBLE);
            holder.mDivider.setVisibility(View.GONE);
        } else {
            // A colour state list rather than a single colour, so the text can follow the row's
            // state; it also resets a recycled row that was last drawn as the current account.
            holder.mNameTextView.setTextColor(ContextCompat.getColorStateList(holder.context, R.color.selector_primary_text_color));
            holder.mDivider.setVisibility(View.VISIBLE);
            holder.mDividerHighlighted.setVisibility(View.GONE);
        }
        holder.mNameTextView.setText(user.name);

        return view;
    }
}
