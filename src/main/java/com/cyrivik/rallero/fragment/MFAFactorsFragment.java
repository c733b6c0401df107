/*
 * Shows the multi-factor authentication rows the user may choose from and passes the chosen factor
 * to the hosting context. onAttach takes the host as the selection listener, and initViews reads
 * the state token and factor list from the arguments. initViews then shows both the SMS and TOTP
 * rows for a two-entry list, or only the row matching the first entry, and gives each row a click
 * listener holding this fragment. notifyFactorOfType sends every factor of a requested type, with
 * the state token, to that listener, so onAttach must have run first.
 */
package com.cyrivik.rallero.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.authentication.MfaFactorData;
import com.okta.sdk.resource.user.factor.FactorType;

import app.synch.fragments.SpiceBaseFragment;
import app.synch.listeners.MfaSmsClickListener;
import app.synch.listeners.MfaTotpClickListener;

import java.util.List;

/**
 * A fragment which allows the user to choose which MFA factor they'd prefer to use for authentication.
 */
public class MFAFactorsFragment extends SpiceBaseFragment
{
    public static final String TAG = MFAFactorsFragment.class.getSimpleName();

    @BindView(R.id.sms_divider) public View mSmsDivider;
    @BindView(R.id.mfa_item_sms) public LinearLayout mMFAItemSms;
    @BindView(R.id.ga_divider) public View mGaDivider;
    @BindView(R.id.mfa_item_ga) public LinearLayout mMFAItemGa;
    @BindView(R.id.mfa_enrol_another_method) public TextView mEnrolAnotherMethod;

    /**
     * Set in onAttach from the hosting context, which must implement FactorSelectionListener.
     */
    public FactorSelectionListener listener;
    public List<MfaFactorData> factors;
    /**
     * Read from the "state_token" argument and passed back unchanged with every selection.
     */
    public String stateToken;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_mfa_factors;
    }

    @Override
    public void initViews()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            stateToken = bundle.getString("state_token");
            factors = bundle.getParcelableArrayList("factors");
        }

        // Exactly two factors show both rows and hide the enrol link; for example, a list of one
        // SMS and one TOTP factor gives four visible views. Any other size looks only at the first
        // entry, and an empty list makes factors.get(0) throw IndexOutOfBoundsException.
        if (factors.size() == 2)
        {
            mMFAItemGa.setVisibility(View.VISIBLE);
            mGaDivider.setVisibility(View.VISIBLE);
            mMFAItemSms.setVisibility(View.VISIBLE);
            mSmsDivider.setVisibility(View.VISIBLE);
            mEnrolAnotherMethod.setVisibility(View.GONE);
        }
        else
        {
            // valueOf throws IllegalArgumentException when factorType is not a FactorType
            // constant name. Any type other than TOTP shows the SMS row, and the enrol link keeps
            // the visibility the layout gives it.
            if (FactorType.valueOf(factors.get(0).factorType) == FactorType.TOKEN_SOFTWARE_TOTP)
            {
                mMFAItemSms.setVisibility(View.GONE);
                mSmsDivider.setVisibility(View.GONE);
                mMFAItemGa.setVisibility(View.VISIBLE);
                mGaDivider.setVisibility(View.VISIBLE);
            }
            else
            {
                mMFAItemSms.setVisibility(View.VISIBLE);
                mSmsDivider.setVisibility(View.VISIBLE);
                mMFAItemGa.setVisibility(View.GONE);
                mGaDivider.setVisibility(View.GONE);
            }
        }

        // Each row's listener is given this fragment rather than the selected factor, so the
        // factor data stays in this fragment's fields.
        mMFAItemSms.setOnClickListener(new MfaSmsClickListener(this));
        mMFAItemGa.setOnClickListener(new MfaTotpClickListener(this));
    }

    /**
     * Callback the hosting context implements; it receives the factor id and type as stored in
     * MfaFactorData, plus the state token.
     */
    public interface FactorSelectionListener
    {
        void onFactorSelected(String factorId, String factorType, String stateToken);
    }

    /**
     * Calls the listener once for each factor whose type name parses to the given constant. If two
     * entries share a type, the listener is called twice; if none match, it is not called. A type
     * name that is not a FactorType constant throws IllegalArgumentException from valueOf.
     */
    public final void notifyFactorOfType(FactorType factorType)
    {
        for (MfaFactorData factorData : factors)
        {
            if (FactorType.valueOf(factorData.factorType) == factorType)
            {
                listener.onFactorSelected(factorData.factorId, factorData.factorType, stateToken);
            }
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            listener = (FactorSelectionListener) context;
        }
        catch (ClassCastException e)
        {
            // The cast failure is rethrown with a message naming the context and the interface it
            // lacks, so a host that does not implement it fails as soon as the fragment attaches.
            throw new ClassCastException(context.toString() + " must implement " + FactorSelectionListener.class.getSimpleName());
        }
    }
}
