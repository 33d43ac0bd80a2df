/*
 * Shows each contact string as a checkbox row and keeps the checked ones in a single comma-joined
 * string that starts from the given default and is read back through getResult.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elrafen.core.R;

import java.util.List;
import java.util.regex.Pattern;

public class ContactsAdapter extends ArrayAdapter<String> {
    private List<String> listContacts;
    private LayoutInflater layoutInflater;
    private String result = "";

    public ContactsAdapter(Context context, int resourceId, List<String> listItems, String defaultString) {
        super(context, resourceId, listItems);
        this.layoutInflater = LayoutInflater.from(context);
        this.listContacts = listItems;
        result = defaultString;
    }

    public String getResult() {
        return result;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        if (listContacts == null) return 0;
        return listContacts.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView.
        View v = layoutInflater.inflate(R.layout.item_contact, parent, false);
        CheckBox chk = (CheckBox) v.findViewById(R.id.checkContact);
        chk.setText(listContacts.get(position));
        // A row starts checked when its text occurs anywhere in result. setChecked runs before the
        // listener is attached, so restoring the state does not edit result.
        if (result.contains(listContacts.get(position))) {
            chk.setChecked(true);
        } else {
            chk.setChecked(false);
        }
        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Each entry is stored with a leading comma, e.g. "a" then "b" gives defaultString
                // + ",a,b". Unchecking removes every whole entry ",text".
                String value = "," + buttonView.getText().toString();
                if (isChecked) {
                    // Adding commas on both sides compares whole entries: with result ",ab",
                    // checking "a" tests ",ab," for ",a,", finds no match and appends ",a".
                    if (!(result + ",").contains(value + ",")) {
                        result += value;
                    }
                } else {
                    // The quoted text plus the lookahead removes ",a" only where a comma or the
                    // end follows, so ",a,ab" becomes ",ab".
                    result = result.replaceAll(Pattern.quote(value) + "(?=,|$)", "");
                }
            }
        });
        return v;
    }
}
