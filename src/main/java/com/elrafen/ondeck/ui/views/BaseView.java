package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.SignalEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base for custom views. Construction calls initVariables, then inflateContentView, so subclass
 * fields exist before inflation, though their own initializers have not run yet.
 */
public abstract class BaseView extends RelativeLayout {
    private BaseViewListener listener;
    protected String viewName;

    public abstract View inflateContentView(Context context, AttributeSet attrs);

    public abstract void show();

    public abstract void setTitle(String title);

    public BaseView(Context context) {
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
        // Registration pairs with unregistration on detach. The view receives bus events only
        // while it is attached.
        EventBus.getDefault().register(this);
        show();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super keeps events from reaching a view that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onEvent(SignalEntity signalEntity) {
        if (signalEntity.getKeyEvent() != null) {
            processKeyEvent(signalEntity.getKeyEvent());
        }
    }

    protected void processKeyEvent(KeyEvent keyEvent) {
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
        // The typeface change is posted so it runs after the current construction pass, once the
        // hierarchy exists.
        view.post(() -> {
            OnDeckFactory.changeTypeFaceView(view);
        });
    }

    public void customizeUIControls() {

    }

    public void showData() {

    }

    public BaseActivity getActivity() {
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
        // For example, viewName "roster" gives "roster_saved_filter_id". A null viewName gives
        // "null_saved_filter_id".
        return viewName + "_saved_filter_id";
    }
}
