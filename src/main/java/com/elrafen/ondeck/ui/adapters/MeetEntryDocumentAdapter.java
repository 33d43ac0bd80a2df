/*
 * Lists a meet's event documents in an ArrayAdapter, one row per document URL, showing the file
 * name and a type icon. Rows are recycled through a view holder stored in the view tag, and a tap
 * passes the document's URL to the listener. The row count and each URL come from the meet, and
 * the display names come from the meet's name list at the same index.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MeetEntryDocumentAdapter extends ArrayAdapter<String> {
    static class MeetEntryDocumentViewHolder {
        TextView txtName;
        View icnType;
    }

    private MEMeet meet;
    private MeetEntryDocumentAdapterListener listener;
    public MeetEntryDocumentAdapter(Activity activity, MEMeet meet) {
        super(activity, R.layout.meet_entries_meet_document_item);
        this.meet = meet;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MeetEntryDocumentViewHolder viewHolder;
        // A new row is inflated only when no recycled view is given; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.meet_entries_meet_document_item, null);
            viewHolder = new MeetEntryDocumentViewHolder();
            viewHolder.txtName= (TextView)convertView.findViewById(R.id.txtName);
            viewHolder.icnType = convertView.findViewById(R.id.icnType);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MeetEntryDocumentViewHolder)convertView.getTag();
        }

        final String documentUrl = this.meet.getEventDocumentURLAtIndex(position);
        // Names are read at the same index as the URLs, so the name list must be at least as long
        // as the URL list.
        String name = this.meet.getEventDocumentNames().get(position);
        // Only the part after the last slash is shown, for example "docs/heats.pdf" becomes
        // "heats.pdf"; a name with no slash is shown as is.
        int index = name.lastIndexOf("/");
        if(index < 0){
            viewHolder.txtName.setText(name);
        }else{
            viewHolder.txtName.setText(name.substring(index + 1));
        }
        // The icon is chosen from the URL's extension, ignoring case: ".pdf" and ".zip" get their
        // own icons, and anything else gets the generic document icon.
        if (documentUrl.toLowerCase().endsWith(".pdf")) {
            UIHelper.setImageBackground(viewHolder.icnType, UIHelper.getDrawable(getContext(), R.drawable.icon_filetype_pdf));
        } else if(documentUrl.toLowerCase().endsWith(".zip")) {
            UIHelper.setImageBackground(viewHolder.icnType, UIHelper.getDrawable(getContext(), R.drawable.icon_filetype_zip));
        } else {
            UIHelper.setImageBackground(viewHolder.icnType, UIHelper.getDrawable(getContext(), R.drawable.icon_filetype_document));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(documentUrl);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // The row count follows the meet's URL list, not the name list.
        return this.meet.getEventDocumentURLs().size();
    }

    @Override
    public String getItem(int position) {
        return this.meet.getEventDocumentURLAtIndex(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MeetEntryDocumentAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntryDocumentAdapterListener listener) {
        this.listener = listener;
    }

    public interface MeetEntryDocumentAdapterListener {
        void onItemClicked(String documentUrl);
    }
}
