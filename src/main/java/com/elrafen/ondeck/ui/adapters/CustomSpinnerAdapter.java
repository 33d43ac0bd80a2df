/*
 * Spinner adapter that shows each item's toString. In the drop-down it marks the row at
 * selectedIndex with a check, or centers the titles when checks are off. A tap on a drop-down row
 * stores its position as selectedIndex and passes the item to the callback. setShowCheckIcon sets
 * both the check flag and that callback.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrafen.core.R;

import java.util.List;

public class CustomSpinnerAdapter<T> extends ArrayAdapter {

    private List<T> itemList;
    private Context mContext;
    private ICustomSpinnerAdapter iCustomSpinnerAdapter;
    /**
     * Starts at 0, so the first row shows the check until setSelectedIndex or a tap changes it.
     */
    private int selectedIndex = 0;
    private boolean showCheckIcon;


    public CustomSpinnerAdapter(Context context, int textViewResourceId, List itemList) {
        super(context, textViewResourceId, itemList);
        this.itemList = itemList;
        mContext = context;
        showCheckIcon = true;
    }

    public void setShowCheckIcon(boolean showCheckIcon, ICustomSpinnerAdapter<T> iCustomSpinnerAdapter){
        this.showCheckIcon = showCheckIcon;
       this.iCustomSpinnerAdapter = iCustomSpinnerAdapter;
    }

    public void setSelectedIndex(int index){
        selectedIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Relies on ArrayAdapter's default view, which needs the given resource to be a TextView
        // layout, then overwrites its text with toString.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(itemList.get(position).toString());
        return view;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        // The drop-down inflates a new row on every call rather than reusing convertView.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.simple_check_list_item, parent, false);
        ((TextView) view.findViewById(R.id.lblTitle)).setText(itemList.get(position).toString());
        View checkView = view.findViewById(R.id.chkSelect);
        // There are three cases: with checks off the check is GONE; otherwise it is VISIBLE only
        // at selectedIndex and INVISIBLE elsewhere, so the titles stay aligned.
        checkView.setVisibility(showCheckIcon ? (position == selectedIndex ? View.VISIBLE : View.INVISIBLE) : View.GONE);
        if(!showCheckIcon){
            ((TextView) view.findViewById(R.id.lblTitle)).setGravity(Gravity.CENTER);
        }
        view.setOnClickListener(view1 -> {
            // Without a callback, a tap neither changes selectedIndex nor reports anything.
            if(iCustomSpinnerAdapter != null){
                selectedIndex = position;
                iCustomSpinnerAdapter.onSelectedItem(itemList.get(position),position);
            }
        });
        return view;
    }

    public interface ICustomSpinnerAdapter<T>{
        void onSelectedItem(T data, int index);
    }
}
