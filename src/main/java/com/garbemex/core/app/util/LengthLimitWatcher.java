package com.garbemex.core.app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Cuts the text of an input to at most maxLength characters as it is typed or pasted.
 */
public class LengthLimitWatcher implements TextWatcher {

    public final int maxLength;

    /**
     * @param editText the input this watcher is added to
     */
    public LengthLimitWatcher(EditText editText, int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
        }
    }
}
