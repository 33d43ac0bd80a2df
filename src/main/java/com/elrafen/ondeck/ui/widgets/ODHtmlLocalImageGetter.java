package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

import com.elrafen.ondeck.ui.helpers.UIHelper;

/**
 * Resolves HTML img sources as drawable resource names, used by Html.fromHtml.
 */
public class ODHtmlLocalImageGetter implements Html.ImageGetter {

    Context context;

    public ODHtmlLocalImageGetter(Context c) {
        context = c;
    }

    @Override
    public Drawable getDrawable(final String source) {
        // The source is a bare resource name looked up first in the app package, then in the
        // android system resources.
        int id = context.getResources()
                .getIdentifier(source, "drawable", context.getPackageName());

        if (id == 0) {
            // the drawable resource wasn't found in our package, maybe it is a stock android drawable?
            id = context.getResources()
                    .getIdentifier(source, "drawable", "android");
        }

        if (id == 0) {
            // prevent a crash if the resource still can't be found
            Log.e("HtmlTextView", "source could not be found: " + source);
            // A null drawable lets Html show its placeholder instead of failing on an unknown
            // name.
            return null;
        } else {
            Drawable drawable = UIHelper.getDrawable(context, id);

            // Html needs explicit bounds to size the image; the drawable's own intrinsic size is
            // used.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            return drawable;
        }
    }
}
