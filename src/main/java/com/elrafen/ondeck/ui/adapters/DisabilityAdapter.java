/*
 * List adapter of disabilities shown as checkbox rows, backed by its own list rather than
 * ArrayAdapter's storage. getItem and getCount read that list, and setDisabilityList replaces it
 * and refreshes. Rows are recycled through a tagged ViewHolder. Each bind attaches a listener that
 * reports the checkbox state and the row's disability, and a tap anywhere on the row toggles the
 * checkbox, which goes through that same listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Disability;

import java.util.ArrayList;
import java.util.List;

public class DisabilityAdapter extends ArrayAdapter<Disability> {
    /**
     * Empty until setDisabilityList runs, so no rows show before then.
     */
    private List<Disability> disabilities = new ArrayList<>();
    private DisabilityAdapterListener listener;

    public DisabilityAdapter(Activity activity) {
        // The layout passed to super is not used for rows; getView inflates its own layout.
        super(activity, R.layout.news_item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Disability disability = disabilities.get(position);
        ViewHolder viewHolder;
        // Inflates and tags a holder only for a new row; a recycled row reuses the stored views.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.member_usas_edit_disabilities_item, null);
            viewHolder = new ViewHolder();
            viewHolder.txtOption = convertView.findViewById(R.id.txtOption);
            viewHolder.chkSelect = convertView.findViewById(R.id.chkSelect);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CheckBox chkSelect = viewHolder.chkSelect;
        // Each bind replaces the previous listener, so a recycled row reports the disability it
        // now shows. The adapter never changes the Disability itself; it only reports.
        chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onDisabilityChanged(chkSelect.isChecked(), disability);
                }
            }
        });
        chkSelect.setChecked(disability.isChecked());
        // The name is rendered as HTML rather than shown as plain text.
        viewHolder.txtOption.setText(Html.fromHtml(disability.getName()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling through the checkbox means a row tap reaches the listener exactly as a
                // direct checkbox tap does.
                chkSelect.setChecked(!chkSelect.isChecked());
            }
        });
        return convertView;
    }

    @Override
    public Disability getItem(int position) {
        return disabilities.get(position);
    }

    @Override
    public int getCount() {
        return disabilities.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDisabilityList(List<Disability> disabilities) {
        this.disabilities = disabilities;
        notifyDataSetChanged();
    }

    public DisabilityAdapterListener getListener() {
        return listener;
    }

    public void setListener(DisabilityAdapterListener listener) {
        this.listener = listener;
    }

    public interface DisabilityAdapterListener {
        void onDisabilityChanged(boolean isChecked, Disability disability);
    }

    static class ViewHolder {
        TextView txtOption;
        CheckBox chkSelect;
    }
}
