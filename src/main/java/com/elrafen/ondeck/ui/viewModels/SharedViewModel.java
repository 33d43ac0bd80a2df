/*
 * Holds one selected item as LiveData so that screens sharing this view model can publish a
 * selection and observe it.
 */
package com.elrafen.ondeck.ui.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class SharedViewModel<T> extends BaseViewModel{
    private final MutableLiveData<T> selected = new MutableLiveData<T>();

    public void select(T item) {
        selected.setValue(item);
    }

    public LiveData<T> getSelected() {
        return selected;
    }

}
