/*
 * BaseException subclass with a fixed default message used when none is passed.
 */
package com.elrafen.dataviews.supports

import com.elrafen.mainset.remoting.exception.BaseException

class NotFoundMatchData(detailMessage: String = "Not found match data") : BaseException(detailMessage)
