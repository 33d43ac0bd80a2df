/*
 * Declares a BaseException subclass that adds no fields, constructor arguments or behavior.
 */
package com.elrafen.ama

import com.elrafen.mainset.remoting.exception.BaseException

class NotFoundMemberError : BaseException()
