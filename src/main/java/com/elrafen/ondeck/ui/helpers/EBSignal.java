package com.elrafen.ondeck.ui.helpers;

/**
 * Plain event bus signal; subclasses carry the object the signal is about.
 */
public class EBSignal {
}
