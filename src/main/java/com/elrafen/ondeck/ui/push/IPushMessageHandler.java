/*
 * Contract for push message handlers: each one names the message type it serves and builds a
 * primary and an optional extra action for a given message.
 */
package com.elrafen.ondeck.ui.push;

import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.PushMessage;

public interface IPushMessageHandler {
    Action getPrimaryAction(PushMessage pushMessage);
    Action getExtraAction(PushMessage pushMessage);
    String getMessageType();

    /**
     * A titled action; the title is a string resource id, and handle runs the action against the
     * main activity.
     */
    abstract class Action {
        public int titleResourceId;
        public Action(int titleResourceId){
            this.titleResourceId = titleResourceId;
        }
        public abstract void handle(MainActivity activity, PushMessage pushMessage);
    }
}
