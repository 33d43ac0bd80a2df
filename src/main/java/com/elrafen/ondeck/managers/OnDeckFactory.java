/*
 * Post-processes views after inflation, giving them the app typeface and region wording.
 * onViewCreated tags each view so it is handled only once, then changeText picks a branch by view
 * type. A Toolbar gets its title typeface from BaseActivity. A ViewGroup has its children visited
 * later through post. An EditText has its hint rewritten by OnDeckResources.changeImpl. ODTextView
 * and MsTextView have their text rewritten from an attribute set. changeTypeFaceView walks a tree
 * at once and applies fonts only.
 */
package com.elrafen.ondeck.managers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class OnDeckFactory {
    public View onViewCreated(View view, Context context, AttributeSet attrs) {
        // setTag(true) autoboxes to Boolean.TRUE, so this reference comparison matches a view that
        // was already processed.
        if (view != null && view.getTag(R.id.processed_tag_id) != Boolean.TRUE) {
            onViewCreatedInternal(view, context, attrs);
            view.setTag(R.id.processed_tag_id, true);
        }
        return view;
    }

    void onViewCreatedInternal(View view, final Context context, AttributeSet attrs) {
        changeText(view, attrs);
    }
    private void changeText(final View view, AttributeSet attrs) {
        if (view == null) return;

        // A view is skipped for wording when it has an R.id.ignored_translate tag or a plain
        // String tag of "ignored_change_text". The skip applies only in the TextView branch:
        // EditText hints are still rewritten.
        final boolean ignored_translate = (view.getTag(R.id.ignored_translate) != null) ||
                (view.getTag() != null && view.getTag() instanceof String && "ignored_change_text".equals(view.getTag().toString()));

        // Toolbar is tested first because it is also a ViewGroup and would otherwise go to the
        // child-walking branch.
        if (view instanceof androidx.appcompat.widget.Toolbar) {
            BaseActivity.changeTitleTypeface((androidx.appcompat.widget.Toolbar) view);
        } else if (view instanceof ViewGroup) {
            if (((ViewGroup) view).getChildCount() == 0)
                return;

            // Children are read only when the runnable runs on the view's queue, so the count is
            // read again there. Children get null attrs, so only their own kept attribute set can
            // drive a text change. Children are not marked with the processed tag.
            view.post(new Runnable() {
                final ViewGroup group = (ViewGroup) view;

                @Override
                public void run() {
                    int count = group.getChildCount();
                    if(count==0) return;
                    for (int i = 0; i < count; i++) {
                        View childView = group.getChildAt(i);
                        changeText(childView, null);
                    }
                }
            });
        } else if (view instanceof EditText) {
            // EditText comes before TextView because it is a TextView subclass.
            EditText editText = (EditText) view;
            changeTextViewTypeFace(editText);
            String hintText = editText.getHint() == null ? null : editText.getHint().toString();
            String newHintText = OnDeckResources.changeImpl(hintText);
            if (changed(hintText, newHintText)) {
                editText.setHint(newHintText);
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            changeTextViewTypeFace(textView);

            if(ignored_translate)
                return;

            AttributeSet attributeSet = null;
            // Only ODTextView and MsTextView have their text rewritten; a plain TextView gets only
            // the font change above.
            if (textView instanceof ODTextView || textView instanceof MsTextView) {
                if(textView instanceof ODTextView) {
                    attributeSet = ((ODTextView)textView).getAttributeSet();
                }else
                    attributeSet = ((MsTextView)textView).getAttributeSet();

                // The view's kept attribute set wins over the attrs passed in; after use it is
                // released through the view's own method.
                if (attributeSet != null) {
                    ODTextView.changeText(attributeSet, textView);
                    if(textView instanceof ODTextView)
                        ((ODTextView)textView).releaseAttributeSet();
                    else if(textView instanceof MsTextView)
                        ((MsTextView)textView).releaseAttributeSet();
                } else if (attrs != null) {
                    ODTextView.changeText(attrs, textView);
                }
            }
        }
    }

    /**
     * Recurses at once, with no post, through every descendant; leaves that are not TextViews pass
     * through changeTextViewTypeFace unchanged.
     */
    public static void changeTypeFaceView(View view) {
        if (view instanceof androidx.appcompat.widget.Toolbar) {
            BaseActivity.changeTitleTypeface((androidx.appcompat.widget.Toolbar) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;

            for (int i = 0; i < vg.getChildCount(); i++) {
                View v = vg.getChildAt(i);
                changeTypeFaceView(v);
            }
        } else {
            changeTextViewTypeFace(view);
        }
    }


    /**
     * The YMCA fonts are left alone. A known app font is set again as it is. Any other face is
     * mapped by style, with bold winning over italic: BOLD_ITALIC (3) gives the bold font, ITALIC
     * (2) the italic font, and a null face (style 0) the regular font. Fonts are compared by
     * reference with ==.
     */
    public static void changeTextViewTypeFace( View view) {
        if(view==null) return;
        if(!(view instanceof TextView)) return;
        TextView v = (TextView) view;
        Typeface typeFace = null;

        Typeface textViewTypeFace = v.getTypeface();
        boolean isYmcaFont = textViewTypeFace != null
                && (textViewTypeFace == UIHelper.ymcaRegularFont || textViewTypeFace == UIHelper.ymcaRegularBoldFont);

        if (isYmcaFont) return;

        boolean isAppFont = textViewTypeFace != null
                && (textViewTypeFace == UIHelper.defaultAppBoldFont || textViewTypeFace == UIHelper.defaultAppRegularFont ||
                textViewTypeFace == UIHelper.defaultAppRegularItalicFont);

        if (!isAppFont) {
            int typeFaceStyle = (textViewTypeFace != null) ? textViewTypeFace.getStyle() : 0;

            if (typeFaceStyle > 0) {
                if ((typeFaceStyle & Typeface.BOLD) != 0) {
                    typeFace = UIHelper.defaultAppBoldFont;
                } else if ((typeFaceStyle & Typeface.ITALIC) != 0) {
                    typeFace = UIHelper.defaultAppRegularItalicFont;
                } else {
                    typeFace = UIHelper.defaultAppRegularFont;
                }
            } else {
                typeFace = UIHelper.defaultAppRegularFont;
            }
        } else {
            typeFace = textViewTypeFace;
        }

        v.setTypeface(typeFace);

    }
    /**
     * Null-aware inequality: (null, null) is false, ("a", null) is true, and ("a", "a") is false.
     */
    boolean changed(String str1, String str2){
        if(str1 == null && str2 == null) return false;
        else if(str1 != null && str2 == null) return true;
        else if(str1 == null && str2 != null) return true;
        else{
            return !str2.equals(str1);
        }
    }

}
