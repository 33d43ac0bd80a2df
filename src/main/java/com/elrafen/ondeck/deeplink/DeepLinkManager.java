/*
 * Routes an incoming URI to the registered handlers in registration order, stopping at the first
 * one that claims it; a URI no handler claims is ignored without any message.
 */
package com.elrafen.ondeck.deeplink;

import android.net.Uri;

import com.elrafen.ondeck.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkManager {
    private static List<IDeepLinkHandler> handlers = new ArrayList<>();

    static {
        handlers.add(new TeamFeedPostHandler());
        handlers.add(new PracticeScrapBookPostHandler());
        handlers.add(new VideoMessageHandler());
    }

    public static void handle(MainActivity mainActivity, Uri uri) {
        for (IDeepLinkHandler handler : handlers) {
            if (handler.handle(mainActivity, uri)) {
                break;
            }
        }
    }
}
