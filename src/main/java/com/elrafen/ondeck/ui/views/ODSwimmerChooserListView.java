package com.elrafen.ondeck.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ISwimmerService;
import com.elrafen.mainset.ui.fragments.VideoProducerSwimmersFragment;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.vn.daltenor.iinterface.IFilter;

import java.util.List;

/**
 * Specializes the chooser for Swimmer. Items come from LocalDataManager, and forced loads first
 * try the remote swimmer service unless the user is an NAA user. The add button opens the swimmer
 * selection screen, seeded with the current tags and filter, and the chosen list either replaces
 * the items or goes to onAddMemberListener. unRemovableList marks swimmer ids whose remove icon is
 * hidden and whose tap does nothing; other taps remove the swimmer and notify onRemoveListener.
 */
public class ODSwimmerChooserListView extends ODObjectChooserListView<Swimmer> {

  @Override
  protected void handleClickMore(View e) {
    VideoProducerSwimmersFragment.showSwimmersSelection(
        getContext(),
        getTagViewItems(),
        false,
        swimmerFilter,
        Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER,
        (status, newListItems) -> {
          // Any result other than RESULT_OK leaves the list unchanged.
          if (status == Activity.RESULT_OK) {
            if (onAddMemberListener == null) {
              setItems(newListItems);
              reloadAllView();
              // Scrolling is posted so that it runs after the reload has laid out the new items.
              post(
                  () -> {
                    makeScrolldown();
                  });
            } else {
              // In this path listItems is not replaced; the listener decides what to store, and
              // the reload redraws the current items.
              onAddMemberListener.onAdd(newListItems);
              reloadAllView();
            }
          }
          return false;
        });
  }

  @Override
  public void renderItemView(View view, int index, Swimmer data) {
    super.renderItemView(view, index, data);
    TextView tvName = view.findViewById(R.id.tvName);
    // Replaces the name set by super; when unRemovableList is null, the remove icon visibility
    // from super stays as it is.
    tvName.setText(data.getFullNameInList());
    ImageView vRemove = view.findViewById(R.id.vRemove);
    if(unRemovableList != null) {
      // SparseBooleanArray.get returns false for ids it does not hold, so only ids mapped to true
      // are locked.
      vRemove.setVisibility((isEditable && !unRemovableList.get(data.getId())) ? View.VISIBLE : View.GONE);
    }
  }

  public interface OnAddMemberListener {
    void onAdd(List<Swimmer> newList);
  }

  public ODSwimmerChooserListView(Context context) {
    super(context);
  }

  public ODSwimmerChooserListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ODSwimmerChooserListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected Swimmer provideItem(int id, boolean isForcedLoad) {
    if (isForcedLoad) {
      try {
        if (!CacheDataManager.isNAAUser()) {
          Swimmer swimmer =
              Swimmer.from(ServiceFactory.get(ISwimmerService.class).getSwimmerById(id));
          if (swimmer != null) {
            // Sets the requested id on the swimmer built from the service response.
            swimmer.setId(id);
            return swimmer;
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // Reached when the user is an NAA user, when the remote lookup returns null or when it
      // throws.
      return LocalDataManager.getInstance().getSwimmerById(id);
    } else {
      return LocalDataManager.getInstance().getSwimmerById(id);
    }
  }

  private OnAddMemberListener onAddMemberListener;
  private IFilter<Swimmer> swimmerFilter = null;

  public void setSwimmerFilter(IFilter<Swimmer> swimmerFilter) {
    this.swimmerFilter = swimmerFilter;
  }

  public void setOnAddMemberListener(OnAddMemberListener onAddMemberListener) {
    this.onAddMemberListener = onAddMemberListener;
  }

  private SparseBooleanArray unRemovableList;

  public SparseBooleanArray getUnRemovableList() {
    return unRemovableList;
  }

  @Override
  public View getViewAt(int index, ViewGroup parent) {
    View itemView = super.getViewAt(index, parent);
    // The base remove listener is replaced only when locks are set and the list is editable at the
    // time the view is built.
    if(unRemovableList != null && isEditable){
      itemView.setOnClickListener(view -> {
        // The swimmer is read before removal so that the listener gets the removed one.
        Swimmer swimmer = memberTagView.getItems().get(index);
        if(!unRemovableList.get(swimmer.getId())){
          memberTagView.removeItemIndex(index);
          if(onRemoveListener != null){
            onRemoveListener.onRemove(swimmer);
          }
        }
      });
    }
    return itemView;
  }

  public void setUnRemovableList(SparseBooleanArray unRemovableList) {
    this.unRemovableList = unRemovableList;
  }

  private OnRemoveListener onRemoveListener;

  public OnRemoveListener getOnRemoveListener() {
    return onRemoveListener;
  }

  public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
    this.onRemoveListener = onRemoveListener;
  }

  public interface OnRemoveListener{
    void onRemove(Swimmer member);
  }
}
