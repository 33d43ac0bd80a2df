/*
 * Base for fragments whose list views must react to model-change events posted on the EventBus.
 * Registration lasts from onCreate to onDestroy, while the detached flag tracks whether a view
 * exists. Events that arrive without a view are queued and replayed 300 ms after onViewCreated.
 * Each event's model is passed to every list view that subclasses return from
 * getContentEventAwareListViews.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elrafen.mainset.ui.views.content.event.BaseModelChangeEvent;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract  class BaseContentRelatedFragment extends BaseFragment {
    /**
     * Posts the delayed replay on the thread that constructed the fragment.
     */
    Handler handler = new Handler();
    private List<BaseModelChangeEvent> pendingEvents = new ArrayList<>();
    /**
     * True before the first view exists and after onDestroyView; events are queued while it is
     * set.
     */
    private boolean detached = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detached = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);
        detached = false;
        // Events arriving in the 300 ms before the replay are handled directly, so they can reach
        // the lists before older queued ones.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handlePendingDataEvents();
            }
        }, 300);
    }
    /**
     * The queue is cleared after replay, so each queued event is replayed only once.
     */
    private void handlePendingDataEvents(){
        if(pendingEvents.size() > 0) {
            for (BaseModelChangeEvent pendingEvent : pendingEvents) {
                handleOneEvent(pendingEvent);
            }
            pendingEvents.clear();
        }
    }
    /**
     * Delivered on the main thread, so the queue is used on the same thread as the lifecycle
     * callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentEvent(final BaseModelChangeEvent event) {
        if(detached){
            pendingEvents.add(event);
            return;
        }
        handleOneEvent(event);
    }

    protected abstract List<ModernListView> getContentEventAwareListViews();

    /**
     * A null list and null entries are skipped, so subclasses may return list views that do not
     * exist yet.
     */
    private void handleOneEvent(BaseModelChangeEvent event) {
        List<ModernListView> allContentAwareListViews = getContentEventAwareListViews();
        if(allContentAwareListViews == null) return;
        for(ModernListView listView : allContentAwareListViews) {
            if(listView == null){
                continue;
            }
            listView.onModelObjectModificationDetected(event.getModel());
        }
    }
}
