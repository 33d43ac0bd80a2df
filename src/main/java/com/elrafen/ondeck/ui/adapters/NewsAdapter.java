/*
 * Binds a list of News items to swipeable list rows and tracks which items the user has checked,
 * keyed by id. setNewsList swaps the backing list and the upcoming/archive mode, then notifies so
 * getView rebinds rows. getView reuses each row's view holder, resets every per-item state and
 * listener, and routes taps, swipes and button clicks to one NewsAdapterListener. The selection
 * list is shared by the row checkboxes and the select/deselect methods. getSelectedNews resolves
 * it against whatever newsList is current.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.iinterface.IRequestCreatorBuilder;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.OnSwipeTouchListener;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends ArrayAdapter<News> {
    /**
     * Ids are stored as decimal strings made with String.valueOf, and selectItem keeps them
     * unique. The list is not cleared by setNewsList, so ids of items no longer shown stay until
     * deselectItem or deselectAll removes them.
     */
    protected List<String> selectedItems = new ArrayList<>();

    private List<News> newsList = new ArrayList<>();
    private NewsAdapterListener listener;
    /**
     * Chooses the archive or restore label, icon and callback for each row's btnArchive. It is set
     * together with the list in setNewsList.
     */
    private boolean isUpcomingList;

    public NewsAdapter(Activity activity) {
        super(activity, R.layout.news_item);
    }

    /**
     * Reads from newsList rather than the superclass's own item storage, so only setNewsList
     * changes what is shown.
     */
    @Override
    public News getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public View getView(int index, View view, ViewGroup adapterView) {
        // index must be below newsList.size(); List.get throws IndexOutOfBoundsException
        // otherwise.
        final News news = newsList.get(index);
        NewsItemViewHolder holder;
        // Child lookups run once per inflated row and are cached in a holder kept as the view tag.
        // Recycled rows read the holder back instead of calling findViewById again.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.news_item, null);
            holder = new NewsItemViewHolder();
            holder.webShortContent = (WebView) view.findViewById(R.id.webShortContent);
            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txtDate = (TextView) view.findViewById(R.id.txtDate);
            holder.txtButtonArchive = (TextView) view.findViewById(R.id.txtButtonArchive);
            holder.chkSelect = (CheckBox) view.findViewById(R.id.chkSelect);
            holder.ltAvatar = (RelativeLayout) view.findViewById(R.id.ltAvatar);
            holder.icnAudio = view.findViewById(R.id.icnAudio);
            holder.icnShare = view.findViewById(R.id.icnShare);
            holder.icnButtonArchive = view.findViewById(R.id.icnButtonArchive);

            holder.btnArchive = view.findViewById(R.id.btnArchive);
            holder.btnEdit = view.findViewById(R.id.btnEdit);
            holder.btnRemove = view.findViewById(R.id.btnRemove);
            holder.btnDismiss = view.findViewById(R.id.btnDismiss);
            holder.ltAction = (ViewGroup) view.findViewById(R.id.ltAction);
            view.setTag(holder);
        } else {
            holder = (NewsItemViewHolder) view.getTag();
        }

        if (holder != null) {
            // Visibility is set in both branches because a recycled row still carries the previous
            // item's state.
            if(TextUtils.isEmpty(news.getVoiceNoteRestURI())) {
                holder.icnAudio.setVisibility(View.GONE);
            } else {
                holder.icnAudio.setVisibility(View.VISIBLE);
            }

            final TextView txtName = holder.txtName;
            txtName.setText(news.getTitle());

            // Returning true for ACTION_MOVE consumes drag events before the WebView handles them.
            // Taps and other actions still reach it.
            holder.webShortContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getAction() == MotionEvent.ACTION_MOVE;
                }
            });

            // Content is hidden when empty and shown otherwise, since a recycled row may have
            // hidden it.
            if (TextUtils.isEmpty(news.getContent())) {
                holder.webShortContent.setVisibility(View.GONE);
            } else {
                holder.webShortContent.setVisibility(View.VISIBLE);
            }
            holder.txtDate.setText(Utils.dateToShortDateString(news.getNewsDateValue()));
            // The listener is replaced before setChecked below. The state change that setChecked
            // can trigger then updates this row's news item, not the item the recycled row showed
            // before. onCheckedChanged fires only when the state actually changes. The select or
            // deselect call is idempotent for the same id.
            holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectItem(news.getId());
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    } else {
                        deselectItem(news.getId());
                        txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
                    }
                    if (listener != null) {
                        listener.onItemCheckChanged(news, isChecked);
                    }
                }
            });

            // For example, a recycled row that was checked, bound to an unselected item, fires the
            // new listener with isChecked false. That turns the title blue and reports
            // onItemCheckChanged(news, false).
            holder.chkSelect.setChecked(isSelected(news.getId()));
            final String avatar = news.getProperImageRestURI();
            ImageLoader imageLoader= (ImageLoader)UIHelper.getODImageLoader(getContext());
            ImageView imgAvatar = null;

            // An avatar ImageView is reused when it is ltAvatar's only child. Otherwise the
            // container is emptied and a new centre-cropped ImageView fills it. Any exception
            // while creating the view is swallowed.
            if (holder.ltAvatar.getChildCount() == 1 && holder.ltAvatar.getChildAt(0) instanceof ImageView) {
                imgAvatar = (ImageView) holder.ltAvatar.getChildAt(0);
            } else {
                holder.ltAvatar.removeAllViews();

                try {
                    imgAvatar = new ImageView(getContext());
                    imgAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.ltAvatar.addView(imgAvatar, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                } catch (Exception ex) {

                }
            }
            // The third argument is no_image_square for an empty URI and default_image otherwise.
            // The builder adds Picasso's fit().centerInside(), which sizes the image to the
            // ImageView's bounds.
            imageLoader.load(imgAvatar, avatar, (TextUtils.isEmpty(avatar) ? R.drawable.no_image_square : R.drawable.default_image),
                null, R.drawable.no_image_square, null, new IRequestCreatorBuilder() {
                    @Override
                    public void build(RequestCreator requestCreator) {
                        requestCreator.fit().centerInside();
                    }
                }

            );

            // Expired items get no archive or restore button.
            holder.btnArchive.setVisibility(news.isExpired() ? View.GONE : View.VISIBLE);

            if (isUpcomingList) {
                holder.txtButtonArchive.setText(UIHelper.getResourceString(getContext(), R.string.label_archive));
                UIHelper.setImageBackground(holder.icnButtonArchive, UIHelper.getDrawable(getContext(), R.drawable.icn_swipe_archive));
            } else {
                holder.txtButtonArchive.setText(UIHelper.getResourceString(getContext(), R.string.label_restore));
                UIHelper.setImageBackground(holder.icnButtonArchive, UIHelper.getDrawable(getContext(), R.drawable.icn_swipe_unarchive));
            }

            holder.icnAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onPlayButtonClicked(news);
                    }
                }
            });

            // Elevation is applied only when the share control is a LinearLayout.
            if (holder.icnShare instanceof LinearLayout) {
                UIHelper.setControlElevation(getContext(), holder.icnShare);
            }

            holder.icnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share callback is wrapped in a Runnable and handed to
                    // UIHelper.onRippleControlClicked rather than called directly.
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onShareButtonClicked(news);
                            }
                        }
                    });
                }
            });

            final ViewGroup ltAction = holder.ltAction;
            // ltNewsInfo is looked up on every bind, not cached in the holder. A left swipe slides
            // it out to the left over 200 ms, and a single tap reports the item click.
            final ViewGroup ltNewsInfo = (ViewGroup) view.findViewById(R.id.ltNewsInfo);
            ltNewsInfo.setOnTouchListener(new OnSwipeTouchListener(getContext()) {
                public void onSwipeLeft() {
                    UIHelper.slideOutToLeft(ltNewsInfo, 200);
                }

                public void onSingleTapUp() {
                    if (listener != null) {
                        listener.onItemClicked(news);
                    }
                }
            });

            // A right swipe on the action area, or a tap on btnDismiss, slides the info panel back
            // in over 200 ms.
            ltAction.setOnTouchListener(new OnSwipeTouchListener(getContext()) {
                public void onSwipeRight() {
                    UIHelper.slideInFromLeft(ltNewsInfo, 200);
                }
            });

            holder.btnDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.slideInFromLeft(ltNewsInfo, 200);
                }
            });

            // Unlike the audio and share handlers, this handler and the next two call the listener
            // with no null check. setListener must therefore be called before these buttons can be
            // tapped.
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEditButtonClicked(news);
                }
            });

            holder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRemoveButtonClicked(news);
                }
            });

            holder.btnArchive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Upcoming lists report archive, and any other list reports restore, matching
                    // the label chosen above.
                    if (isUpcomingList) {
                        listener.onArchiveButtonClicked(news);
                    } else {
                        listener.onRestoreButtonClicked(news);
                    }

                }
            });

            // The checkbox is hidden for users CacheDataManager reports as NAA or email-print
            // users.
            holder.chkSelect.setVisibility(CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser() ? View.GONE : View.VISIBLE);
        }
        return view;
    }

    public void setListener(NewsAdapterListener listener) {
        this.listener = listener;
    }

    public List<News> getNewsList() {
        return newsList;
    }

    /**
     * Stores the given list itself, so later changes to it appear after the next notify. The mode
     * flag is set before notifyDataSetChanged so rebuilt rows use it.
     */
    public void setNewsList(List<News> newsList, boolean isUpcoming) {
        this.newsList = newsList;
        isUpcomingList = isUpcoming;

        notifyDataSetChanged();
    }

    static class NewsItemViewHolder {
        WebView webShortContent;
        TextView txtName;
        TextView txtDate;
        TextView txtButtonArchive;
        CheckBox chkSelect;
        RelativeLayout ltAvatar;
        View icnShare;
        View icnAudio;
        View icnButtonArchive;

        View btnDismiss;
        View btnEdit;
        View btnRemove;
        View btnArchive;
        ViewGroup ltAction;
    }

    public interface NewsAdapterListener {
        void onItemCheckChanged(News news, boolean isSelected);

        void onEditButtonClicked(News news);

        void onRestoreButtonClicked(News news);

        void onArchiveButtonClicked(News news);

        void onRemoveButtonClicked(News news);

        void onItemClicked(News news);

        void onPlayButtonClicked(News news);

        void onShareButtonClicked(News news);
    }

    /**
     * The int id is converted to its string form to match how selectedItems stores it.
     */
    public boolean isSelected(int newsId) {
        return selectedItems.contains(String.valueOf(newsId));
    }

    public void deselectAll() {
        selectedItems.clear();
    }

    /**
     * remove(Object) drops the matching string; an id that is not selected leaves the list
     * unchanged.
     */
    public void deselectItem(int newsId) {
        selectedItems.remove(String.valueOf(newsId));
    }

    public void selectItem(int newsId) {
        if (!selectedItems.contains(String.valueOf(newsId))) {
            selectedItems.add(String.valueOf(newsId));
        }
    }

    /**
     * Walks the selected ids in selection order and, for each, scans newsList for the first item
     * with that id. Ids not in the current list are skipped. For example, selectedItems ["7","3"]
     * with newsList ids 3, 5, 7 returns [news 7, news 3]. A non-numeric string, possible through
     * setSelectedItems, makes Integer.parseInt throw NumberFormatException.
     */
    public List<News> getSelectedNews() {
        List<News> selectedNewsList = new ArrayList<>();
        for (String selectedId : selectedItems) {
            for (News news : newsList) {
                if (news.getId() == Integer.parseInt(selectedId)) {
                    selectedNewsList.add(news);
                    break;
                }
            }
        }
        return selectedNewsList;
    }

    /**
     * Returns the live list, so changes by the caller affect selection directly.
     */
    public List<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Does not notify, so checkboxes reflect the new selection only when rows are next bound.
     */
    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

}
