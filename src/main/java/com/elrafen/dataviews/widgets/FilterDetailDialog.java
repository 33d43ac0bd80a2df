/*
 * Gives filter detail dialogs a static show method that asks the core app service's view
 * navigation to display a FilterDetailDialog fragment with the given bundle.
 */
package com.elrafen.dataviews.widgets;

import android.content.Context;
import android.os.Bundle;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;

public abstract class FilterDetailDialog extends BaseDialog {
    public static <T extends FilterDetailDialog>void show(Context context, Bundle data) {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(context, data, "", FilterDetailDialog.class);
    }
}
