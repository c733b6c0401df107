/*
 * Wipes the stored music search history when its confirmation dialog button is pressed, then
 * confirms with a short toast.
 */
package app.rallero.ui;

import android.widget.Toast;

import com.lapism.searchview.SearchHistoryTable;
import app.common.utils.AppUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.SettingsActivity;

/**
 * Handles clearing of user music search history
 */
public class ClearSearchHistoryCallback implements MaterialDialog.SingleButtonCallback {
    public final SettingsActivity activity;

    public ClearSearchHistoryCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        SearchHistoryTable helper = activity.searchHistoryTable;
        helper.open();
        // A null where-clause with null arguments deletes every row; the table is opened just
        // before and closed right after this delete.
        helper.db.delete("search_history", null, null);
        helper.close();
        AppUtils.showToast(activity, R.string.settings_clear_music_search_history_toast, Toast.LENGTH_SHORT)
                .show();
    }
}
