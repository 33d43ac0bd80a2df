/*
 * A horizontal row holding a loading label, a height-limited scrolling tag list and a round add
 * button. The row acts as the tag list's item renderer and as the progress watcher for its own
 * background loads. setItemIds resolves ids through the provideItem hook, which returns null here
 * and is meant for subclasses. Ids found without forcing are shown at once; the rest are loaded on
 * an Invoker task and appended when it finishes. onTaskBegins and onTaskEnds toggle isLoading,
 * which reloadAllView uses to swap the label and the list, and the add button follows setEnabled
 * rather than editability.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.view.removablelist.FlowLayoutView.ItemLayoutParam;
import com.elrafen.pos.view.removablelist.RemovableTagView;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class ODObjectChooserListView<T extends ODObject> extends LinearLayout
    implements RemovableTagView.RemoveTagViewItemRender<T>, IProgressWatcher {
  protected ODTextView emptyTextview;
  protected RemovableTagView<T> memberTagView;
  protected boolean isEditable;
  /**
   * While true, reloadAllView shows only the loading label and does not push items to the tag
   * list.
   */
  protected boolean isLoading = false;
  private List<T> listItems;
  private View addMoreView;
  /**
   * Starts false, so the add button stays hidden until setEnabled(true).
   */
  private boolean isAddMore = false;
  /**
   * Measured in dp and converted to pixels in getViewAt for both axes.
   */
  private int itemsSpacing = 3;
  private OnLoadListener onLoadListener;
  /**
   * Delay in milliseconds before loading ends after a task finishes; it defaults to 0.
   */
  private int loaderDuration;
  /**
   * Reads the tag view's own list rather than listItems.
   */
  protected List<T> getTagViewItems() {
    return this.memberTagView.getItems();
  }

  public interface OnLoadListener {
    void onLoading(boolean value);
  }
  public ODObjectChooserListView(Context context) {
    super(context);
    initViews(context, null);
  }

  public ODObjectChooserListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public ODObjectChooserListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    setOrientation(HORIZONTAL);
    emptyTextview = new ODTextView(context);
    emptyTextview.setTextColor(UIHelper.getResourceColor(R.color.gray_disable));
    emptyTextview.setTextSize(UIHelper.spToPixel(6));
    emptyTextview.setText(UIHelper.getResourceString(R.string.loading));
    emptyTextview.setVisibility(View.GONE);
    LinearLayout.LayoutParams containerLayoutParams =
        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(emptyTextview, containerLayoutParams);

    // The height limit is in dp, defaults to 80 and can be set through ModernListView_max_height;
    // it is converted to pixels below.
    int maxHeight = 80;
    if (attrs != null) {
      TypedArray attributes =
          context.obtainStyledAttributes(attrs, R.styleable.ModernListView);
      maxHeight =
          attributes.getInteger(R.styleable.ModernListView_max_height, maxHeight);
    }

    memberTagView = new RemovableTagView<>(context);
    memberTagView.setRender(this);
    memberTagView.setMaxHeight((int) UIHelper.dpToPixel(maxHeight));
    containerLayoutParams =
        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // Weight 1 lets the list take the width left over beside the fixed 24dp add button.
    containerLayoutParams.weight = 1;
    addView(memberTagView, containerLayoutParams);

    ImageView moreImage = new ImageView(context);
    moreImage.setBackground(UIHelper.getDrawable(R.drawable.circle_fill_green));
    moreImage.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_fab_plus));
    LinearLayout.LayoutParams imageLayoutParams =
        new LinearLayout.LayoutParams(
            (int) UIHelper.dpToPixel(24), (int) UIHelper.dpToPixel(24));
    imageLayoutParams.rightMargin = (int) UIHelper.dpToPixel(5);
    imageLayoutParams.leftMargin = (int) UIHelper.dpToPixel(5);
    addView(moreImage, imageLayoutParams);
    moreImage.setOnClickListener(this::handleClickMore);
    addMoreView = moreImage;
    didChangeEditTool();
  }

  /**
   * Does nothing here; subclasses open their chooser.
   */
  protected void handleClickMore(View view) {}

  /**
   * Returning null marks an id as not available; with isForcedLoad true it should try harder,
   * which setItemIds uses for the second pass.
   */
  protected T provideItem(int id, boolean isForcedLoad) {
    return null;
  }

  @Override
  public View getViewAt(int index, ViewGroup parent) {
    View itemView =
        LayoutInflater.from(getContext()).inflate(R.layout.simple_tag_item, parent, false);
    ItemLayoutParam layoutParam =
        new ItemLayoutParam(
            (int) UIHelper.dpToPixel(getItemsHorizontalSpacing()),
            (int) UIHelper.dpToPixel(getItemsVerticalSpacing()));
    layoutParam.height = (int) UIHelper.dpToPixel(28);
    itemView.setLayoutParams(layoutParam);
    // The index is fixed when the view is created, and taps remove only while the list is
    // editable.
    itemView.setOnClickListener(
        view -> {
          if (isEditable) {
            memberTagView.removeItemIndex(index);
          }
        });
    return itemView;
  }

  @Override
  public void renderItemView(View view, int index, T data) {
    TextView tvName = view.findViewById(R.id.tvName);
    tvName.setText(data.getNameTitle());
    // The remove icon is shown only in editable mode, matching the tap-to-remove rule in
    // getViewAt.
    view.findViewById(R.id.vRemove).setVisibility(isEditable ? View.VISIBLE : View.GONE);
  }

  public ScrollView getScrollableListView() {
    return memberTagView;
  }

  public void setEditable(boolean editable) {
    isEditable = editable;
    // Reloads so that existing item views redraw their remove icons.
    reloadAllView();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // The add button follows the enabled state, not isEditable.
    isAddMore = enabled;
    didChangeEditTool();
  }

  public void setItems(List<T> items) {
    listItems = items;
  }

  public List<T> getListItems() {
    return listItems;
  }

  protected void makeScrolldown() {
    memberTagView.fullScroll(View.FOCUS_DOWN);
  }

  public void reloadAllView() {
    emptyTextview.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    memberTagView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    addMoreView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    if (isLoading) {
      return;
    }
    didChangeEditTool();
    memberTagView.setItems(listItems);
    memberTagView.reloadView();
  }

  private void didChangeEditTool() {
    addMoreView.setVisibility(isAddMore ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onTaskBegins() {
    isLoading = true;
    if(onLoadListener != null){
      onLoadListener.onLoading(isLoading);
    }
    // Reloads so that the loading label replaces the list at once.
    reloadAllView();
  }

  @Override
  public void onInfo(float value, String message) {

  }

  @Override
  public void onTaskEnds() {

    // Keeps the loading label up for loaderDuration milliseconds after the task ends before
    // showing the list again.
    new Handler().postDelayed(() -> {
      isLoading = false;
      if(onLoadListener != null){
        onLoadListener.onLoading(isLoading);
      }
      reloadAllView();
    }, loaderDuration);

  }

  /**
   * For ids [1, 2, 3] where only 2 is missing locally, [1, 3] is shown at once and 2 is appended
   * after the background load, giving [1, 3, 2].
   */
  public void setItemIds(List<Integer> memberIds) {
    List<T> items = new ArrayList<>();

    // Ids not available locally are loaded in the background
    List<Integer> waitForItems = new ArrayList<>();
    for (Integer memberId : memberIds) {
      System.out.println("Provide data with id = "+memberId);
      T member = provideItem(memberId,false);
      if (member != null) {
        items.add(member);
      } else {
        waitForItems.add(memberId);
      }
    }
    // The list stored here is the same object that updateUI later appends to.
    setItems(items);
    reloadAllView();
    if(waitForItems.size() == 0){
      return;
    }
    // Passing this as the watcher makes the task drive onTaskBegins and onTaskEnds, and with them
    // the loading state.
    Invoker.invoke(
        new Task<List<Integer>, Void>() {
          List<T> loadLaters = null;

          @Override
          public Void operate(List<Integer>... paramsArray) throws Exception {
            List<Integer> ids = paramsArray[0];
            loadLaters = new ArrayList<>();
            for (Integer id : ids) {
              // Forced loads run in the background task, and ids that still resolve to null are
              // dropped.
              T t = provideItem(id, true);
              if(t != null){
                loadLaters.add(t);
              }
            }
            return null;
          }

          @Override
          public void updateUI(Void _voids) {
            // The view reloads only if the background pass found at least one item.
            if (loadLaters != null && loadLaters.size() > 0) {
              items.addAll(loadLaters);
              setItems(items);
              reloadAllView();
            }
          }
        },
        this,
        waitForItems);
  }

  /**
   * Both spacings share one value; subclasses can override either one.
   */
  protected int getItemsVerticalSpacing() {
    return itemsSpacing;
  }

  protected int getItemsHorizontalSpacing() {
    return itemsSpacing;
  }

  public void setOnLoadListener(OnLoadListener onLoadListener) {
    this.onLoadListener = onLoadListener;
  }
public void setLoaderDuration(int loaderDuration){
    this.loaderDuration = loaderDuration;
}
}
