/*
 * A LinearLayout that hosts an EViewPager and shows one page per item of a list. The adapter
 * builds each page either by inflating getItemLayoutId or by calling getItemView, then binds it
 * through setupView. Pages that are currently built are kept in mapViews, keyed by position. When
 * the page for the last item is built, or when setItems runs, checkLoadNext asks getLoader for the
 * next page through Invoker, then appends the result and refreshes the adapter. Touches pass
 * through mOnInterceptTouchEvent and mOnTouchEvent before the pager's own handling, and these
 * report a swipe past the first or last page to an OnSwipeOutListener.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SimpleArrayMap;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPager<T> extends android.widget.LinearLayout {
	private IProgressWatcher progressIndicator;

	/**
	 * The number of items asked for in each loadNext call. It defaults to 1.
	 */
	protected int pageSize = 1;
	private Loader<T> loader;
	private List<T> items;
	private ICancelableTask task;
	/**
	 * The page index passed to the next loadNext call. It grows by one only when a non-empty page
	 * arrives, and setItems and reset set it back to 0.
	 */
	private int nextPageIndex;
	PageIndicator pageIndicator;
	/**
	 * Set while a page request is in flight, so that checkLoadNext never starts a second request.
	 */
	private boolean isLoading;
	/**
	 * Set once a page comes back null or empty, which stops all later loading. Only reset clears
	 * it.
	 */
	private boolean noResult;

	/**
	 * Maps a position to its page view. Entries are added in instantiateItem and removed in
	 * destroyItem, so only positions the pager currently keeps built have an entry.
	 */
	SimpleArrayMap<Integer, View> mapViews = new SimpleArrayMap<Integer, View>();

	private Handler handler;

	public void setOffscreenPageLimit(int limit) {
		pager.setOffscreenPageLimit(limit);
	}

	public SimpleArrayMap<Integer, View> getMapViews() {
		return mapViews;
	}

	/**
	 * Returns null when there are no items yet or the position is out of range. For example, pos 3
	 * with 3 items gives null.
	 */
	public T getItemAt(int pos) {
		T data = null;

		if (items == null) {
			return null;
		}
		if (pos < 0 || pos >= items.size()) {
			return null;
		}

		data = items.get(pos);

		return data;
	}

	public void setPageTransformer(boolean reverseDrawingOrder,
			androidx.viewpager.widget.ViewPager.PageTransformer transformer) {
		pager.setPageTransformer(reverseDrawingOrder, transformer);
	}

	public ViewPager(Context context) {
		super(context);
		init();
	}

	public ViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	float x = 0;

	/**
	 * Records the x of each touch-down so that mOnTouchEvent can compare the release point with
	 * it. It always returns true, so the pager's own intercept logic still runs.
	 */
	public boolean mOnInterceptTouchEvent(MotionEvent event) {
	  final int action = event.getAction();
	  switch (action & MotionEvent.ACTION_MASK) {
	  case MotionEvent.ACTION_DOWN:
	    mStartDragX = event.getX();
	    break;
	  }
	  return true;
	}

	/**
	 * On release from the first page, ending to the right of the down point reports a start
	 * swipe-out. On release from the last page, ending to the left reports an end swipe-out. With
	 * a single page both tests apply. It always returns true, so the pager also handles the event.
	 */
	public boolean mOnTouchEvent(MotionEvent event) {
	  // Swipe-out is only reported from the first or the last page.
	  if(pager.getCurrentItem()==0 || pager.getCurrentItem()==pager.getAdapter().getCount()-1){
	    final int action = event.getAction();
	    float x = event.getX();
	    switch (action & MotionEvent.ACTION_MASK) {
	    case MotionEvent.ACTION_DOWN:
	      break;
	    case MotionEvent.ACTION_MOVE:
	      break;
	    case MotionEvent.ACTION_UP:
	      if(pager.getCurrentItem()==0 && x>mStartDragX){
	          onSwipeOutAtStart();
	      }
	      if(pager.getCurrentItem()==pager.getAdapter().getCount()-1 && x<mStartDragX){
	         onSwipeOutAtEnd(); 
	      }
	      break;
	    }

	  }else{
	    mStartDragX=0;
	  }
	  return true;
	}


	/**
	 * The handler is created in init without a Looper, so this posts to the thread that
	 * constructed the view.
	 */
	public void runOnUiThread(Runnable r) {
		handler.post(r);
	}

	public androidx.viewpager.widget.ViewPager getPager() {
		return pager;
	}

	public void swipeLock(boolean lock) {
		pager.setSwipeLocked(lock);
	}

	/**
	 * Every constructor calls this. Because the overridable getPageIndicator runs during
	 * construction, a subclass override runs before the subclass's own fields are initialised.
	 */
	private void init() {
		handler = new Handler();

		// Each event reaches the hook first, and the pager's own handling runs only when the hook
		// returns true.
		pager = new EViewPager(getContext()) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				if (!mOnInterceptTouchEvent(ev)) {
					return false;
				}
				return super.onInterceptTouchEvent(ev);
			}
			
			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				if (!mOnTouchEvent(ev)) {
					return false;
				}
				return super.onTouchEvent(ev);
			}
		};

		pagerAdapter = new PagerAdapter() {
			@Override
			public void finishUpdate(ViewGroup container) {
				super.finishUpdate(container);
				onFinishUpdate(container);
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View)object);
				// Dropping the entry keeps getCurrentView from returning a view that has been
				// destroyed.
				mapViews.remove(position);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return ViewPager.this.getPageTitle(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view;

				// A non-zero layout id takes precedence, and getItemView is used only when it is
				// 0. In both cases setupView receives the item afterwards.
				int id = getItemLayoutId();
				if (id != 0) {
					Context context = ViewPager.this.getContext();
					LayoutInflater inflater = LayoutInflater.from(context);
					// The view is inflated with no parent, so the root's XML layout params are
					// ignored and getItemLayoutParams supplies them instead.
					view = inflater.inflate(id, null);
				} else {
					view = getItemView(position, items.get(position));
				}
				container.addView(view, getItemLayoutParams());
				mapViews.put(position, view);

				setupView(position, items.get(position), view);

				// Reaching the last item triggers loading of the next page.
				if (position == items.size() - 1) {
					checkLoadNext();
				}

				return view;
			}

			@Override
			public int getCount() {
				// This is 0 until setItems runs, so nothing is instantiated before then.
				return items == null ? 0 : items.size();
			}

		};

		pager.setAdapter(pagerAdapter);
		addView(pager, getPagerLayoutParams());

		pageIndicator = getPageIndicator();
		if (pageIndicator != null) {
			pageIndicator.setViewPager(pager);
		}
	}

	// Ignore layout requests made while a layout pass is in progress.
	@Override
	public void requestLayout() {
		if (ViewCompat.isInLayout(this)) {
			return;
		}
		super.requestLayout();
	}

	protected android.widget.LinearLayout.LayoutParams getPagerLayoutParams() {
		return new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * The no-argument ViewPager.LayoutParams makes each page fill the pager.
	 */
	protected androidx.viewpager.widget.ViewPager.LayoutParams getItemLayoutParams() {
		return new androidx.viewpager.widget.ViewPager.LayoutParams();
	}

	public void setPageIndicator(PageIndicator pageIndicator) {
		this.pageIndicator = pageIndicator;
		if (pageIndicator != null) {
			pageIndicator.setViewPager(pager);
		}
	}

	protected PageIndicator getPageIndicator() {
		return null;
	}

	EViewPager pager;
	PagerAdapter pagerAdapter;

	protected int genId() {
		return R.id.relatedTag;
	}

	float mStartDragX;

	OnSwipeOutListener mOnSwipeOutListener;

	public void setOnSwipeOutListener(OnSwipeOutListener listener) {
	  mOnSwipeOutListener=listener;
	}

	public static interface OnSwipeOutListener {
	  public void onSwipeOutAtStart();
	  public void onSwipeOutAtEnd();
	}

	private void onSwipeOutAtStart(){
	  if(mOnSwipeOutListener != null){
	    mOnSwipeOutListener.onSwipeOutAtStart();
	  }
	}
	private void onSwipeOutAtEnd(){
      if(mOnSwipeOutListener!=null){
        mOnSwipeOutListener.onSwipeOutAtEnd();
      }
    }	

	protected View getItemView(int position, T data) {
		return null;
	}

	protected int getItemLayoutId() {
		return 0;
	}

	protected void onFinishUpdate(ViewGroup container) {
	}

	/**
	 * Setup a item on display, it could be the time to bind datas with view.
	 * 
	 * @param position
	 *            The index of current item.
	 * @param data
	 *            Object data
	 * @param cell
	 *            The root view of item.
	 */
	protected void setupView(int position, T data, View cell) {

	}

	protected Loader<T> getLoader() {
		return null;
	}

	/**
	 * Returns null when the current position has no entry in mapViews, for example right after
	 * reset.
	 */
	public View getCurrentView() {
		int index = getCurrentItemIndex();
		View view = mapViews.get(index);
		return view;
	}

	public void addOnPageChangeListener(androidx.viewpager.widget.ViewPager.OnPageChangeListener l) {
		pager.addOnPageChangeListener(l);
	}

	public void removeOnPageChangeListener(androidx.viewpager.widget.ViewPager.OnPageChangeListener l) {
		pager.removeOnPageChangeListener(l);
	}

	public int getCurrentItemIndex() {
		return pager.getCurrentItem();
	}

	/**
	 * The list is copied, so later changes to the caller's list have no effect. A null argument
	 * gives an empty list.
	 */
	public void setItems(List<T> data) {
		if (data == null) {
			items = new ArrayList<T>();
		} else {
			items = new ArrayList<T>(data);
		}

		// Any page request for the earlier items is cancelled, then paging restarts from the first
		// page for the new items, and checkLoadNext may fetch that page at once.
		if (task != null) {
			task.cancel();
		}
		task = null;
		isLoading = false;
		nextPageIndex = 0;
		refreshView();
		checkLoadNext();
	}

	public List<T> getItems() {
		return items;
	}

	public void setSelection(int position) {
		setSelection(position, true);
	}

	public void setSelection(int position, boolean smooth) {
		pager.setCurrentItem(position, smooth);
	}

	/**
	 * Clears the item list in place, so a list obtained earlier from getItems is emptied too.
	 * Detaching the adapter drops all pages, and refreshView attaches it again later.
	 */
	public void reset() {
		if (task != null) {
			task.cancel();
		}
		task = null;

		if (items != null) {
			items.clear();
		}

		nextPageIndex = 0;
		noResult = false;
		isLoading = false;

		mapViews.clear();
		pager.setAdapter(null);
	}

	/**
	 * Affects only the next loadNext call, and setItems or reset overwrite it with 0.
	 */
	public void setNextPageIndex(int pageIndex) {
		nextPageIndex = pageIndex;
	}

	public void setPageSize(int size) {
		pageSize = size;
	}

	public int getItemCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	/**
	 * getLoader is read again on each call, so a subclass can change or disable its loader between
	 * pages.
	 */
	private void checkLoadNext() {
		loader = getLoader();
		if (loader == null || isLoading || noResult) {
			return;
		}

		// The flag is set before the task is invoked and cleared only in updateUI.
		isLoading = true;
		final Task<Void, List<T>> loadTask = new Task<Void, List<T>>() {
			@Override
			public List<T> operate(Void... units) {
				// The current nextPageIndex is read when the task runs. For example, with pageSize
				// 10 and nextPageIndex 2 this requests loadNext(2, 10).
				return loader.loadNext(nextPageIndex, pageSize);
			}

			@Override
			public void updateUI(List<T> result) {
				isLoading = false;
				// A null or empty page ends paging for good through noResult. Otherwise, in the
				// example above, the results are appended and nextPageIndex becomes 3.
				if (result == null || result.size() == 0) {
					noResult = true;
					return;
				}
				nextPageIndex++;
				items.addAll(result);
				refreshView();
			}

		};

		// Without a progress indicator, a watcher that does nothing is passed, so Invoker always
		// gets a non-null watcher.
		IProgressWatcher watcher;
		if (progressIndicator == null) {
			watcher = new IProgressWatcher() {

				@Override
				public void onTaskBegins() {

				}

				@Override
				public void onInfo(float info, String msg) {

				}

				@Override
				public void onTaskEnds() {

				}
			};
		} else {
			watcher = progressIndicator;
		}
		// The handle is kept so that setItems and reset can cancel a request that is still in
		// flight.
		task = Invoker.invoke(loadTask, watcher, new Void[] { null });
	}

	public void setProgressIndicator(IProgressWatcher watcher) {
		this.progressIndicator = watcher;
	}

	/**
	 * Attaches the adapter again if reset removed it, then asks the pager to rebuild from the
	 * current items.
	 */
	public void refreshView() {
		if (pagerAdapter != null) {
			if (pager.getAdapter() == null) {
				pager.setAdapter(pagerAdapter);
			}
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The default gives every page the same title, and the adapter's getPageTitle forwards here.
	 */
	protected String getPageTitle(int i) {
		return "title";
	}
}
