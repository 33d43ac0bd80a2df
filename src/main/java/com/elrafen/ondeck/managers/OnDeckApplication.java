/*
 * An Application subclass that adds nothing to the platform's Application.
 */
package com.elrafen.ondeck.managers;

import android.app.Application;

public class OnDeckApplication extends Application {
}
