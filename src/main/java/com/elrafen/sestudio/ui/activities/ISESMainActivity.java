/*
 * Marker interface adding nothing to IMainActivity.
 */
package com.elrafen.sestudio.ui.activities;

import com.elrafen.ondeck.IMainActivity;

public interface ISESMainActivity extends IMainActivity {

}
