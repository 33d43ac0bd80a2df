/*
 * Shows a horizontal list of message attachments, with each row bound by MediaViewHolder to a
 * thumbnail, a title, a size and, for videos, a play icon and duration. Tapping a row opens its
 * media, and the remove button asks for confirmation first. A confirmed removal goes through the
 * base list's removeItem and then to the optional MediaChooserListener. Removal is refused while
 * one real item remains, and adding items from inside the list is disabled.
 */
package com.elrafen.core.ui.common.message

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.R
import com.elrafen.core.databinding.SelectMediaItemBinding
import com.elrafen.core.ui.common.message.model.Attachment
import com.elrafen.gomocomponents.utils.ImageUtils
import com.elrafen.gomocomponents.utils.imageloader.GMImageLoader
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.RemovableListView
import com.elrafen.mainset.ui.views.RightArrowItemViewHolder
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.widget.ItemOffsetDecoration
import com.vn.daltenor.widget.ListView

import org.apache.commons.lang.StringUtils

class MediaChooserListView : RemovableListView<Attachment> {
    /**
     * Callback for confirmed removals; its body is empty by default, so implementers override it
     * only if they need it. It fires for every removed attachment type, not only videos.
     */
    interface MediaChooserListener {
        fun onVideoRemoved(attachment: Attachment) {}
    }

    constructor(context: Context) : super(context)
    /**
     * Null unless the listener constructor was used; it is read only when a removal is confirmed.
     */
    private var listener: MediaChooserListener? = null

    /**
     * Neither this constructor nor the single-argument one calls initSelf, so lists built in code
     * get no smallGap item spacing.
     */
    constructor(context: Context, listener: MediaChooserListener) : super(context) {
        this.listener = listener
    }

    override fun removableItem(index: Int, data: Attachment?): Boolean {
        // Example: with one real item this returns false for any index; with two or more, or a
        // null realItems, the base class decides.
        if (realItems != null && realItems.size == 1) {
            //only 1 item left, do not allow remove
            return false
        }
        return super.removableItem(index, data)
    }

    override fun defaultDisplayMode(): ListView.DisplayMode {
        return ListView.DisplayMode.List
    }

    /**
     * Rows take their content size in both directions.
     */
    override fun getListItemLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Matches on attachment id, not list index: it returns the first non-null item whose getId()
     * equals position, or null when none matches.
     */
    override fun provideItem(position: Int, sync: Boolean): Attachment? {
        for (item in items) {
            if (item != null) {
                if (item.getId() == position) return item
            }
        }
        return null
    }

    private var isAddVideoViewShown = false
    /**
     * Only sets a flag; once it is true, later calls return at once, and nothing in this class
     * sets it back.
     */
    override fun onAddMoreClick() {
        if (isAddVideoViewShown) {
            return
        }
        isAddVideoViewShown = true
    }

    /**
     * Adding items from within this list is turned off.
     */
    override fun supportAddItem(): Boolean {
        return false
    }

    override fun isVerticalList(): Boolean {
        return false
    }

    override fun getItemViewHolder(): RecyclerView.ViewHolder {
        // Inflated without a parent, so the XML root's layout params are not applied at inflation.
        val holderBinding = SelectMediaItemBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        return MediaViewHolder(holderBinding)
    }

    override fun getAddMoreViewHolder(): RecyclerView.ViewHolder {
        return object : SimpleViewHolder<BaseVideo>(context, R.layout.add_more_item) {
            /**
             * Empty because the add-more row is a fixed layout with no per-item data.
             */
            override fun init(item: BaseVideo) {

            }
        }
    }

    override fun setupGridItem(holder: RecyclerView.ViewHolder, position: Int, item: Attachment?) {
        super.setupGridItem(holder, position, item)
        if (holder is MediaViewHolder) {
            // item!! throws if the base class passes a null item to a media row.
            holder.init(item!!)
        } else if (holder is RightArrowItemViewHolder) {
            holder.init()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initSelf()
    }

    /**
     * init runs again on every rebind of a recycled row, so each view state is reset or
     * overwritten on each call.
     */
    @SuppressLint("CheckResult")
    inner class MediaViewHolder(private val holderBinding: SelectMediaItemBinding) :
        RecyclerView.ViewHolder(
            holderBinding.root
        ) {
        /**
         * Set by init; the click handlers use the captured parameter rather than this field.
         */
        lateinit var attachment: Attachment

        fun init(attachment: Attachment) {
            this.attachment = attachment

            // Get the image loader from UIHelper
            val imageLoader = UIHelper.getODImageLoader(itemView.context) as ImageLoader

            // Set the title or file name
            holderBinding.tvTitle.text = if (attachment.title.isNullOrEmpty()) {
                // Falls back to the file name when the title is null or empty.
                attachment.fileName
            } else {
                attachment.title
            }

            // Hide the document icon and reset the thumbnail image
            holderBinding.icnDocument.visibility = View.GONE
            // Cleared first so a recycled row does not show the previous attachment's image while
            // a new one loads or when there is no source.
            holderBinding.ivThumbnail.setImageBitmap(null)

            // Load the thumbnail image or bitmap into the image view
            if (attachment.thumbnail != null) {
                // Order of sources: an in-memory bitmap, then a thumbnail URL, then the content
                // URI; with none of these the image stays cleared.
                holderBinding.ivThumbnail.setImageBitmap(attachment.thumbnail)
            } else if (!StringUtils.isEmpty(attachment.thumbnailUrl)) {
                imageLoader.load(holderBinding.ivThumbnail,attachment.thumbnailUrl, 0, null)
            } else if(attachment.uri != null){
                // Load from URI
                GMImageLoader.with(context)
                    .load(attachment.uri)
                    .into(holderBinding.ivThumbnail)
            }

            // Show video icons if it's a video and set the duration
            if (attachment.media is BaseVideo) {
                holderBinding.ivVideoPlay.visibility = View.VISIBLE
                holderBinding.tvDuration.visibility = View.VISIBLE
                holderBinding.metadataDivider.visibility = View.VISIBLE
            } else {
                // Non-video attachments hide the video metadata; an image URI keeps the document
                // icon hidden, and any other file shows it.
                holderBinding.ivVideoPlay.visibility = View.GONE
                holderBinding.tvDuration.visibility = View.GONE
                holderBinding.metadataDivider.visibility = View.GONE

                // Show document icon if it's not an image
                holderBinding.icnDocument.visibility = if (ImageUtils.isImageFile(context, attachment.uri)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            // Handle item click to show the video or image full-screen
            holderBinding.flContent.setOnClickListener {
                // Media is read when the row is tapped; a non-video attachment without a URI does
                // nothing on tap.
                val media = attachment.media
                if (media is BaseVideo) {
                    VideoPlayerView.showVideoView(itemView.context, media)
                } else if (attachment.uri != null) {
                    if (ImageUtils.isImageFile(context, attachment.uri)) {
                        // Images open full screen; other files go through openUri.
                        NavRouter.openFullScreenImage(context, attachment.uri!!)
                    } else {
                        NavRouter.openUri(context, attachment.uri!!)
                    }
                }
            }

            // Set the duration as elapsed time
            holderBinding.tvDuration.text = DateUtils.formatElapsedTime(attachment.duration)

            // Format and display the file size
            holderBinding.tvSize.text = FormatterUtil.countFileSize(attachment.fileSize)

            // Set the attachment as a tag for the remove button
            holderBinding.ivRemove.setTag(R.id.attached_object, attachment)

            // Handle item remove click
            holderBinding.ivRemove.setOnClickListener { clickedView ->
                val tag = clickedView.getTag(R.id.attached_object)
                // The tag check skips views with no attachment attached. Disabling the button
                // means further taps are ignored until the dialog is confirmed or cancelled.
                if (tag != null && tag is Attachment) {
                    holderBinding.ivRemove.isEnabled = false
                    // Show a confirmation dialog for removing the attachment
                    GuiUtil.askAndExecute(
                        context,
                        UIHelper.getResourceString(R.string.label_attachment_remove_dialog_title),
                        String.format(
                            UIHelper.getResourceString(R.string.label_attachment_remove_dialog_message_format),
                            if (!TextUtils.isEmpty(tag.title)) tag.title else tag.fileName
                        ),
                        resources.getString(R.string.label_remove),
                        resources.getString(R.string.label_cancel),
                        {
                            // On confirmation, remove the item and notify listener
                            val index = getIndexOf(tag)
                            // The index is looked up again at confirm time, since positions may
                            // have shifted after binding. A negative index skips the removal, but
                            // the listener is still notified.
                            if (index >= 0) {
                                removeItem(index, tag)
                            }
                            holderBinding.ivRemove.isEnabled = true
                            listener?.onVideoRemoved(tag)
                        },
                        {
                            // On cancellation, enable the remove button again
                            holderBinding.ivRemove.isEnabled = true
                        }
                    )
                }
            }
        }
    }

    /**
     * Adds smallGap spacing around items; only the attribute-based constructors call this.
     */
    private fun initSelf() {
        addItemDecoration(ItemOffsetDecoration(context, R.dimen.smallGap));
    }
}
