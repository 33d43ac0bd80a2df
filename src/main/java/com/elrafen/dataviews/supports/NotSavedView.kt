/*
 * BaseException subclass whose message defaults to a fixed text about saved views.
 */
package com.elrafen.dataviews.supports

import com.elrafen.mainset.remoting.exception.BaseException

class NotSavedView(detailMessage: String = "Not found saved views") : BaseException(detailMessage)
