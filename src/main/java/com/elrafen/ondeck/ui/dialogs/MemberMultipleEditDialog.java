/*
 * Bulk-edit dialog for a set of selected members: it offers a hide toggle, a USA-registration
 * toggle, a status picker and optional roster-group and location spinners, then reports the chosen
 * values to a MemberMultipleEditDialogListener. onCreateView wires the widgets and fills both
 * spinners from CacheDataManager's active roster groups and locations. onStart sets the title from
 * the selected count and rebuilds the status list. Checkbox and option callbacks record choices in
 * nullable fields. saveChanges reads those fields plus the spinner selections when Done is
 * pressed. setSelectedPersons must be called before the dialog starts, because onStart reads the
 * list's size.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MemberMultipleEditDialog extends BaseDialog
{
    private MemberMultipleEditDialogListener listener;
    private TextView txtTitle;
    private CheckBox chkHideMember, chkNotUSARegistered;
    private CheckBox chkLocation, chkRoster;
    private Spinner rosterSpinner, locationSpinner;
    private LinearLayout ltStatuses, ltUSAS;
    private Button btnDone;

    /**
     * Each stays null until its checkbox is toggled at least once, so the listener can receive
     * null for a setting the user never touched.
     */
    private Boolean isHideMember, isUSARegistered;
    /**
     * Set only by onOptionSelected; stays null if no status option is picked.
     */
    private Integer statusId ;
    private List<String> selectedPersons;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.members_multiple_edit_dlg, container, false);
        ltUSAS = (LinearLayout)theView.findViewById(R.id.ltUSAS);
        ltStatuses = (LinearLayout)theView.findViewById(R.id.ltStatuses);

        txtTitle = (TextView)theView.findViewById(R.id.txtTitle);

        chkHideMember = (CheckBox)theView.findViewById(R.id.chkHideMember);
        chkNotUSARegistered = (CheckBox)theView.findViewById(R.id.chkNotUSARegistered);

        chkHideMember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isHideMember = b;
                if (b) {
                    chkHideMember.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
                } else {
                    chkHideMember.setTextColor(Color.BLACK);
                }

            }
        });

        chkNotUSARegistered.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The box asks about NOT being registered, so the stored flag is inverted: checked
                // gives isUSARegistered false.
                isUSARegistered = !b;
                if (b) {
                    chkNotUSARegistered.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
                } else {
                    chkNotUSARegistered.setTextColor(Color.BLACK);
                }
            }
        });

        btnDone = (Button)theView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveChanges();
            }
        });
        Button btnCancel = (Button)theView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener hears about the cancel.
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });
        rosterSpinner = (Spinner)theView.findViewById(R.id.rosterSpinner);
        locationSpinner = (Spinner)theView.findViewById(R.id.locationSpinner);
        // Both spinners are filled and preselected here, before their checkboxes are wired; their
        // visibility is only changed later by the checkbox listeners.
        buildRosterGroup(rosterSpinner);
        buildLocation(locationSpinner);

        chkLocation = (CheckBox)theView.findViewById(R.id.chkLocation);
        chkLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // INVISIBLE rather than GONE, so the spinner keeps its space and the layout does
                // not shift when the box is toggled.
                locationSpinner.setVisibility(isChecked? View.VISIBLE: View.INVISIBLE);
            }
        });
        chkRoster = (CheckBox)theView.findViewById(R.id.chkRoster);
        chkRoster.setText(UIHelper.getResourceString(R.string.roster_semicolon));
        chkRoster.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                rosterSpinner.setVisibility(isChecked? View.VISIBLE: View.INVISIBLE);
            }
        });
        setParentView(theView);
        expandViewByWidth(theView);
        return theView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With more than one person, "s" is appended to the format string before formatting; for
        // example, 3 selected people use the pattern plus "s" with the count 3, while 1 person
        // uses the plain pattern.
        if (selectedPersons.size() > 1) {
            txtTitle.setText(String.format(getString(R.string.label_members_multiple_edit_title_message) + "s", selectedPersons.size()));
        } else {
            txtTitle.setText(String.format(getString(R.string.label_members_multiple_edit_title_message), selectedPersons.size()));
        }

        // Runs on every start, so a re-shown dialog gets a fresh status list and unchecked roster
        // and location boxes.
        displaySelectOptions();
        wrapContent();
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is assigned before delegating to BaseDialog.onAttach.
        dialogName = "MemberMultipleEditDialog";
        super.onAttach(activity);
    }

    public MemberMultipleEditDialogListener getListener() {
        return listener;
    }

    public void setListener(MemberMultipleEditDialogListener listener) {
        this.listener = listener;
    }

    public List<String> getSelectedPersons() {
        return selectedPersons;
    }

    public void setSelectedPersons(List<String> selectedPersons) {
        this.selectedPersons = selectedPersons;
    }

    private void displaySelectOptions()
    {
        ltStatuses.removeAllViews();
        List<FilterOption> filterOptions = CacheDataManager.getSelectOptions().getGroupFilterOptions("memberStatus");
        // Each status option gets a row built by BaseDialog.createFilterListItem; none starts
        // selected, and only the final index is flagged as the last row.
        for (int index = 0; index < filterOptions.size(); index++)
            ltStatuses.addView(createFilterListItem(ltStatuses, filterOptions.get(index), false, index == filterOptions.size() - 1));
        // Unchecking fires the visibility listeners only if a box was checked, which hides its
        // spinner again.
        chkLocation.setChecked(false);
        chkRoster.setChecked(false);
    }

    @Override
    protected int getListItemResourceId() {
        return R.layout.multiple_account_edit_list_item;
    }

    @Override
    protected void onOptionSelected(FilterOption selectedOption) {
        // Only the id is kept; the most recent pick wins.
        statusId = selectedOption.getId();
    }

    @Override
    protected void auditVieLayout(View wrapperView, final FilterOption option, boolean isSelected) {
        TextView txtTitle = (TextView)wrapperView.findViewById(R.id.txtTitle);
        // The row title is coloured according to the status name, so each status reads in its own
        // colour.
        txtTitle.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), option.getName()));
    }

    private void saveChanges() {
        dismiss();
        if (listener != null) {
            // An unchecked roster or location box sends 0 instead of a spinner id. When it is
            // checked, the selected item is cast to RosterGroup or Location to read its id.
            int roserId = chkRoster.isChecked() ? ((RosterGroup)rosterSpinner.getSelectedItem()).getId() : 0;
            int locationId = chkLocation.isChecked() ? ((Location) locationSpinner.getSelectedItem()).getId() : 0;
            listener.onDoneButtonClicked(isHideMember, isUSARegistered, statusId, roserId, locationId);
        }
    }

    private void buildRosterGroup(Spinner theSpinner) {
        // The adapter gets its own ArrayList copy of the cached active groups.
        List<RosterGroup> rosterGroups = new ArrayList<RosterGroup>(CacheDataManager.getSelectOptions().getActiveRosterGroups());
        theSpinner.setDropDownVerticalOffset(5);
        setHeightPopupSpinner(theSpinner);
        theSpinner.setOnItemSelectedListener(onItemSelectedListener);
        CustomSpinnerAdapter<RosterGroup> adapter = new CustomSpinnerAdapter<RosterGroup>(getContext(), R.layout.spinner_textview, rosterGroups);
        theSpinner.setAdapter(adapter);

        // The first group's id is the preselection target, and 0 is used when there are no groups;
        // either way setItemSelected lands on position 0.
        int selectRosterId = rosterGroups.size() > 0 ? rosterGroups.get(0).getId() : 0;
        setItemSelected(theSpinner, selectRosterId);
    }

    private void buildLocation(Spinner theSpinner) {
        List<Location> locations = new ArrayList<Location>(CacheDataManager.getSelectOptions().getActiveLocations());
        theSpinner.setDropDownVerticalOffset(5);
        setHeightPopupSpinner(theSpinner);
        theSpinner.setOnItemSelectedListener(onItemSelectedListener);
        CustomSpinnerAdapter<Location> adapter = new CustomSpinnerAdapter<Location>(getContext(), R.layout.spinner_textview, locations);
        theSpinner.setAdapter(adapter);
        int selectRosterId = locations.size() > 0 ? locations.get(0).getId() : 0;
        setItemSelected(theSpinner, selectRosterId);
    }

    /**
     * Scans the adapter for the first item whose ODObject id equals the given id and selects it.
     * For example, with ids [7, 9] and an id of 9, position 1 is selected. When nothing matches,
     * or the adapter is empty, it falls back to position 0. Every item must be castable to
     * ODObject.
     */
    private void setItemSelected(Spinner theSpinner, int countryId) {
        Adapter adapter = theSpinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ODObject object = (ODObject)adapter.getItem(i);
            if (object.getId() == countryId) {
                theSpinner.setSelection(i);
                return;
            }
        }
        theSpinner.setSelection(0);
    }

    /**
     * Generic adapter that keeps its own reference to the item list. It renders each item through
     * toString() in the default typeface for both the closed spinner and its dropdown.
     */
    private class CustomSpinnerAdapter<T> extends ArrayAdapter {
        private List<T> itemList;
        private int selectedIndex = 0;
        public CustomSpinnerAdapter(Context context, int resource, List<T> objects) {
            super(context, resource, objects);
            itemList = objects;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView rowView = (TextView) super.getView(position, convertView, parent);
            rowView.setText(itemList.get(position).toString());
            rowView.setTypeface(Typeface.DEFAULT);
            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Each dropdown row is inflated from the check-list layout, with its check box hidden
            // so only the text shows.
            View rowView = MemberMultipleEditDialog.this.getLayoutInflater().inflate(R.layout.simple_check_list_item, parent, false);
            TextView txtText = (TextView)rowView.findViewById(R.id.lblTitle);
            txtText.setTypeface(Typeface.DEFAULT);
            txtText.setText(itemList.get(position).toString());
            View chkSelect = rowView.findViewById(R.id.chkSelect);
            chkSelect.setVisibility(View.GONE);
            return rowView;
        }
    }

    /**
     * Shared by both spinners. It records the picked position in the CustomSpinnerAdapter, redraws
     * the spinner and reapplies the selection.
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> item, View view, int i, long l) {
            CustomSpinnerAdapter adapter = (CustomSpinnerAdapter)item.getAdapter();
            adapter.setSelectedIndex(i);
            item.invalidate();
            item.setSelection(i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    // Limits the dropdown height through the spinner's private popup field
    private void setHeightPopupSpinner(Spinner objSpinner) {
        // When the spinner has no such field, the field is not a ListPopupWindow, or access is
        // refused, the failure is ignored and the dropdown keeps its default height.
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);


            ListPopupWindow window = (ListPopupWindow) popup.get(objSpinner);
            // Caps the dropdown list at 500 pixels tall; longer lists scroll inside it.
            window.setHeight(500);
        }
        catch (NoClassDefFoundError e) { }
        catch (ClassCastException e) { }
        catch (NoSuchFieldException e) { }
        catch (IllegalAccessException e) { }
    }

    public interface MemberMultipleEditDialogListener {
        /**
         * The Boolean and Integer arguments may be null for untouched settings. roserId and
         * locationId are 0 when their checkbox was not ticked.
         */
        void onDoneButtonClicked(Boolean isHideMember, Boolean isUSARegistered, Integer statusId, int roserId, int locationId);
        void onCancelButtonClicked();
    }
}
