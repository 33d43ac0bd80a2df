/*
 * Shows one photo from a content item model in a LinearLayout, along with a caption that can be
 * read, shortened or edited. Outside theater mode it uses a plain ImageView in a feed-style
 * layout; in theater mode it uses a pinch-to-zoom ImageViewTouch. Callers must call prepare before
 * render, because almost every method reads model and renderingOptions. prepare works out the
 * scaled size; render loads the bitmap and draws the caption. Caption edits come either from the
 * inline EditText when it loses focus or from a dialog in theater mode. Both paths go through
 * updateModelCaption, which writes the model and redraws, and then reach the edit listener through
 * onItemUpdated.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.squareup.picasso.Target;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemBitmapBaseModel;
import com.elrafen.mainset.model.PhotoContentItemDetail;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.imagezoom.ImageViewTouch;
import com.vn.daltenor.widget.imagezoom.ImageViewTouchBase;

import java.util.Arrays;
import java.util.List;

public class PhotoContentItemView extends LinearLayout implements IZoomableContentItemView, IMediaItemClickAware {
	protected MediaItemClickListener listener;
	protected ContentItemBitmapBaseModel model = null;
	/**
	 * Width passed to prepare; render uses it as the load width and getPreferredWidth returns it.
	 */
	private int preparedWidth = 0;
	private int preferredHeight = 0;
	/**
	 * A positive value overrides the computed height in getPreferredHeight and sets the zoom
	 * view's minimum height in theater mode; zero or less means no hint.
	 */
	private int heightHint = 0;
	protected ImageView imageView = null;
	protected View rootView = null;
	/**
	 * Copied from the options in prepare, then flipped by the theater-mode "See more" link and by
	 * tapping the full caption.
	 */
	protected boolean useBriefCaption = true;
	/**
	 * Stays null until prepare assigns it; the listeners and most methods read it.
	 */
	ContentViewRenderingOptions renderingOptions;
	protected FrameLayout mediaContainer;
	private ImageViewTouch imageViewTouch;
	protected EditText contentPhotoCaptionEditText;
	protected ImageButton contentPhotoSaveCaptionButton;
	protected TextView contentPhotoCaptionTheaterModeTextView;
	protected TextView contentPhotoCaptionTheaterModeEditCaptionTextView;
	protected LinearLayout contentPhotoCaptionTheaterModeTextContainer;
	protected TextView contentPhotoCaptionTextView;
	private ImageView closeButton;

	public PhotoContentItemView(Context context) {
		super(context);
		// Inflating with attachToRoot true adds the layout's children to this view. Whatever
		// layout getLayoutId returns must contain every id looked up below, since the results are
		// used without null checks.
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		rootView = findViewById(R.id.rootView);
		mediaContainer = findViewById(R.id.mediaContainer);
		imageView = findViewById(R.id.imageView);
		imageViewTouch = findViewById(R.id.imageViewTouch);
		imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		imageViewTouch.setZoomListener(new ImageViewTouch.OnZoomListener() {
			@Override
			public void onZoom(float zoomLevel) {
				PhotoContentItemView.this.onZoom(zoomLevel);
			}
		});
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards this view and its model to the media click listener, and only outside
				// theater mode.
				if (listener != null && !renderingOptions.inTheaterMode) {
					LoadImageSupport.logDebugInfo(imageView);
					listener.onItemClicked(PhotoContentItemView.this, model);
				}
			}
		});

		contentPhotoCaptionEditText = findViewById(R.id.contentPhotoCaptionEditText);
		contentPhotoCaptionEditText.setVisibility(GONE);
		contentPhotoCaptionEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the field gains focus with editing allowed, the enclosing NestedScrollView
				// is scrolled to it after a 350 ms delay rather than at once.
				if (hasFocus && (renderingOptions.allowCaptionEdit || renderingOptions.editMode)) {
					final NestedScrollView scrollView = GuiUtil.findParentViewByClass(contentPhotoCaptionEditText, NestedScrollView.class);
					if (scrollView != null) {
						postDelayed(new Runnable() {
							@Override
							public void run() {
								UIUtil.scrollToView(scrollView, contentPhotoCaptionEditText);
							}
						}, 350l);
					}
				}
				// Saving on focus loss happens only in caption-edit mode, not in full edit mode,
				// where updateModel reads the text instead. A save is signalled only if the
				// trimmed text differs from the stored caption. For example, stored "Hi" and typed
				// "Hi " trims to "Hi", so nothing is saved; stored empty and typed spaces also
				// saves nothing.
				if (renderingOptions.allowCaptionEdit && !renderingOptions.editMode) {
					String content = contentPhotoCaptionEditText.getText().toString().trim();
					if (hasFocus) {
						contentPhotoSaveCaptionButton.setVisibility(VISIBLE);
					} else {
						String oldContent = getCaption();
						if (TextUtils.isEmpty(oldContent)) {
							if (TextUtils.isEmpty(content)) return;
							signalSave();
						} else {
							if (oldContent.equals(content)) return;
							signalSave();
						}
					}
				}
			}
		});
		contentPhotoCaptionEditText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final NestedScrollView scrollView = GuiUtil.findParentViewByClass(contentPhotoCaptionEditText, NestedScrollView.class);
				if (scrollView != null) {
					postDelayed(new Runnable() {
						@Override
						public void run() {
							UIUtil.scrollToView(scrollView, contentPhotoCaptionEditText);
						}
					}, 350l);
				}

			}
		});

		contentPhotoSaveCaptionButton = findViewById(R.id.contentPhotoSaveCaptionButton);
		contentPhotoCaptionEditText.setVisibility(GONE);
		// The button only hides the keyboard; the save itself happens in the focus-loss branch
		// above.
		contentPhotoSaveCaptionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				UIUtil.hideSoftKeyboard(contentPhotoCaptionEditText);
			}
		});

		contentPhotoCaptionTheaterModeTextView = findViewById(R.id.contentPhotoCaptionTheaterModeTextView);
		contentPhotoCaptionTheaterModeEditCaptionTextView = findViewById(R.id.contentPhotoCaptionTheaterModeEditCaptionTextView);
		contentPhotoCaptionTheaterModeTextContainer = findViewById(R.id.contentPhotoCaptionTheaterModeTextContainer);
		contentPhotoCaptionTheaterModeTextContainer.setVisibility(GONE);
		contentPhotoCaptionTextView = findViewById(R.id.contentPhotoCaptionTextView);

		View playButton = findViewById(R.id.playButton);
		playButton.setVisibility(GONE);
		// Starts in the feed layout, where imageView is visible because renderingOptions is still
		// null; prepare switches modes later.
		setInTheaterMode(false);

		closeButton = findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The close button is visible only in edit mode, as set by render.
				if (editListener != null) {
					editListener.onDeleteRequested(model);
				}
			}
		});
		UIUtil.setupFocusLostKeyboardHandler(rootView);
	}

	public void setHeightHint(int heightHint) {
		this.heightHint = heightHint;
	}

	private IContentItemEditListener editListener;

	/**
	 * Theater mode gives the root, this view and the media container a shared MATCH_PARENT layout
	 * with weight 1 and a black container. Feed mode sets a 10dp top padding, the item background
	 * and WRAP_CONTENT. Either way, exactly one of the two image views ends up visible.
	 */
	private void setInTheaterMode(boolean inTheaterMode) {
		if (inTheaterMode) {
			rootView.setPadding(0, 0, 0, 0);
			rootView.setBackground(null);
			rootView.setBackgroundResource(0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.weight = 1;
			rootView.setLayoutParams(params);
			this.setLayoutParams(params);
			mediaContainer.setLayoutParams(params);
			mediaContainer.setBackgroundResource(R.color.black);
		} else {
			rootView.setPadding(0, (int) UIHelper.dpToPixel(10), 0, 0);
			rootView.setBackgroundResource(R.drawable.teamfeed_item_reverse_bg);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rootView.setLayoutParams(params);
			mediaContainer.setLayoutParams(params);
			mediaContainer.setBackground(null);
		}
		imageView.setVisibility(supportPinchToZoom() ? GONE : VISIBLE);
		imageViewTouch.setVisibility(supportPinchToZoom() ? VISIBLE : GONE);
	}

	/**
	 * Saves only in caption-edit mode: it copies the EditText into the model and then notifies the
	 * edit listener.
	 */
	private void signalSave() {
		if (renderingOptions.editMode) return;
		if (!renderingOptions.allowCaptionEdit) return;
		updateModel();
		if (editListener != null) {
			editListener.onItemUpdated(model);
		}
	}

	protected void onZoom(float zoomLevel) {
		if (zoomListener != null) zoomListener.onZoom(this, zoomLevel);
	}

	protected int getLayoutId() {
		return R.layout.content_photo_item;
	}

	@Override
	public void setMediaItemClickListener(MediaItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void updateModel() {
		// Does nothing unless one of the two editing flags is set; otherwise it stores the trimmed
		// EditText text.
		if (!renderingOptions.editMode && !renderingOptions.allowCaptionEdit) {
			return;
		}
		updateModelCaption(contentPhotoCaptionEditText.getText().toString().trim());
	}

	protected void updateModelCaption(String caption) {
		// Only a PhotoContentItemModel gets the caption, written to both its content caption and
		// its description; any other model is only re-rendered.
		if (model instanceof PhotoContentItemModel) {
			PhotoContentItemModel photoModel = (PhotoContentItemModel) model;
			photoModel.getContent().setCaption(caption);
			photoModel.setDescription(caption);
		}
		renderCaption();
	}

	@Override
	public void prepare(List<ContentItemBaseModel> dataModelList, int preferredWidth, ContentViewRenderingOptions renderingOptions) {
		this.renderingOptions = renderingOptions;
		setInTheaterMode(renderingOptions.inTheaterMode);
		// Only the first list element is used, and it is cast to the bitmap model.
		model = (ContentItemBitmapBaseModel) dataModelList.get(0);
		this.preparedWidth = preferredWidth;
		useBriefCaption = this.renderingOptions.useBriefCaption;
		// ratio is the source width over the target width, so width comes back to roughly the
		// prepared width. Example: a 2000x1500 photo with preferredWidth 1000 gives ratio 2.0,
		// width 1000 and height 750.
		float ratio = model.getWidth() / (float) preparedWidth;
		int width = Math.round((float) model.getWidth() / ratio);
		int height = calculateHeight(ratio);

		// In theater mode the zoom view fills the container centered, with the computed width as
		// its minimum; otherwise the plain image gets the exact computed size.
		if (supportPinchToZoom()) {

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			imageViewTouch.setMinimumWidth(width);
			imageViewTouch.setLayoutParams(params);
		} else {
			FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(width, height);
			imageLayoutParams.gravity = Gravity.CENTER;
			imageView.setLayoutParams(imageLayoutParams);
		}
		// Without a separator, this removes the padding and background that setInTheaterMode
		// applied.
		if (!this.renderingOptions.withSeparator) {
			rootView.setPadding(0, 0, 0, 0);
			rootView.setBackground(null);
			rootView.setBackgroundResource(0);
		}
		this.preferredHeight = height;
	}

	/**
	 * A subclass can override this to change the layout height; render computes its load height
	 * separately.
	 */
	protected int calculateHeight(float ratio) {
		return Math.round((float) model.getHeight() / ratio);
	}

	/**
	 * Pinch-to-zoom is on exactly when in theater mode, and off before prepare.
	 */
	protected boolean supportPinchToZoom() {
		return renderingOptions != null && renderingOptions.inTheaterMode;
	}

	@Override
	public int getPreferredWidth() {
		return preparedWidth;
	}

	@Override
	public int getPreferredHeight() {
		return heightHint <= 0 ? preferredHeight : heightHint;
	}

	@Override
	public void render() {
		if (renderingOptions.editMode) {
			closeButton.setVisibility(VISIBLE);
		} else {
			closeButton.setVisibility(GONE);
		}
		if (supportPinchToZoom()) {
			if (heightHint > 0) {
				imageViewTouch.setMinimumHeight(heightHint);
			}
		}
		// Recomputes the height as model height over ratio directly, not through calculateHeight,
		// so an override of calculateHeight changes the layout size but not the requested load
		// size.
		float ratio = model.getWidth() / (float) preparedWidth;
		int height = Math.round((float) model.getHeight() / ratio);
		ImageView targetImageView = supportPinchToZoom() ? imageViewTouch : imageView;
		// Loads into whichever image view is visible, with placeholder and broken-image drawables,
		// the theme flag and the center-crop choice.
		LoadImageSupport.load(targetImageView
				, getBitmapURL(), preparedWidth, height
				, R.drawable.ic_more_horiz_black_48dp, R.drawable.ic_broken_image_black_48dp
				, renderingOptions.lightTheme, useCenterCrop());
		renderCaption();
	}

	protected String getBitmapURL() {
		return model.getBitmapURL();
	}

	/**
	 * Picks one of three caption layouts. Theater mode shows the theater text plus an optional
	 * edit link. Feed mode with editing allowed shows the EditText. Otherwise feed mode shows a
	 * read-only TextView, hidden when the caption is empty.
	 */
	protected void renderCaption() {
		String caption = getCaption();
		boolean isCaptionEmpty = TextUtils.isEmpty(caption);
		if (renderingOptions.inTheaterMode) {
			contentPhotoCaptionEditText.setVisibility(GONE);
			contentPhotoCaptionTextView.setVisibility(GONE);
			contentPhotoCaptionTheaterModeTextContainer.setVisibility(VISIBLE);
			setCaptionInTheaterMode(caption);
			if (supportCaption() && (renderingOptions.editMode || renderingOptions.allowCaptionEdit)) {
				contentPhotoCaptionTheaterModeEditCaptionTextView.setVisibility(VISIBLE);
				contentPhotoCaptionTheaterModeEditCaptionTextView.setOnClickListener(editCaptionClickListener);
				// The link reads "Add a caption..." in white when the caption is empty, and "Edit
				// caption" in blue otherwise.
				if (isCaptionEmpty) {
					contentPhotoCaptionTheaterModeEditCaptionTextView.setText("Add a caption...");
				} else {
					contentPhotoCaptionTheaterModeEditCaptionTextView.setText("⸻ Edit caption");
				}
				contentPhotoCaptionTheaterModeEditCaptionTextView.setTextColor(ContextCompat.getColor(getContext(), isCaptionEmpty ? R.color.primary_white : R.color.blue_ocean));
			} else {
				contentPhotoCaptionTheaterModeEditCaptionTextView.setVisibility(GONE);
				contentPhotoCaptionTheaterModeEditCaptionTextView.setOnClickListener(null);
			}
		} else {
			contentPhotoCaptionTheaterModeTextContainer.setVisibility(GONE);
			if (supportCaption() && (renderingOptions.editMode || renderingOptions.allowCaptionEdit)) {
				contentPhotoCaptionEditText.setVisibility(VISIBLE);
				// getCaption can return null when the detail holds no caption, in which case the
				// EditText keeps its current text.
				if (caption != null) {
					contentPhotoCaptionEditText.setText(TextUtils.isEmpty(caption) ? "" : caption);
				}
				contentPhotoCaptionTextView.setVisibility(GONE);
			} else {
				contentPhotoCaptionEditText.setVisibility(GONE);
				if (isCaptionEmpty) {
					contentPhotoCaptionTextView.setVisibility(GONE);
				} else {
					contentPhotoCaptionTextView.setText(caption);
					contentPhotoCaptionTextView.setVisibility(VISIBLE);
					// A brief caption is cut to two lines at the preferred width with a "See more"
					// link. The link sets the full text directly and leaves useBriefCaption
					// unchanged.
					if (renderingOptions.useBriefCaption) {
						GuiUtil.setTextWithLengthLimitation(contentPhotoCaptionTextView,
								caption,
								getPreferredWidth(),
								2, "See more",
								ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getContext().getTheme()),
								new Runnable() {
									@Override
									public void run() {
										contentPhotoCaptionTextView.setText(caption);
									}
								});
					}
				}
			}
		}
	}

	/**
	 * A missing content detail yields an empty string. The cast assumes the model is a
	 * PhotoContentItemModel.
	 */
	protected String getCaption() {
		PhotoContentItemDetail photoContentItemDetail = ((PhotoContentItemModel) model).getContent();
		String caption = photoContentItemDetail == null ? "" : photoContentItemDetail.getCaption();
		return caption;
	}

	private void setCaptionInTheaterMode(String caption) {

		// The shortening is posted so that it runs after layout, when the text view's measured
		// width is known. "See more" turns off brief mode and redraws; in full mode, tapping the
		// text turns brief mode back on.
		if (useBriefCaption) {
			contentPhotoCaptionTheaterModeTextView.setOnClickListener(null);
			post(new Runnable() {
				@Override
				public void run() {
					GuiUtil.setTextWithLengthLimitation(contentPhotoCaptionTheaterModeTextView,
							caption,
							contentPhotoCaptionTheaterModeTextView.getMeasuredWidth(),
							2, "See more",
							ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getContext().getTheme()),
							new Runnable() {
								@Override
								public void run() {
									useBriefCaption = false;
									renderCaption();
								}
							});
				}
			});

		} else {
			contentPhotoCaptionTheaterModeTextView.setText(caption);
			contentPhotoCaptionTheaterModeTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					useBriefCaption = true;
					renderCaption();
				}
			});
		}
	}

	@Override
	public void destroy() {
		// Cancels any pending load for the Target kept in the visible image view's attached_object
		// tag.
		ImageView targetImageView = supportPinchToZoom() ? imageViewTouch : imageView;
		CoreAppService.getInstance().getImageLoader().cancel((Target) targetImageView.getTag(R.id.attached_object));
	}

	protected IZoomableContentItemView.IZoomListener zoomListener = null;

	@Override
	public void setZoomListener(IZoomableContentItemView.IZoomListener listener) {
		this.zoomListener = listener;
	}

	@Override
	public void setEditEventListener(IContentItemEditListener listener) {
		this.editListener = listener;
	}

	@Override
	public List<ContentItemBaseModel> getAssociatedModels() {
		// Returns a fixed-size single-element list holding the model.
		return Arrays.asList(model);
	}

	/**
	 * Opens a multiline edit dialog titled ADD or EDIT CAPTION depending on whether the current
	 * caption is blank.
	 */
	private OnClickListener editCaptionClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			String oldContent = PhotoContentItemView.this.getCaption();
			String title = (oldContent == null || oldContent.trim().isEmpty()) ? "ADD CAPTION" : "EDIT CAPTION";
			GuiUtil.editMultilineText(getContext(), title, getResources().getString(R.string.label_save), getCaption(), new IHandler<String>() {
				@Override
				public void handle(String newCaption) {
					// On save it re-checks the editing flags, updates the model, refreshes the
					// theater text, notifies the listener and redraws; renderCaption then sets the
					// theater text again.
					if (!renderingOptions.editMode && !renderingOptions.allowCaptionEdit) {
						return;
					}
					updateModelCaption(newCaption);
					setCaptionInTheaterMode(newCaption);
					if (editListener != null) {
						editListener.onItemUpdated(model);
					}
					renderCaption();
				}
			});
		}
	};

	/**
	 * Subclass hook; returning false hides every caption editor. The base class allows captions.
	 */
	protected boolean supportCaption() {
		return true;
	}

	/**
	 * Subclass hook passed to the image loader; the base class always center-crops.
	 */
	protected boolean useCenterCrop() {
		return true;
	}

}
