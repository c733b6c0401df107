package com.cyrivik.rallero.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import timber.log.Timber;

/**
 * Activity that shows Terms and conditions
 */
public class TermsAndConditionsActivity extends BaseActivity
{
    @BindView(R.id.terms_and_conditions_text_view)
    public TextView mTextView;

    /**
     * Static getter for creating this {@link Intent}
     *
     * @param context The context to create this {@link Intent} with
     * @return The {@link Intent} to start this Activity when using {@link Context#startActivity}
     */
    public static Intent createIntent(Context context)
    {
        // No extras are needed. The text always comes from the bundled raw resource.
        return new Intent(context, TermsAndConditionsActivity.class);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.activity_terms_and_conditions;
    }

    @Override
    public void initUi()
    {
        //Open terms and conditions from raw folder
        InputStream rawFile = getResources().openRawResource(R.raw.terms_and_conditions);
        try {

            // The string built from the raw stream is shown as plain, unformatted text.
            String termsStr = IOUtils.toString(rawFile);
            mTextView.setText(termsStr);

        } catch (IOException e) {

            // On a read failure the screen closes instead of showing empty text. The exception and
            // its message are then passed on.
            finish();
            Timber.e(e, e.getMessage());
        } finally {
            IOUtils.closeQuietly(rawFile);
        }
    }
}
