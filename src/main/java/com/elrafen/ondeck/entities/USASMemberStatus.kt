/*
 * Lists the two member statuses a USAS member detail may carry.
 */
package com.elrafen.ondeck.entities

enum class USASMemberStatus { Current, TransferredOut }
