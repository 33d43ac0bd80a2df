/*
 * Inflates layouts by trying each framework package prefix for a bare view tag before the default
 * lookup, and keeps this in cloned inflaters.
 */
package com.elrafen.ondeck.managers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Layout inflater of OnDeckContext: resolves the short names of framework views in layouts
 * ("TextView", "WebView", ...) like the platform's own phone inflater.
 */
public class OnDeckLayoutInflater extends LayoutInflater {
    /**
     * Tried in this order, and the first package that has the class wins; for example "WebView" is
     * not found under android.widget and resolves under android.webkit.
     */
    private static final String[] CLASS_PREFIXES = {
            "android.widget.",
            "android.webkit.",
            "android.app."
    };

    public OnDeckLayoutInflater(Context context) {
        super(context);
    }

    protected OnDeckLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : CLASS_PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // try the next prefix
            }
        }
        // Reached only when no prefix produced a view; the base LayoutInflater then tries the
        // android.view package.
        return super.onCreateView(name, attrs);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // Cloning must return this subclass, or inflaters derived for a new context would lose the
        // prefix search.
        return new OnDeckLayoutInflater(this, newContext);
    }
}
