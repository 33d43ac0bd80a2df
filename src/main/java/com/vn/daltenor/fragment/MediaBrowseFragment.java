/*
 * Shows a bottom-sheet picker of the device's photos, videos or both, grouped into folders taken
 * from MediaStore. The builder hands callbacks and the image loader to the fragment through
 * setters, and it puts the scalar options into the arguments bundle, which onViewCreated reads
 * back. onViewCreated wires the toolbar, the folder spinner and the media grid, then hides the
 * root view. onStart runs getMediaProviders through Invoker, fills the spinner and calls
 * loadMedia(null) to show every item. Picking a spinner entry reloads the grid from that folder,
 * and the done item passes the selected items to the selection listener before dismissing.
 */
package com.vn.daltenor.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.SimpleArrayMap;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.iinterface.IFilterSource;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.util.SimpleArrayMapUtil;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.Filter;
import com.vn.daltenor.widget.MediaView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The fields set through setters must be in place before onViewCreated runs, because the toolbar
 * item visibility and the grid's image loader are decided there.
 */
public class MediaBrowseFragment extends BottomSheetDialogFragment {
    private static final String EXTRA_RES_ID = "extra_res_id";
    IImageLoader imageLoader;
	public static final String SELECTION_MODE = "selectionMode";
    public static final String MEDIA_TYPE = "mediaType";
    public static final String ALLOW_CAPTURE = "allowCapture";
    private static final String DEFAULT_RES_ID = "default_res_id";
    private static final String ERROR_RES_ID = "error_res_id";
	/**
	 * Passed to Invoker only for the folder query in onStart, while loadMedia runs its task with a
	 * null watcher.
	 */
	IProgressWatcher watcher;
	/**
	 * Starts as All and is replaced from the arguments in onViewCreated; getMediaProviders and the
	 * capture icon choice both read it.
	 */
	MediaType mediaType = MediaType.All;
	Spinner mediaSourceSpinner;
	MediaView mediaView;
	View noItemsView;
	private IAction selectionListener;

	private Runnable captureRequestTask;
	private Runnable extraTask;
	/**
	 * Used only when greater than 0; otherwise the extra menu item keeps the icon from the menu
	 * resource.
	 */
	private int extraTaskIconResId;
    boolean allowCapture = false;

	public void setWatcher(IProgressWatcher watcher) {
		this.watcher = watcher;
	}

	public void setImageLoader(IImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.media_browse_view, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Toolbar toolbar = view.findViewById(R.id.toolbar);
		noItemsView = view.findViewById(R.id.noItemsView);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		toolbar.inflateMenu(R.menu.media);
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The listener receives -1 and the current selection list, and the sheet is
				// dismissed even when no listener is set.
				if (item.getItemId() == R.id.media_select_done) {
					if (selectionListener != null) {
						selectionListener.onAct(-1, mediaView.getSelectedsData());
					}
					dismiss();
                    return true;
				} else if (item.getItemId() == R.id.media_capture) {
					// The capture task runs before dismiss(), so it starts while the fragment is
					// still attached.
					if (captureRequestTask != null) {
						//attempt to capture a picture
						captureRequestTask.run();
					}
					dismiss();
                    return true;
				} else if (item.getItemId() == R.id.media_extra) {
                    if (extraTask != null) {
                        extraTask.run();
                    }
                    dismiss();
                    return true;
                }
				// Returning false for any other item leaves it to the toolbar's default handling.
				return false;
			}
		});

		mediaSourceSpinner = view.findViewById(R.id.folderSwitchSpinner);
		mediaSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Any selection that is not a MediaProvider, such as a null entry, is passed as
				// null, which loadMedia treats as all folders merged.
				Object selected = mediaSourceSpinner.getSelectedItem();
				loadMedia(selected instanceof MediaProvider ? (MediaProvider) selected : null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mediaSourceSpinner.setValueProvider(new Spinner.IValueProvider() {
			@Override
			public String provide(int position, Object value) {
				// A null value is labelled "All", and a provider shows its name and item count,
				// for example "Camera (12)"; a folder with a null name is formatted as "null
				// (12)".
				if (value == null) return "All";
				if (value instanceof MediaProvider) {
					MediaProvider albumBucket = (MediaProvider) value;
					return String.format("%s (%d)", albumBucket.name(), albumBucket.getMediaItems().size());
				}
				return "N/A";
			}

			@Override
			public String provideSelected(int position, Object value) {
				return provide(position, value);
			}
		});
		mediaSourceSpinner.setSupportExtraItem(true);

		mediaView = view.findViewById(R.id.mediaView);
		mediaView.setImageLoader(imageLoader);
        mediaView.setItemChangedListener(new AbstractSelectionView.ISelectionItemChangedListener() {
            @Override
            public void onSelectionItemChange(boolean hasSelection) {
                // The done item is enabled only while at least one item is selected, so the
                // listener is never handed an empty selection from this button.
                MenuItem doneItem = toolbar.getMenu().findItem(R.id.media_select_done);
                if (doneItem != null) {
                    List<MediaView.MediaItem> data = mediaView.getSelectedsData();
                    doneItem.setEnabled(data != null && data.size() > 0);
                }
            }
        });
		// Without arguments, mediaType stays All and the grid keeps its own selection mode and
		// resource ids. valueOf throws IllegalArgumentException if a stored name does not match a
		// constant.
		Bundle args = getArguments();
		if (args != null) {
            SectionListView.SelectionMode selectionMode = SectionListView.SelectionMode.valueOf(args.getString(SELECTION_MODE, SectionListView.SelectionMode.None.name()));
			mediaView.setSelectionMode(selectionMode);

			allowCapture = args.getBoolean(ALLOW_CAPTURE, false );

			this.mediaType = MediaType.valueOf(args.getString(MEDIA_TYPE, MediaType.All.name()));
            mediaView.setDefaultResId(args.getInt(DEFAULT_RES_ID, 0));
            mediaView.setErrorResId(args.getInt(ERROR_RES_ID, 0));
		}


		// The capture item is shown only when both allowCapture and a capture task are set. Photo
		// mode gets the camera icon, while Video and All get the video camera icon.
		MenuItem captureItem = toolbar.getMenu().findItem(R.id.media_capture);
		if (captureItem!= null && captureRequestTask != null) {
			captureItem.setVisible(allowCapture && captureRequestTask != null);
            Log.d("CAPTURE", "Allow capture: " + captureItem.isVisible());
            if (captureItem.isVisible()) {
                int resId = this.mediaType == MediaType.Photo ? R.drawable.ic_photo_camera_black_24dp : R.drawable.ic_videocam_black_24dp;
                captureItem.setIcon(AppCompatResources.getDrawable(getContext(), resId));
            }
		}

		MenuItem extraItem = toolbar.getMenu().findItem(R.id.media_extra);
		if (extraItem!= null) {
			// The extra item is visible only when an extra task was set.
			extraItem.setVisible(extraTask != null);
            if (extraItem.isVisible() && extraTaskIconResId > 0) {
                extraItem.setIcon(AppCompatResources.getDrawable(getContext(), extraTaskIconResId));
            }
		}

		// The root stays hidden until the background query in onStart finishes, so the empty
		// picker is not shown while folders load.
		view.setVisibility(View.GONE);
	}

	/**
	 * Store the callbacks without re-checking the menu, so they must be set before the view is
	 * created for their menu items to appear.
	 */
	public void setCaptureRequestTask(Runnable captureRequestTask) {
		this.captureRequestTask = captureRequestTask;
	}

	public void setExtraTask(Runnable extraTask) {
		this.extraTask = extraTask;
	}

	public void setExtraTaskIconResId(int extraTaskIconResId) {
        this.extraTaskIconResId = extraTaskIconResId;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Media is queried in the background and the UI is updated afterward. updateUIImpl returns
		// early if the view no longer exists when the task completes.
		Invoker.invoke(new Task.SimpleTask() {
			// Holds the query result between operateImpl and updateUIImpl.
			List<Object> mediaProviders;

			@Override
			protected void operateImpl() throws Exception {
				mediaProviders = getMediaProviders();
			}

			@Override
			protected void updateUIImpl() {
				View view = getView();
				if (view == null) return;
				view.setVisibility(View.VISIBLE);
				// The spinner gets the folder list first, because loadMedia(null) reads the
				// spinner's items to merge all folders.
				mediaSourceSpinner.setItemList(mediaProviders);
				loadMedia(null);
			}
		}, watcher);
	}

	/**
	 * Builds one ExternalMediaBucketProvider per folder name, in sorted name order, from the
	 * folder-to-items maps that getAlbumBuckets returns. Each provider gets its own copy of the
	 * folder's list.
	 */
	List<Object> getMediaProviders() {
		List<Object> mediaProviders = new ArrayList<>();

		Log.d("MEDIA", "Getting media for " + this.mediaType);
		SimpleArrayMap<String, List<MediaView.MediaItem>> buckets;
		// In All mode, photo and video buckets are merged into one map. When both have a folder
		// with the same name, the video items are appended to the photo list of that folder.
		if (this.mediaType == MediaType.All) {
			buckets = new SimpleArrayMap<>();
			// The photo lists are put in by reference, so adding video items below extends those
			// same lists.
			buckets.putAll(getAlbumBuckets(getContext(), MediaType.Photo));
			SimpleArrayMap<String, List<MediaView.MediaItem>> videoBuckets = getAlbumBuckets(getContext(), MediaType.Video);
			for (int i = 0; i < videoBuckets.size(); i++) {
				List<MediaView.MediaItem> existing = buckets.get(videoBuckets.keyAt(i));
				if (existing != null) existing.addAll(videoBuckets.valueAt(i));
				else buckets.put(videoBuckets.keyAt(i), videoBuckets.valueAt(i));
			}
		} else {
			buckets = getAlbumBuckets(getContext(), this.mediaType);
		}
		List<String> bucketKeys = SimpleArrayMapUtil.toKeys(buckets);
		// Bucket names are sorted so the spinner order stays stable. A null folder name from the
		// cursor sorts first.
		Collections.sort(bucketKeys, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				// For example, a null and b "Camera" return -1, a "Camera" and b null return 1,
				// and two nulls return 0; otherwise names compare case-sensitively, so "Zoo" comes
				// before "album".
				if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
				return a.compareTo(b);
			}
		});
		for (String bucketKey: bucketKeys) {
			List<MediaView.MediaItem> mediaItems = buckets.get(bucketKey);
			// A null list from the map becomes an empty list in the provider, so the size log
			// below never sees null.
			ExternalMediaBucketProvider bucketProvider = new ExternalMediaBucketProvider(bucketKey, mediaItems);
			Log.d("MEDIA", "Bucket " + bucketKey + ", " + mediaItems.size());
			mediaProviders.add(bucketProvider);
		}

		return mediaProviders;
	}

	/**
	 * Spinner entry for one storage folder; its name may be null or empty when MediaStore had no
	 * folder name for the rows.
	 */
	public class ExternalMediaBucketProvider implements MediaProvider {
		String name;
		List<MediaView.MediaItem> mediaItems = new ArrayList<>();

		public ExternalMediaBucketProvider(String bucketName, List<MediaView.MediaItem> mediaItems) {
			this.name = bucketName;
			// Copies the list, so later changes to the map's list do not change what this provider
			// returns.
			this.mediaItems = mediaItems == null ? new ArrayList<MediaView.MediaItem>() : new ArrayList<>(mediaItems);
		}

		@Override
		public String name() {
			return name;
		}

		@Override
		public List<MediaView.MediaItem> getMediaItems() {
			return mediaItems;
		}
	}

	/**
	 * Queries MediaStore for images when mediaType is Photo and for videos otherwise, then groups
	 * each row with a non-empty path into a list keyed by folder name. Rows come newest DATE_TAKEN
	 * first, so each list keeps that order. For videos, a second pass loads a Bitmap thumbnail for
	 * each item. The cursor is closed in the finally block, and any exception thrown goes to the
	 * caller.
	 */
	private SimpleArrayMap<String, List<MediaView.MediaItem>> getAlbumBuckets(Context context, MediaType mediaType) {
		SimpleArrayMap<String, List<MediaView.MediaItem>> buckets = new SimpleArrayMap<>();

		Uri uri;
		String[] projection;
		String sortOrder;
		Cursor cursor = null;
		int column_index_data;
		int column_index_folder_name;
		int column_index_datetaken;
		int column_index_id;
        int column_index_size;
		// Stays -1 for photos, so the duration is read only in the video branch.
		int column_index_duration = -1;
		int column_index_dateAdded;
		int column_index_dateModified;
		String absolutePathOfImage;
		// Created only for videos; it maps each row's _ID to its item for the thumbnail pass.
		SimpleArrayMap<Integer, MediaView.MediaItem> ids = null;

		boolean isPhoto = mediaType == MediaType.Photo;

		uri = isPhoto ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

		projection = isPhoto ? new String[]{
				MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.DATE_TAKEN,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns._ID

		}: new String[] {
				MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID,
				MediaStore.Video.Media.DATE_TAKEN,
				MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.SIZE, MediaStore.Video.Media._ID};

		// Newest first by date taken, so the lists built below and the thumbnail pass follow that
		// order.
		sortOrder = (isPhoto ? MediaStore.Images.Media.DATE_TAKEN: MediaStore.Video.Media.DATE_TAKEN) + " DESC";

		try {
			// With no selection, every row of the collection is returned; a null cursor yields an
			// empty map.
			cursor = context.getContentResolver().query(uri, projection, null,
					null, sortOrder);

			if (cursor != null) {
				// DATA is required and throws IllegalArgumentException if absent, while every
				// other column index is -1 when missing, and the reads below then use defaults.
				column_index_data = cursor
						.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
				column_index_folder_name = cursor
						.getColumnIndex(isPhoto ? MediaStore.Images.Media.BUCKET_DISPLAY_NAME : MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
				column_index_datetaken = isPhoto ? cursor
						.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
						:
						cursor
								.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
				column_index_id = cursor
						.getColumnIndex(isPhoto ? MediaStore.Images.Media._ID : MediaStore.Video.Media._ID);
				column_index_size = cursor
						.getColumnIndex(isPhoto ? MediaStore.Images.Media.SIZE : MediaStore.Video.Media.SIZE);
				if (!isPhoto) {
					column_index_duration = cursor
							.getColumnIndex(MediaStore.Video.Media.DURATION);

					ids = new SimpleArrayMap<>();
				}
				column_index_dateAdded = cursor
						.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
				column_index_dateModified = cursor
						.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);

				List<MediaView.MediaItem> imagelist;
				while (cursor.moveToNext()) {
					absolutePathOfImage = column_index_data >= 0 ? cursor.getString(column_index_data): "";
					// An empty string is used when the column is missing, but getString can still
					// return null for a row, which gives a null map key.
					String folderName = column_index_folder_name >= 0 ? cursor.getString(column_index_folder_name) : "";
					// DATE_TAKEN is read with getLong as milliseconds and the other dates are treated
					// as seconds. Those are multiplied by 1000 to get milliseconds, so 1700000000 becomes
					// 1700000000000. A column that is missing gives 0, which becomes the epoch
					// date.
					long dateTaken = column_index_datetaken >= 0 ? cursor.getLong(column_index_datetaken) : 0l;
					long dateAdded = column_index_dateAdded >= 0 ? cursor.getInt(column_index_dateAdded) : 0l;
					long dateModified = column_index_dateModified >= 0 ? cursor.getInt(column_index_dateModified) : 0l;
                    int id = column_index_id >= 0 ? cursor.getInt(column_index_id): 0;
                    long size = column_index_size >= 0 ? cursor.getLong(column_index_size) : 0l;


					// Columns are read first, but a row with a null or empty path is dropped here,
					// so it never creates a folder entry.
					if (TextUtils.isEmpty(absolutePathOfImage)) continue;

					// Folder lists are created the first time a name is seen.
					imagelist = buckets.get(folderName);
					if (imagelist == null) {

						imagelist = new ArrayList<>();
						buckets.put(folderName, imagelist);
					}


					MediaView.MediaItem mediaItem = new MediaView.MediaItem();
                    mediaItem.setSize(size);
					mediaItem.setDateTaken(new Date(dateTaken));
					mediaItem.setDateAdded(new Date(dateAdded * 1000));
					mediaItem.setLastModified(new Date(dateModified * 1000));
					mediaItem.setPath(absolutePathOfImage);
					// Photos load from their file path through the image loader; videos get a
					// decoded Bitmap in the thumbnail pass instead.
					if (isPhoto) {
						mediaItem.setThumbnailUrl(absolutePathOfImage);
					} else {
						ids.put(id, mediaItem);

						long duration = column_index_duration >= 0 ? cursor.getLong(column_index_duration) : 0l;
						mediaItem.setDuration(duration);
					}
					// Each item records Photo or Video, never All, even when the two kinds are
					// merged later.
					mediaItem.setMediaType(mediaType);

					imagelist.add(mediaItem);
				}

				// Runs only for videos that produced at least one item, and it stays inside the
				// try block, so the cursor is closed only after all thumbnails are loaded.
				if (ids != null && ids.size() > 0) {
					//try loading all thumbnails
					BitmapFactory.Options dummyOptions = new BitmapFactory.Options();
					dummyOptions.inDither = false;
					dummyOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
					for (Integer id: SimpleArrayMapUtil.toKeys(ids)) {
						// Asks MediaStore for the small thumbnail by row id; a null result
						// triggers the frame fallback below.
						Bitmap  bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, dummyOptions);
						MediaView.MediaItem item = ids.get(id);
						if (item != null) {
                            if (bitmap == null) {
                                // fall back to a frame of the video itself
                                try {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(item.getPath());
                                    // If the retriever throws, the error is printed and the item
                                    // gets a null thumbnail.
                                    bitmap = retriever.getFrameAtTime();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            item.setThumbnail(bitmap);
						}
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return buckets;
	}

	/**
	 * Type of the spinner entries; loadMedia reads only getMediaItems from it.
	 */
	public interface MediaProvider  {
		String name();

		List<MediaView.MediaItem> getMediaItems();
	}

	public interface onRequestCapture {
		void requestCapture(boolean allowCapture);
	}

	public enum MediaType {
		Video, Photo, All
	}
	/**
	 * Clears the grid, then collects items either from the given provider or, when it is null,
	 * from every MediaProvider in the spinner. The items are sorted newest lastModified first and
	 * handed to the grid. For example, modified times of 10 s, 30 s and null come out as 30 s, 10
	 * s, null.
	 */
	private void loadMedia(MediaProvider provider) {
		mediaView.reset();

		Invoker.invoke(new Task<Void, List<MediaView.MediaItem>>() {


			@Override
			public List<MediaView.MediaItem> operate(Void... voids) throws Exception {
				List<MediaView.MediaItem> data = new ArrayList<>();
				if (provider == null) {
					// Spinner entries that are not MediaProvider instances, including null, add
					// nothing.
					for (Object oprovider : mediaSourceSpinner.getItems()) {
						if (oprovider == null) continue;
						if (oprovider instanceof MediaProvider) {
							List<MediaView.MediaItem> items = ((MediaProvider) oprovider).getMediaItems();
							if (items != null) data.addAll(items);
						}
					}
				} else {
					List<MediaView.MediaItem> items = provider.getMediaItems();
					if (items != null) data.addAll(items);
				}

				Log.d("MEDIA", "Media size " + data.size());
				for(MediaView.MediaItem item: data) {
					Log.d("MEDIA", "Item " + item);
				}

				Collections.sort(data, new Comparator<MediaView.MediaItem>() {
					@Override
					public int compare(MediaView.MediaItem o1, MediaView.MediaItem o2) {
						Date d1 = o1.getLastModified();
						Date d2 = o2.getLastModified();
						if (d1 == null && d2 == null) return 0;
						if (d1 != null && d2 == null) return -1;
						if (d1 == null && d2 != null) return 1;
						// Arguments are reversed for descending order, and items without a date
						// always sort after dated ones.
						return d2.compareTo(d1);
					}
				});

				return data;
			}

			@Override
			public void updateUI(final List<MediaView.MediaItem> mediaItems) {
				// With no items, the source is not replaced, so the grid stays reset and hidden
				// while noItemsView is shown.
				boolean hasData = mediaItems != null && mediaItems.size() > 0;

				if (hasData) {
					mediaView.setSource(new IFilterSource<MediaView.MediaItem>() {
						@Override
						public List<MediaView.MediaItem> allItems() {
							return mediaItems;
						}

						@Override
						public boolean accept(MediaView.MediaItem item, Filter filter) {
							// Every item passes this filter.
							return true;
						}

						@Override
						public List<MediaView.MediaItem> filter(Filter filter) {
							return null;
						}
					});

					mediaView.render();
				}


				mediaView.setVisibility(hasData ? View.VISIBLE: View.GONE);
				noItemsView.setVisibility(hasData ? View.GONE: View.VISIBLE);
			}
		}, (IProgressWatcher) null);
	}

	public void setSelectionListener(IAction selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * Collects picker options with defaults of Exclusive selection, All media types and no
	 * capture. build() sets object-valued options directly on the fragment and stores names, flags
	 * and resource ids in its arguments.
	 */
	public static class MediaBrowseBuilder {
		IProgressWatcher watcher;
		private Runnable extraTask;
		private int extraTaskResId;
		MediaType mediaType = MediaType.All;
		SectionListView.SelectionMode selectionMode;
        boolean allowCapture = false;

        int defaultResId, errorResId;
		IAction mediaSelectionListener;
		IImageLoader imageLoader;
		Runnable captureRequestTask = null;

		public MediaBrowseBuilder() {
			this.selectionMode = SectionListView.SelectionMode.Exclusive;
		}

		public MediaBrowseBuilder setWatcher(IProgressWatcher watcher) {
			this.watcher = watcher;
			return this;
		}

		public MediaBrowseBuilder setMediaType(MediaType mediaType) {
			this.mediaType = mediaType;
			return this;
		}

		public MediaBrowseBuilder setMediaSelectionListener(IAction selectionListener) {
			this.mediaSelectionListener = selectionListener;
			return this;
		}

		/**
		 * false gives Exclusive, never None; None is used only when the fragment has no arguments
		 * at all.
		 */
		public MediaBrowseBuilder setMultipleSelection(boolean multipleSelection) {
            this.selectionMode = multipleSelection ? SectionListView.SelectionMode.MultiSelection : SectionListView.SelectionMode.Exclusive;
			return this;
		}

		public MediaBrowseBuilder setImageLoader(IImageLoader imageLoader) {
			this.imageLoader = imageLoader;
			return this;
		}

		public MediaBrowseBuilder setCaptureRequestTask(Runnable task) {
			this.captureRequestTask = task;
			return this;
		}

        public MediaBrowseBuilder allowCapture(boolean allowCapture) {
            this.allowCapture = allowCapture;
            return this;
        }

		public MediaBrowseBuilder defaultResId(int resId) {
			this.defaultResId = resId;
			return this;
		}

		public MediaBrowseBuilder extraTaskResId(int resId) {
			this.extraTaskResId = resId;
			return this;
		}

		public MediaBrowseBuilder errorResId(int resId) {
            this.errorResId = resId;
            return this;
        }

		/**
		 * Callbacks go through setters rather than the bundle, so only the bundled options are
		 * available again if the fragment is recreated from its arguments.
		 */
		public MediaBrowseFragment build() {
			MediaBrowseFragment fragment = new MediaBrowseFragment();
			fragment.setImageLoader(imageLoader);
			fragment.setSelectionListener(mediaSelectionListener);
			fragment.setWatcher(watcher);
			fragment.setCaptureRequestTask(this.captureRequestTask);
			fragment.setExtraTask(this.extraTask);
            fragment.setExtraTaskIconResId(this.extraTaskResId);

			Bundle args = new Bundle();
			// Enum names are stored so that valueOf in onViewCreated can turn them back into
			// constants.
			args.putString(SELECTION_MODE, selectionMode.name());
			args.putString(MEDIA_TYPE, mediaType.name());
			args.putBoolean(ALLOW_CAPTURE, allowCapture);
            args.putInt(DEFAULT_RES_ID, defaultResId);
            args.putInt(ERROR_RES_ID, errorResId);
            args.putInt(EXTRA_RES_ID, extraTaskResId);
			fragment.setArguments(args);

			return fragment;
		}

		public MediaBrowseBuilder setExtraTask(Runnable task) {
			this.extraTask = task;
			return this;
		}
	}
}
