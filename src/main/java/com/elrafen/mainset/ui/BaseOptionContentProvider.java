package com.elrafen.mainset.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.ui.widget.MsAutoCompleteTextView;

/**
 * Suggestions of BaseOptions by name: an option is suggested when its name contains the typed
 * text (ignoring case), names starting with the text first; typed text that matches no option
 * becomes a new option of that name.
 */
@SuppressWarnings("rawtypes")
public class BaseOptionContentProvider implements MsAutoCompleteTextView.IContentProvider {

    /**
     * True when the option's name is the value, ignoring case and surrounding blanks.
     */
    public boolean isMatched(String value, BaseOption option) {
        // Both sides are trimmed here, whereas isAccepted trims only the typed text.
        if (value == null || option == null || option.getName() == null) return false;
        return option.getName().trim().equalsIgnoreCase(value.trim());
    }

    public boolean isAccepted(String value, BaseOption option) {
        if (option == null) return false;
        // Null or blank text accepts every option, so all of them are suggested.
        if (value == null || value.trim().isEmpty()) return true;
        String name = option.getName();
        // Substring test: typed " fr " accepts "Freestyle", since "freestyle" contains "fr".
        return name != null && name.toLowerCase().contains(value.trim().toLowerCase());
    }

    @Override
    public boolean isAccepted(String value, Object detail) {
        return detail instanceof BaseOption && isAccepted(value, (BaseOption) detail);
    }

    @Override
    public int getRank(String value, Object detail) {
        // Rank 0 sorts first. A name starting with the trimmed text ranks 0, so blank text ranks
        // every named option 0. A null name or null text ranks 1.
        String name = detail instanceof BaseOption ? ((BaseOption) detail).getName() : null;
        if (name == null || value == null) return 1;
        return name.toLowerCase().startsWith(value.trim().toLowerCase()) ? 0 : 1;
    }

    @Override
    public long getItemId(int position, Object detail) {
        // An item that is not a BaseOption uses its position as its id.
        return detail instanceof BaseOption ? ((BaseOption) detail).getId() : position;
    }

    @Override
    public CharSequence getSuggestiveText(Object detail) {
        return detail instanceof BaseOption ? ((BaseOption) detail).getName() : null;
    }

    @Override
    public View getView(Context context, int position, Object detail, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getSuggestiveText(detail));
        return view;
    }

    @Override
    public Object createNewItem(String value) {
        // Blank text creates no item. Otherwise the trimmed text is used for all three constructor
        // arguments.
        if (value == null || value.trim().isEmpty()) return null;
        return new BaseOption(value.trim(), value.trim(), value.trim());
    }
}
