/*
 * Shows a list of meet entry photos, one image container per URL, with recycled rows whose view
 * holder is kept in the view tag. setImageList replaces the URLs and refreshes the list. The
 * read-only flag chooses which placeholder drawables each image uses, and a tap on a shown image
 * reports its URL and position to the listener, if one is set.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MeetEntryPhotoAdapter extends ArrayAdapter<String> {

    /**
     * Starts empty, so the list shows no rows until setImageList is called.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Set from the two-argument constructor or setLocalList; the shown code only stores and
     * returns it.
     */
    private boolean isLocalList;
    private MeetEntryPhotoAdapterListener listener;
    private boolean isReadOnly;
    static class MeetEntryPhotoViewHolder {
        RelativeLayout ltImageContainer;
    }
    public MeetEntryPhotoAdapter(Activity activity) {
        super(activity, R.layout.meet_entry_photo_item);
    }
    public MeetEntryPhotoAdapter(Activity activity, boolean isLocalList) {
        super(activity, R.layout.meet_entry_photo_item);
        setLocalList(isLocalList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MeetEntryPhotoViewHolder viewHolder;
        // The URL is read before the row view is prepared, so the position must be valid for the
        // current list.
        final String imageUrl = this.imageList.get(position);
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.meet_entry_photo_item, null);
            viewHolder = new MeetEntryPhotoViewHolder();
            viewHolder.ltImageContainer= (RelativeLayout)convertView.findViewById(R.id.ltImageContainer);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MeetEntryPhotoViewHolder)convertView.getTag();
        }


        // An empty or null URL hides the container, so that row takes no space; any other URL
        // shows it and loads the image into it.
        if (TextUtils.isEmpty(imageUrl)) {
            viewHolder.ltImageContainer.setVisibility(View.GONE);
        } else {
            viewHolder.ltImageContainer.setVisibility(View.VISIBLE);
            UIHelper.displayMeetEntryPhoto(getContext(), viewHolder.ltImageContainer, imageUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onItemClicked(imageUrl, position);
                    }
                }
            }, isReadOnly ? R.drawable.default_image : R.drawable.bg_news_add_photo_placeholder, isReadOnly ? R.drawable.no_image : R.drawable.bg_news_add_photo_placeholder, new IExtendedProgressWatcher() {
                // The progress callbacks are left empty, so loading progress and results are not
                // shown in the row.
                @Override
                public void onTaskBegins() {

                }

                @Override
                public void onInfo(float percentage, String info) {

                }

                @Override
                public void onTaskEnds() {

                }

                @Override
                public void onResult(Object data) {

                }
            });
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return this.imageList.size();
    }

    @Override
    public String getItem(int position) {
        return this.imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the given list itself, not a copy, as the data and redraws; getCount and getItem then
     * read from that list.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
        this.notifyDataSetChanged();
    }

    public MeetEntryPhotoAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntryPhotoAdapterListener listener) {
        this.listener = listener;
    }

    public boolean isLocalList() {
        return isLocalList;
    }

    public void setLocalList(boolean localList) {
        isLocalList = localList;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    public interface MeetEntryPhotoAdapterListener {
        void onItemClicked(String imageUrl, int position);
    }
}
