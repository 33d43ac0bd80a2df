/*
 * Wraps a Context so that getResources returns a single SEResources, built on the first call from
 * the base context's assets, display metrics and configuration, then reused on every later call.
 */
package com.elrafen.sestudio.managers;

import android.content.Context;
import android.content.res.Resources;

import com.elrafen.ondeck.managers.OnDeckContext;

public class SEContext extends OnDeckContext {
    public SEContext(Context base) {
        super(base);
    }

    private SEResources seResources;
    @Override
    public Resources getResources() {
        if (seResources == null) {
            seResources = new SEResources(super.getAssets(), super.getResources().getDisplayMetrics(), super.getResources().getConfiguration()) {
            };
        }
        return seResources;
    }
}
