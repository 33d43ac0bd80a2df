/*
 * Empty model base class that declares no fields or methods of its own.
 */
package com.elrafen.dashboard.model;

public class BaseObject {
}
