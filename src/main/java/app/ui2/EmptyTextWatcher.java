package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * An abstract TextWatcher with no-op before and after handlers, leaving only onTextChanged to
 * subclasses.
 */
public abstract class EmptyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
