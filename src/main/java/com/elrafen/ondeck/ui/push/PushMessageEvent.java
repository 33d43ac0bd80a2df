/*
 * Message event that can also carry a push message, which is set separately after construction.
 */
package com.elrafen.ondeck.ui.push;

import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.entities.PushMessage;

public class PushMessageEvent extends MessageEvent {
    /**
     * Null until setPushMessage is called.
     */
    private PushMessage pushMessage;
    public PushMessageEvent(Object responseObject) {
        super(responseObject);
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }
}
