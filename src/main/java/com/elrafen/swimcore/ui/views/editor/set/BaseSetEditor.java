/*
 * Base for set editors that makes each one report the resize soft-input mode from
 * getResizeInputMode.
 */
package com.elrafen.swimcore.ui.views.editor.set;

import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.ui.views.editor.BaseEditor;

public abstract class BaseSetEditor<T extends BaseSet> extends BaseEditor<T> {
	@Override
	public int getSoftInputMode() {
		return getResizeInputMode();
	}
}
