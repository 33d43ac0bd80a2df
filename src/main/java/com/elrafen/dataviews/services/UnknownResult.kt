/*
 * ServiceResult case with no payload or error, compared only by instance identity.
 */
package com.elrafen.dataviews.services

class UnknownResult : ServiceResult()
