/*
 * Base layout whose content comes from a provider looked up by the view's runtime class; each
 * constructor inflates that provider's layout and binds its controls, and without a provider the
 * view stays empty.
 */
package com.elrafen.ondeck.ui.customization;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrafen.core.CoreAppService;

public class TUBaseView extends RelativeLayout {
    public TUBaseView(Context context) {
        super(context);
        inflateContentView(context);
    }

    public TUBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public TUBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context);
    }

    private ITUViewProvider provider;
    protected void inflateContentView(Context context)
    {
        if (provider() != null)
        {
            // With this view as root, the layout is attached and inflate returns this view itself,
            // which is what bindUIControls receives.
            ViewGroup view = (ViewGroup)LayoutInflater.from(context).inflate(provider().getViewResourceId(), this);
            provider().bindUIControls(context, view);
        }
    }

    protected ITUViewProvider provider(){
        // A null result is not cached, so the lookup repeats on every call until a provider is
        // found.
        if ( provider == null ) {
            provider = (ITUViewProvider)CoreAppService.getInstance().getTUViewHelper().get(this.getClass());
        }
        return provider;
    }
}
