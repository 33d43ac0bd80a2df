/*
 * Wraps a Spinner of AssociatedContact locations in a RelativeLayout with a clickable overlay and
 * custom rows. The overlay opens the drop-down and reports user interaction. setupSpinerLocation
 * installs a LocationSpinnerAdapter, whose rows all come from getLocationView, and registers this
 * layout as the spinner's selection listener. On a selection, whether from the user or a direct
 * selectedLocation call, the index goes into the adapter for the check mark, the spinner moves
 * there, and the chosen contact is reported to ISelectedLocation if one is set.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.AssociatedContact;

import java.lang.reflect.Field;
import java.util.List;

public class MultiLocationSpiner extends RelativeLayout implements AdapterView.OnItemSelectedListener {
    private Spinner spinnerContact;
    private ISelectedLocation iSelectedLocation;
    /**
     * Visibility of the location icon in the collapsed row only, since drop-down rows hide the
     * icon. It must be set before rows are drawn to take effect.
     */
    private int visibilityIconLocation = VISIBLE;

    public MultiLocationSpiner(Context context) {
        super(context);
        initView();
    }

    public MultiLocationSpiner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiLocationSpiner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setiSelectedLocation(ISelectedLocation iSelectedLocation) {
        this.iSelectedLocation = iSelectedLocation;
    }

    public void setVisibilityIconLocation(int visibilityIconLocation) {
        this.visibilityIconLocation = visibilityIconLocation;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_location_spiner, this, true);
        spinnerContact = (Spinner) findViewById(R.id.selectLocation);
        spinnerContact.setDropDownVerticalOffset(5);
        setHeightPopupSpinner(spinnerContact);
        // The overlay takes the tap instead of the spinner, so it opens the spinner itself and
        // then tells the callback the user interacted.
        findViewById(R.id.spinnerOverlay).setOnClickListener(v -> {
            spinnerContact.performClick();
            if (iSelectedLocation != null) {
                iSelectedLocation.userInteractive();
            }
        });
    }


    /**
     * Each call builds a new adapter over the given list and replaces the previous one. The
     * returned adapter is the one selectedLocation expects.
     */
    public LocationSpinnerAdapter setupSpinerLocation(List<AssociatedContact> associatedContacts) {
        LocationSpinnerAdapter adapterLocation = new LocationSpinnerAdapter(getContext(),
                R.layout.location_provide_feedback_spinner_item,
                associatedContacts);
        spinnerContact.setAdapter(adapterLocation);
        spinnerContact.setOnItemSelectedListener(this);
        return adapterLocation;
    }

    /**
     * Returns null when nothing is selected, for example with no adapter or an empty list.
     */
    public AssociatedContact getSelectedItem() {
        return ((AssociatedContact) spinnerContact.getSelectedItem());
    }

    /**
     * Inflates a new row on each call and shows the address as "address, city". The caller chooses
     * the visibility of the separator line, address, title, check mark and icon.
     */
    public View getLocationView(AssociatedContact item, ViewGroup parent,
                                boolean lineVisible, boolean addressVisible,
                                boolean showTitle, int checkVisible, int iconLocationVisibility) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.location_provide_feedback_spinner_item, parent, false);
        TextView name = (TextView) row.findViewById(R.id.name);
        name.setText(item.getLocationName());
        TextView address = (TextView) row.findViewById(R.id.address);
        address.setVisibility(addressVisible ? VISIBLE : GONE);
        address.setText(item.getAddress() + ", " + item.getCity());
        row.findViewById(R.id.line).setVisibility(lineVisible ? VISIBLE : GONE);
        row.findViewById(R.id.chkSelect).setVisibility(checkVisible);
        row.findViewById(R.id.txtTitle).setVisibility(showTitle ? VISIBLE : GONE);
        row.findViewById(R.id.iconLocation).setVisibility(iconLocationVisibility);
        return row;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LocationSpinnerAdapter locationSpinnerAdapter = (LocationSpinnerAdapter) parent.getAdapter();
        selectedLocation(locationSpinnerAdapter, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The adapter's index is updated first, so drop-down rows redraw with the check on the new
     * position. The callback then receives the spinner's selected contact.
     */
    public void selectedLocation(LocationSpinnerAdapter locationSpinnerAdapter, int position) {
        locationSpinnerAdapter.setSelectedIdx(position);
        spinnerContact.invalidate();
        spinnerContact.setSelection(position);
        if (iSelectedLocation != null) {
            iSelectedLocation.selectedLocation(getSelectedItem());
        }
    }

    /**
     * Adapter whose selectedIdx marks the checked drop-down row, starting at 0.
     */
    public class LocationSpinnerAdapter extends ArrayAdapter {
        private List<AssociatedContact> itemList;

        private int selectedIdx;

        public LocationSpinnerAdapter(Context context, int resource, List<AssociatedContact> objects) {
            super(context, resource, objects);
            itemList = objects;
            selectedIdx = 0;
        }

        @Override
        public long getItemId(int position) {
            AssociatedContact item = itemList.get(position);
            return item.getId();
        }

        public void getSelectedItem(int selectedIdx) {
            this.selectedIdx = selectedIdx;
        }

        public void setSelectedIdx(int selectedIdx) {
            this.selectedIdx = selectedIdx;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Collapsed row: no line, title or check mark. The address appears only when there is
            // more than one location.
            return getLocationView(itemList.get(position), parent, false, itemList.size() > 1, false, GONE, visibilityIconLocation);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Removes the list's padding around the drop-down rows.
            parent.setPadding(0, 0, 0, 0);
            // With three locations, position 0 shows the title and a line, position 1 only a line,
            // and position 2 neither. The check is VISIBLE only at selectedIdx and INVISIBLE
            // elsewhere, so every row keeps its space.
            return getLocationView(itemList.get(position), parent,
                    position < itemList.size() - 1, itemList.size() > 1, position == 0,
                    position == selectedIdx ? VISIBLE : INVISIBLE, GONE);
        }
    }

    /**
     * Reads the Spinner's private mPopup field by reflection to cap the drop-down height. If the
     * field is missing, inaccessible or not a ListPopupWindow, the listed exceptions are swallowed
     * and the default height stays.
     */
    private void setHeightPopupSpinner(Spinner spinner) {
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner);
            // Set popupWindow height to 500px
            popupWindow.setHeight(500);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
    }

    /**
     * Callback for the owner: userInteractive on each overlay tap, and selectedLocation with the
     * contact after each selection.
     */
    public interface ISelectedLocation {
        void userInteractive();

        void selectedLocation(AssociatedContact associatedContact);
    }
}
