/*
 * Shows the user's accounts under a header naming the active account, and switches the active
 * account when a different row is tapped. onAttach requires the host context to implement
 * AccountSwitchListener, which is then notified of each switch. initViews relies on mListView
 * being bound and on appState already holding the user and an active account. A switch updates
 * appState in memory and UserSession, shows a toast and records analytics. The options menu opens
 * settings.
 */
package com.cyrivik.rallero.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.SettingsActivity;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.viewholder.ListHeaderActiveAccountViewHolder;

import app.home.feed.AccountListAdapter;
import app.synch.fragments.MainActivityFragment;
import app.common.utils.AppUtils;
import app.prefs.UserSession;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * <p/>
 * Display a list of user accounts they can switch between
 */
public class AccountsFragment extends MainActivityFragment
{

    public static final int DEFAULT_ITEM_INDEX = 0;

    /**
     * Assigned in onAttach from the host context and called after every real account switch.
     */
    public AccountSwitchListener switchListener;

    public static AccountsFragment newInstance()
    {
        return new AccountsFragment();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_accounts;
    }

    @BindView(R.id.accounts_list_view)
    public StickyListHeadersListView mListView;

    public AccountListAdapter accountsAdapter;

    @Override
    public void initViews()
    {
        // Without this the fragment's onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);
        setTitle(R.string.main_bottom_tab_accounts);

        // set up header
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_header_active_account, null);
        ListHeaderActiveAccountViewHolder headerViewHolder = new ListHeaderActiveAccountViewHolder(getContext(), view);
        // Assumed non-null here; its name is read directly for the header.
        UserAccount activeAccount = RalleroApplication.instance.appState.activeAccount;
        headerViewHolder.mNameTextView.setText(activeAccount.name);
        // The header goes in before setAdapter, an order that older ListView versions require.
        mListView.addHeaderView(view);

        accountsAdapter = new AccountListAdapter(getContext(), RalleroApplication.instance.appState.user.accounts);

        mListView.setAdapter(accountsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position counts the header row, whose item is null, so the instanceof check
                // below ignores header taps.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof UserAccount)
                {
                    UserAccount selectedAccount = (UserAccount) item;
                    UserAccount currentAccount = RalleroApplication.instance.appState.activeAccount;
                    // A tap switches when the id differs (ignoring case) or when the id matches
                    // but the rights type differs. Selecting the same id with the same rights type
                    // does nothing.
                    if (!currentAccount.id.equalsIgnoreCase(selectedAccount.id) || currentAccount.getRightsType() != selectedAccount.getRightsType())
                    {
                        // a different account was selected, make it the active one
                        RalleroApplication.instance.appState.activeAccount = selectedAccount;
                        // Stored in UserSession as well as in appState, so both hold the same
                        // selection.
                        UserSession.saveActiveUser(selectedAccount);
                        AppUtils.createToast(getContext(), getString(R.string.accounts_switched_toast, selectedAccount.name), Toast.LENGTH_SHORT).show();

                        // Non-null because onAttach either assigns the listener or throws.
                        switchListener.onAccountSwitched();

                        AppUtils.registerAccountProperties(selectedAccount);
                        AppUtils.trackEvent("Account Switch", null);

                    }
                }

            }
        });

    }

    public interface AccountSwitchListener
    {
        void onAccountSwitched();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // A host that does not implement the interface fails at attach time, with a message
            // naming AccountSwitchListener.
            switchListener = (AccountSwitchListener) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must be a " + AccountSwitchListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_accounts, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_settings:
                startActivity(new Intent(getContext(), SettingsActivity.class));
                AppUtils.trackEvent("Tapped Settings", null);
                return true;
            default:
                // Other menu items fall through to the parent's handling.
                return super.onOptionsItemSelected(item);
        }
    }

}
