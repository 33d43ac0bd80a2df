/*
 * Prints the stack trace, passes the throwable to the wrapped default handler if there is one,
 * then exits with status 1.
 */
package com.elrafen.core.crashlytics

import kotlin.system.exitProcess

class UncaughtExceptionHandler(val defaultHandler :Thread.UncaughtExceptionHandler? = null) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread?, e: Throwable) {
        e.printStackTrace()
        defaultHandler?.uncaughtException(t, e)
        exitProcess(1)
    }
}
