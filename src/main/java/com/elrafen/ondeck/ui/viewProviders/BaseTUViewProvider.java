/*
 * Forms a template base for tab view providers, where each public entry point delegates to a
 * package-private abstract hook that a subclass supplies. bindUIControls must run before the bound
 * context is used; until then, getContext and getResources fall back to the application context
 * from CoreAppService. The listener and target fragment are only stored here, for subclasses to
 * read back through their getters. Data, change and layout callbacks are empty defaults that a
 * subclass overrides when it needs them.
 */
package com.elrafen.ondeck.ui.viewProviders;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.views.BaseView;

import javax.annotation.Nonnull;

public abstract class BaseTUViewProvider implements ITUViewProvider {
    private BaseView.BaseViewListener listener;
    private Fragment targetFragment;

    private Context context;
    @Override
    public void executeCommand(String command) {
        executeCommandImpl(command);
    }

    @Override
    public void bindUIControls(Context context, ViewGroup container) {
        // The context is stored before bindUIControlsImpl runs, so the subclass can already call
        // getContext and get this context rather than the application fallback.
        this.context = context;
        bindUIControlsImpl(container);
        // onInitComponent runs last, after the subclass has bound its controls, so an override can
        // rely on them being set.
        onInitComponent(container);
    }

    @Override
    public void setTargetFragment(Fragment fragment) {
        this.targetFragment = fragment;
    }

    public Fragment getTargetFragment() {
        return targetFragment;
    }

    @Override
    public Context getContext() {
        // Returns the application context whenever no context has been bound yet, so this never
        // depends on bindUIControls having been called.
        return context == null ? CoreAppService.getInstance().getApplicationContext() : context;
    }

    @Override
    public Resources getResources() {
        Context c = (context == null) ? CoreAppService.getInstance().getApplicationContext() : context;
        return c.getResources();
    }

    @Override
    public void setBaseViewListener(BaseView.BaseViewListener listener) {
        this.listener = listener;
    }

    public BaseView.BaseViewListener getListener() {
        return listener;
    }

    @Override
    public int getViewResourceId() {
        return getResourceId();
    }

    @Override
    public void setDataToView(Bundle args) {
    }

    @Override
    public void notifyDataChange() {

    }

    @Override
    public void onLayoutChange() {

    }

    /**
     * These abstract methods are package-private, so only subclasses in this package can implement
     * them.
     */
    abstract void executeCommandImpl(String command);

    abstract void bindUIControlsImpl(ViewGroup container);
    
    abstract int getResourceId();

    @Override
    public void onInitComponent(@Nonnull View container) {}

}
