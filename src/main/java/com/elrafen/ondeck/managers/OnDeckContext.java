/*
 * Wraps a base Context so that resource lookups and layout inflation go through OnDeck types.
 * getResources builds one OnDeckResources from the base's assets, display metrics and
 * configuration, then reuses it. Layout-inflater requests get one cached OnDeckLayoutInflater
 * built on the base context. Every other service comes from the base.
 */
package com.elrafen.ondeck.managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class OnDeckContext extends ContextWrapper {
    private OnDeckResources onDeckResources;
    private OnDeckLayoutInflater onDeckLayoutInflater;


    public OnDeckContext(Context base) {
        super(base);
    }

    @Override
    public Resources getResources() {
        if (onDeckResources != null)
            return onDeckResources;
        onDeckResources = new OnDeckResources(super.getAssets(), super.getResources().getDisplayMetrics(), super.getResources().getConfiguration()) {};
        return onDeckResources;
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (onDeckLayoutInflater == null) {
                onDeckLayoutInflater = new OnDeckLayoutInflater(getBaseContext());
            }
            return onDeckLayoutInflater;
        }
        return super.getSystemService(name);
    }
}
