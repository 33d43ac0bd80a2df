/*
 * Shows a list of image strings as photo tiles and reports a tile tap with its string and
 * position. getView hands each tile to UIHelper.displayNewsPhoto, with placeholder drawables
 * chosen by the read-only flag. Each setter stores its value and calls notifyDataSetChanged so
 * tiles are redrawn.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsPhotoAdapter extends ArrayAdapter<String> {
    private List<String> imageList = new ArrayList<>();
    private boolean isLocalList;
    private boolean isReadOnly;
    private NewsPhotoAdapterListener listener;

    public NewsPhotoAdapter(Activity activity) {
        // getView inflates news_photo_item itself, so the layout passed to the superclass is not
        // the one the rows use.
        super(activity, R.layout.news_item);
    }

    public NewsPhotoAdapter(Activity activity, boolean isLocalList) {
        super(activity, R.layout.news_item);
        setLocalList(isLocalList);
    }

    @Override
    public View getView(final int index, View view, ViewGroup adapterView) {

        final String imageUrl = imageList.get(index);

        NewsPhotoViewHolder holder;
        // The holder caches the image container lookup in the view tag for recycled rows.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.news_photo_item, null);

            holder = new NewsPhotoViewHolder();
            holder.ltImageContainer = (RelativeLayout) view.findViewById(R.id.ltImageContainer);
            view.setTag(holder);
        } else {
            holder = (NewsPhotoViewHolder) view.getTag();
        }

        // Editable lists use the add-photo placeholder for both cases. Read-only lists use
        // default_image and no_image instead.
        int defaultImageId = !isReadOnly ? R.drawable.bg_news_add_photo_placeholder : R.drawable.default_image;
        int emptyImageId = !isReadOnly ? R.drawable.bg_news_add_photo_placeholder : R.drawable.no_image;


        // A new click listener is built on every bind so it captures this row's current imageUrl
        // and index.
        UIHelper.displayNewsPhoto(getContext(), holder.ltImageContainer, imageUrl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(imageUrl, index);
                }
            }
        }, defaultImageId, emptyImageId, null);

        return view;
    }

    @Override
    public String getItem(int i) {
        return imageList.get(i);
    }

    /**
     * The position is used as the id, so ids follow positions rather than images.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    static class NewsPhotoViewHolder {
        RelativeLayout ltImageContainer;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public NewsPhotoAdapterListener getListener() {
        return listener;
    }

    public void setListener(NewsPhotoAdapterListener listener) {
        this.listener = listener;
    }

    public boolean isLocalList() {
        return isLocalList;
    }

    public void setLocalList(boolean localList) {
        isLocalList = localList;
        notifyDataSetChanged();
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
        notifyDataSetChanged();
    }

    public interface NewsPhotoAdapterListener {
        void onItemClicked(String imageUrl, int imageIndex);
    }
}
