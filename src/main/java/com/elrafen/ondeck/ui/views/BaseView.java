/*
 * Base for the app's custom views: the constructor runs initVariables, then inflateContentView,
 * then posts a typeface change for the returned view. Attaching registers the view with the
 * default EventBus and calls show(); detaching unregisters it. Key events that arrive in
 * SignalEntity posts go to processKeyEvent. The class also holds the view name used for the saved
 * key, and a listener that shows and hides a waiting message, which saveBulkTimeAdjusters uses
 * around its server request.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.dataservices.responses.BulkAdjustTimeResponse;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.helpers.TimeAdjuster;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.SignalEntity;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public abstract class BaseView extends RelativeLayout {
    private BaseViewListener listener;
    protected String viewName;

    public abstract View inflateContentView(Context context, AttributeSet attrs);

    public abstract void show();

    public abstract void setTitle(String title);

    public BaseView(Context context) {
        // Subclass fields are not yet initialized while initVariables and inflateContentView run
        // here, so those overrides can't rely on field initializers.
        super(context);
        initVariables();
        customizeView(inflateContentView(context, null));
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVariables();
        customizeView(inflateContentView(context, attrs));
    }

    public void initVariables() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus registration needs at least one @Subscribe method, which onEvent provides.
        // show() runs again on every attach.
        EventBus.getDefault().register(this);
        show();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onEvent(SignalEntity signalEntity) {
        // Posts without a key event are ignored.
        if (signalEntity.getKeyEvent() != null) {
            processKeyEvent(signalEntity.getKeyEvent());
        }
    }

    protected void processKeyEvent(KeyEvent keyEvent) {
        // Only logs by default.
        LogUtils.i("OnDeck processKeyEvent");
    }

    public void setListener(BaseViewListener listener) {
        this.listener = listener;
    }

    public BaseViewListener getListener() {
        return listener;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    private void customizeView(View view) {
        if (view == null) {
            return;
        }
        // The typeface change is posted to the view's queue, so it runs after construction
        // finishes rather than inside the constructor.
        view.post(() -> {
            OnDeckFactory.changeTypeFaceView(view);
        });
    }

    public void customizeUIControls() {

    }

    public void showData() {

    }

    public void restoreInstantState() {

    }

    /**
     * Sends one adjustment per member and adjuster pair for the meet, then calls
     * onBulkEntryTimeAdjustersFinished once the server accepted them.
     */
    protected void saveBulkTimeAdjusters(final int meetId, List<String> memberIds, List<TimeAdjuster> timeAdjusters) {
        // One parameter per member and adjuster pair, grouped member by member; 2 members and 3
        // adjusters give 6 entries, the first three for the first member.
        final MeetParam[] params = new MeetParam[memberIds.size() * timeAdjusters.size()];
        int index = 0;
        for (String memberId : memberIds) {
            for (TimeAdjuster timeAdjuster : timeAdjusters) {
                MeetParam param = new MeetParam();
                // Member ids have to be numeric strings, or parseInt throws before any request is
                // sent.
                param.put("memberId", Integer.parseInt(memberId));
                // The adjustment is sent in hundredths of a second.
                param.put("adjustedTime", timeAdjuster.getTimeAdjust() * 100);
                param.put("stroke", timeAdjuster.getEventType().getStroke());
                param.put("distance", timeAdjuster.getEventType().getDistance());
                params[index++] = param;
            }
        }
        // A listener has to be set before this call. An empty member list still sends a request
        // with an empty array.
        getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));
        Invoker.invoke(new Task<Void, BulkAdjustTimeResponse>() {
            @Override
            public BulkAdjustTimeResponse operate(Void... voids) throws Exception {
                return ServiceFactory.get(IMeetService.class).saveBulkEntryTimeAdjust(meetId, params);
            }

            @Override
            public void updateUI(BulkAdjustTimeResponse response) {
                // The waiting message is dismissed on both the result and the error path, but only
                // a non-null, successful response triggers onBulkEntryTimeAdjustersFinished.
                getListener().dismissWaitingMessage();
                if (response != null && response.isSuccess()) {
                    onBulkEntryTimeAdjustersFinished();
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                getListener().dismissWaitingMessage();
                return false;
            }
        }, (IProgressWatcher) null);
    }

    public void onBulkEntryTimeAdjustersFinished() {

    }

    public BaseActivity getActivity() {
        // Comes from BaseActivity's static instance, not from this view's context.
        return BaseActivity.getInstance();
    }

    public interface BaseViewListener {
        void displayWaitingMessage(String message);

        void dismissWaitingMessage();
    }

    public SpannableString getRequiredLabel(String text) {
        return UIHelper.getRequiredLabel(getContext(), text);
    }

    protected String getSavedViewKey() {
        // A viewName of "meets" gives "meets_saved_filter_id"; a null name gives
        // "null_saved_filter_id".
        return viewName + "_saved_filter_id";
    }
}
