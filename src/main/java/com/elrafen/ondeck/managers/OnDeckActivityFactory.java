/*
 * Package-private hook that builds a View for an activity from a name, context and attributes.
 */
package com.elrafen.ondeck.managers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

interface OnDeckActivityFactory {
    View onActivityCreateView(View parent, View content, String name, Context context, AttributeSet attributeSet);
}
