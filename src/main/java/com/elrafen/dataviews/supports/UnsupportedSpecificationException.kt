/*
 * Plain Throwable subclass with no message or cause, unlike the BaseException subclasses here.
 */
package com.elrafen.dataviews.supports

class UnsupportedSpecificationException:Throwable()
