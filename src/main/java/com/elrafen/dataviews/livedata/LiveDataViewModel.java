/*
 * ViewModel holding one MutableLiveData that getLiveDataModel creates lazily. The set, post and
 * get helpers read the field directly, so getLiveDataModel or setLiveDataModel must run first.
 * postValue works from any thread, while setValue must run on the main thread.
 */
package com.elrafen.dataviews.livedata;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LiveDataViewModel<T> extends ViewModel {
    private MutableLiveData<T> liveDataModel;

    public MutableLiveData<T> getLiveDataModel() {
        if (liveDataModel == null) {
            liveDataModel = new MutableLiveData<>();
        }
        return liveDataModel;
    }

    public void setLiveDataModel(MutableLiveData<T> liveDataModel) {
        this.liveDataModel = liveDataModel;
    }
    public void postLiveData(T liveData){
        liveDataModel.postValue(liveData);
    }

    public void setLiveData(T liveData) {
        liveDataModel.setValue(liveData);
    }
    public T getLiveData() {
        return liveDataModel.getValue();
    }
}
