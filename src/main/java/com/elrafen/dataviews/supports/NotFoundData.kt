/*
 * BaseException subclass whose message falls back to a fixed text when omitted.
 */
package com.elrafen.dataviews.supports

import com.elrafen.mainset.remoting.exception.BaseException

class NotFoundData(detailMessage: String = "Not found data") : BaseException(detailMessage)
