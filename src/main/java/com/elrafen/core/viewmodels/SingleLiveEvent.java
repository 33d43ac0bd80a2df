package com.elrafen.core.viewmodels;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData for one-shot events (navigation, messages): each value set is delivered once, to
 * the first active observer that sees it, and is not redelivered after a configuration change.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * The flag is shared by all observers. Each value is therefore delivered to only one of them,
     * even when several are active.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, t -> {
            // compareAndSet consumes the event. An observer that re-subscribes after a
            // configuration change is sent the current value by LiveData, but the flag is already
            // false, so the value is dropped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // The flag must be set before super.setValue, which dispatches to active observers right
        // away. Set afterwards, the dispatch would find it false and drop the event.
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Fires the event without data (for events of type Void/Unit).
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
