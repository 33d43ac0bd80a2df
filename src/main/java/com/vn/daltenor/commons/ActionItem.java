/*
 * Abstract action with a name and a resource id. Subclasses implement run(T); run(View, T) ignores
 * the view and forwards to it. setResourceId returns this, so calls can chain.
 */
package com.vn.daltenor.commons;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ActionItem<T> {
    private String name;
    private int resourceId;

    public ActionItem(String name) {
        this.name = name;
    }

    public ActionItem<T> setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public int getResourceId() {
        return resourceId;
    }

    public abstract void run(T param);

    public String getName() {
        return name;
    }

    public void run(View view, T params) {
        run(params);
    }

    protected Drawable getIcon() {
        return null;
    }
}
