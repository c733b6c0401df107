// Stand-in for lapism SearchView (com.lapism.searchview), which no registry here serves:
// only the members this app calls, written from its callers.
package com.lapism.searchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A search bar: a back/menu button, the text box and a clear button, with the adapter's
 * suggestions listed below while the box has focus. Typing narrows the suggestions and reports
 * onQueryTextChange; the keyboard's search action and setQuery with a text report
 * onQueryTextSubmit. A view that open() shows from hidden is hidden again by close().
 */
public class SearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    private final EditText editText;
    private final TextView clearButton;
    private final RecyclerView suggestions;
    private RecyclerView.Adapter adapter;
    private OnQueryTextListener queryTextListener;
    private OnMenuClickListener menuClickListener;
    private boolean hiddenWhenClosed;

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        column.setElevation(dp(4));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView menuButton = button(context, "\u2190", pad);
        menuButton.setOnClickListener(v -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuClick();
            } else {
                close(true);
            }
        });
        bar.addView(menuButton);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("Search");
        editText.setTextColor(Color.DKGRAY);
        editText.setBackground(null);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        clearButton = button(context, "\u2715", pad);
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(v -> editText.setText(""));
        bar.addView(clearButton);

        suggestions = new RecyclerView(context);
        suggestions.setLayoutManager(new LinearLayoutManager(context));
        suggestions.setVisibility(GONE);
        column.addView(suggestions, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void afterTextChanged(Editable s) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (adapter instanceof SearchAdapter) {
                    ((SearchAdapter) adapter).filter(s);
                }
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                submit();
                return true;
            }
            return false;
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showSuggestions();
            } else {
                suggestions.setVisibility(GONE);
                keyboard().hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static TextView button(Context context, String glyph, int pad) {
        TextView button = new TextView(context);
        button.setText(glyph);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setTextColor(Color.DKGRAY);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void showSuggestions() {
        if (adapter instanceof SearchAdapter) {
            ((SearchAdapter) adapter).reload();
            ((SearchAdapter) adapter).filter(editText.getText());
        }
        suggestions.setVisibility(adapter != null && adapter.getItemCount() > 0 ? VISIBLE : GONE);
    }

    private void submit() {
        String query = editText.getText().toString();
        if (!query.isEmpty() && queryTextListener != null) {
            queryTextListener.onQueryTextSubmit(query);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        suggestions.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public void setTextFont(Typeface font) {
        editText.setTypeface(font);
    }

    /** Puts query in the box and, when it is not empty, submits it. */
    public void setQuery(CharSequence query) {
        editText.setText(query);
        editText.setSelection(editText.length());
        submit();
    }

    /** Shows the view, focuses the box and lists the suggestions. */
    public void open(boolean animate, MenuItem menuItem) {
        // Both arguments are ignored in this stub, so the view appears at once; in the library, a
        // true animate makes the opening animated instead of immediate.
        hiddenWhenClosed = getVisibility() != VISIBLE;
        setVisibility(VISIBLE);
        editText.requestFocus();
        showSuggestions();
        keyboard().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the suggestions and the keyboard, and the view itself when open() showed it. */
    public void close(boolean animate) {
        // The animate argument is ignored in this stub, so hiding is immediate; in the library, a
        // true animate makes the closing animated.
        suggestions.setVisibility(GONE);
        editText.clearFocus();
        keyboard().hideSoftInputFromWindow(getWindowToken(), 0);
        if (hiddenWhenClosed) {
            setVisibility(GONE);
            hiddenWhenClosed = false;
        }
    }
}
