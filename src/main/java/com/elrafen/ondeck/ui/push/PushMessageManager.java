/*
 * Static registry that maps each push message type string to one handler and runs a message's
 * primary action. The map is filled once in the static initializer, when the class is first used.
 * Callers get the handler by the message's type, and handleWithDefaultAction reports whether an
 * action actually ran.
 */
package com.elrafen.ondeck.ui.push;

import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.PushMessage;

import java.util.HashMap;
import java.util.Map;

public class PushMessageManager {
    private static Map<String, IPushMessageHandler> handlerMap;
    static {
        // Keys come from each handler's getMessageType, so types must differ; a repeated type
        // would replace the earlier handler.
        handlerMap = new HashMap<String, IPushMessageHandler>();
        register(new PracticeSharingNotificationHandler());
        register(new ScrapBookSharingNotificationHandler());
        register(new NewPostNotificationHandler());
        register(new FeedReminderNotificationHandler());
        register(new VideoTaggingNotificationHandler());
    }

    private static void register(IPushMessageHandler handler){
        PushMessageManager.handlerMap.put(handler.getMessageType(), handler);
    }

    public static IPushMessageHandler findHandler(PushMessage pushMessage){
        // Returns null for a message type with no registered handler.
        return PushMessageManager.handlerMap.get(pushMessage.getMessageType());
    }

    /**
     * False when no handler matches or the handler builds no action, e.g. a scrapbook push without
     * a positive postId; true once handle has been called.
     */
    public static boolean handleWithDefaultAction(MainActivity activity, PushMessage pushMessage) {
        IPushMessageHandler handler = findHandler(pushMessage);
        if(handler == null) return false;
        IPushMessageHandler.Action action =  handler.getPrimaryAction(pushMessage);
        if(action == null) return false;
        action.handle(activity, pushMessage);
        return true;
    }
}
