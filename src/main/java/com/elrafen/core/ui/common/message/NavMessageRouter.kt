/*
 * Starts SendMessageActivity for a list of people with one message type. Recipients are always
 * marked as USERS, and the type is wrapped in a one-element list.
 */
package com.elrafen.core.ui.common.message

import android.content.Context

import com.elrafen.ondeck.entities.Person

class NavMessageRouter {
    companion object {
        fun openSendMessage(
            context: Context,
            persons: List<Person>,
            messageType: MessageType
        ) {
            context.startActivity(
                SendMessageActivity.createSendMessageToRecipientsIntent(
                    context,
                    RecipientMessageType.USERS,
                    persons, listOf(messageType)
                )
            )
        }
    }
}
