/*
 * Keeps the password field limited to printable ASCII by rebuilding its text after every change.
 */
package com.ralradex.paysdk;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框密码的监视器类
 *
 */
final class PasswordTextWatcher implements TextWatcher {
    PasswordTextWatcher(JodoLoginActivity activityParam) {
        activity = activityParam;
    }

    final JodoLoginActivity activity;

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = activity.mPswEditor.getText().toString();
        String filtered = "";
        // 只保留可见的 ASCII 字符
        for (char c : text.toCharArray()) {
            if ((c <= 126) && (c > 32))
                filtered = filtered + c;
        }
        // Rewriting only when something was removed stops setText from looping through this
        // watcher, because the second pass finds nothing to strip. The cursor then moves to the
        // end.
        if (!text.equals(filtered)) {
            activity.mPswEditor.setText(filtered);
            activity.mPswEditor.setSelection(filtered.length());
        }
    }
}
