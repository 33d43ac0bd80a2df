/*
 * BaseException subclass; callers may omit the message and get a fixed default.
 */
package com.elrafen.dataviews.supports

import com.elrafen.mainset.remoting.exception.BaseException

class NotFoundSpecification(detailMessage: String = "Not found specification") : BaseException(detailMessage)
