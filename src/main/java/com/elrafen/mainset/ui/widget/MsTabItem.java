/*
 * View that adds no drawing of its own and holds one tab's settings: text, normal and selected
 * icons, a tab type, a handler class name and a counter flag. The two-argument constructor reads
 * these from MsTabItem XML attributes. They can later be changed through the setters and read
 * through the getters.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.utilities.DrawableHelper;

public class MsTabItem extends View {
    private CharSequence text;
    private Drawable icon;
    private Drawable selectedIcon;
    private String handlerClassName;
    private int tabType = 0;
    boolean allowCounter = true;
    int iconColor;
    int selectedIconColor;

    public MsTabItem(Context context) {
        this(context, null);
    }

    public MsTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A view created from code has no attributes, so text, icons and the handler stay null,
        // tabType stays 0 and allowCounter stays true.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsTabItem);
        text = a.getText(R.styleable.MsTabItem_tab_text);
        Drawable icon = a.getDrawable(R.styleable.MsTabItem_tab_icon);
        iconColor = a.getColor(R.styleable.MsTabItem_tab_icon_color, 0);
        // A nonzero tint recolors the icon through a bitmap round trip in DrawableHelper. A color
        // of 0, which is also the value when the attribute is missing, keeps the drawable as
        // loaded, so a fully transparent color set in XML also means no tint.
        if(iconColor != 0 && icon != null) {
            this.icon = DrawableHelper.covertBitmapToDrawable(context,  DrawableHelper.changeImageColor(DrawableHelper.convertDrawableToBitmap(icon), iconColor));
        } else {
            this.icon = icon;
        }
        Drawable selectedIcon = a.getDrawable(R.styleable.MsTabItem_tab_selectedIcon);
        selectedIconColor = a.getColor(R.styleable.MsTabItem_tab_selected_icon_color, 0);
        if(selectedIconColor != 0 && selectedIcon != null) {
            this.selectedIcon = DrawableHelper.covertBitmapToDrawable(context, DrawableHelper.changeImageColor(DrawableHelper.convertDrawableToBitmap(selectedIcon), selectedIconColor));
        } else {
            this.selectedIcon = selectedIcon;
        }
        // Defaults to 0 when tab_type is absent.
        tabType = a.getInteger(R.styleable.MsTabItem_tab_type, 0);
        handlerClassName = a.getString(R.styleable.MsTabItem_tab_handler);

        if (a != null) {
            a.recycle();
        }
    }

    /**
     * Only stores the color; icons already loaded are not recolored here.
     */
    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public void setSelectedIconColor(int selectedIconColor) {
        this.selectedIconColor = selectedIconColor;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSelectedIcon(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public CharSequence getText() {
        return text;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public String getHandlerClassName() {
        return handlerClassName;
    }

    public int getTabType() {
        return tabType;
    }

    public boolean isAllowCounter() {
        return allowCounter;
    }

    public void setAllowCounter(boolean allowCounter) {
        this.allowCounter = allowCounter;
    }


}
