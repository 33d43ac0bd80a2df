/*
 * Returns true when it claims the URI, which ends the handler search.
 */
package com.elrafen.ondeck.deeplink;

import android.net.Uri;

import com.elrafen.ondeck.activities.MainActivity;

public interface IDeepLinkHandler {
    boolean handle(MainActivity mainActivity, Uri uri);
}
