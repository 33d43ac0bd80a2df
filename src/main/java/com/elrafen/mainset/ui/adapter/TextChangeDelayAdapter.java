package com.elrafen.mainset.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * TextWatcher that reports the text of its field once typing has paused for getDelayMs(), instead
 * of on every keystroke.
 */
public abstract class TextChangeDelayAdapter implements TextWatcher {
    private static final long DEFAULT_DELAY_MS = 500L;

    /**
     * Bound to the main looper, so afterDelay always runs on the UI thread, whatever thread
     * changed the text.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EditText editText;

    private final Runnable notifyTask = new Runnable() {
        @Override
        public void run() {
            // The field is read when the task runs, not when the text changed. A null field or
            // text reports "".
            afterDelay(editText == null || editText.getText() == null ? "" : editText.getText().toString());
        }
    };

    public TextChangeDelayAdapter(EditText editText) {
        this.editText = editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * How long the text must stay unchanged before afterDelay is called.
     */
    protected long getDelayMs() {
        return DEFAULT_DELAY_MS;
    }

    /**
     * Called with the field's text once typing has paused.
     */
    public abstract void afterDelay(String text);

    /**
     * Drops a pending notification.
     */
    public void cancel() {
        handler.removeCallbacks(notifyTask);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each change drops the pending call and restarts the wait. A burst of typing yields one
        // afterDelay, 500 ms after the last keystroke with the default delay.
        cancel();
        handler.postDelayed(notifyTask, getDelayMs());
    }
}
