/*
 * Shows a chosen set of classes as a removable list and lets the user pick classes in a dialog.
 * Items are loaded by id from LocalDataManager. Tapping the add row or any listed class opens the
 * chooser dialog with the current classes pre-selected. On confirm, the selection replaces the
 * list's items and is passed to the OnAddClassListener. The inherited isEmptyList flag switches
 * between two looks: an empty list shows an arrow row and uses the default display mode, while a
 * filled list uses full-width rows in List mode.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.ClassVideoInfo;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.RemovableListView;
import com.elrafen.mainset.ui.views.RightArrowItemViewHolder;
import com.elrafen.sestudio.ui.fragments.VideoProducerClassesFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.ListView;

import java.util.List;

public class ClassChooserListView extends RemovableListView<ClassVideoInfo> {

	/**
	 * Optional callback for the dialog's confirm and back events; null is allowed and is checked
	 * before each call.
	 */
	private OnAddClassListener onAddClassListener;

	@Override
	protected ClassVideoInfo provideItem(int id, boolean forceLoad) {
		// Each item id is resolved through the LocalDataManager singleton.
		return LocalDataManager.getInstance().getClassVideoInfoById(id);
	}

	public ClassChooserListView(Context context) {
		super(context);
	}

	public ClassChooserListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClassChooserListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAddMoreClick() {
		// A new dialog fragment is built on every call, so no selection state carries over except
		// the pre-selected ids passed below.
		final VideoProducerClassesFragment classListDialog = new VideoProducerClassesFragment();
		classListDialog.setActionListener((eventId, extra) -> {
			// The negative button is treated as back: the listener is told first, then the
			// dialog's own back handling decides the return value.
			if (eventId == DialogInterface.BUTTON_NEGATIVE) {
				// back
				if (onAddClassListener != null) {
					onAddClassListener.onBack();
				}
				return classListDialog.handleBackPressed();
			} else if (eventId == DialogInterface.BUTTON_POSITIVE) {
				final List<ClassVideoInfo> items = classListDialog.getLeftSectionListView().getAllSelectedItems();

				// Confirming with nothing selected shows an error and returns true, without
				// touching the list or calling the listener.
				if (items.size() == 0) {
					GuiUtil.showErrorDialog(getContext(), getContext().getString(R.string.msg_no_class_selected));
					return true;
				}
				if (onAddClassListener != null) {
					onAddClassListener.onAdd(items);
				}
				// The selection replaces the current items rather than adding to them, so classes
				// left unselected drop out of the list.
				setItems(items);
				refreshView();
			}
			return false;
		});
		// Ids of the classes already in the list are passed so the dialog opens with them ticked.
		// For example, items with ids 4 and 9 give [4, 9], and a null list gives an empty array.
		List<ClassVideoInfo> added = getRealItems();
		int[] selectedItemIds = new int[added == null ? 0 : added.size()];
		if (added != null)
			for (int i = 0; i < added.size(); i++) {
				selectedItemIds[i] = added.get(i).getId();
			}

		Bundle args = new Bundle();
		args.putBoolean("enableSelectionMode", true);
		args.putBoolean("showAsActivity", true);
		args.putInt("menuId", 0);
		args.putBoolean("hasActions", true);
		args.putBoolean("show_video_info", false);
		args.putString("title", getResources().getString(R.string.select_class));
		args.putBoolean("load.data.has.video", false);
		args.putIntArray("selected_ids", selectedItemIds);
		// Whether only one class may be picked comes from the inherited exclusiveSelection().
		args.putBoolean("exclusiveSelection", exclusiveSelection());

		classListDialog.setArguments(args);
		// The cast requires the activity found from this view's context to be a FragmentActivity.
		classListDialog.show(
				((FragmentActivity) UIUtil.scanForActivity(getContext())).getSupportFragmentManager(),
				ClassChooserListView.class.getName());
	}

	@Override
	protected RecyclerView.ViewHolder getItemViewHolder() {
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.video_editor_select_item_view, null);
		return new ClassViewHolder(itemView);
	}

	@Override
	protected boolean supportAddItem() {
		// The add row is offered only while the list is empty, and getAddMoreViewHolder returns
		// null otherwise.
		return isEmptyList;
	}

	@Override
	protected ListView.DisplayMode defaultDisplayMode() {
		return isEmptyList ? super.defaultDisplayMode() : ListView.DisplayMode.List;
	}

	@Override
	protected RecyclerView.LayoutParams getListItemLayoutParams() {
		// Rows wrap their content horizontally while the list is empty and fill the width once it
		// has items.
		return new RecyclerView.LayoutParams(isEmptyList ? RecyclerView.LayoutParams.WRAP_CONTENT : RecyclerView.LayoutParams.MATCH_PARENT,
				RecyclerView.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected RecyclerView.ViewHolder getAddMoreViewHolder() {
		if (isEmptyList) {
			View addNewItemView = LayoutInflater.from(getContext()).inflate(R.layout.right_arrow_view, null);
			return new RightArrowItemViewHolder(addNewItemView);
		}
		return null;
	}

	@Override
	protected void setupGridItem(RecyclerView.ViewHolder viewHolder, int position, ClassVideoInfo item) {
		super.setupGridItem(viewHolder, position, item);

		if (viewHolder instanceof ClassViewHolder) {
			((ClassViewHolder) viewHolder).init(item);
		} else if (viewHolder instanceof RightArrowItemViewHolder) {
			((RightArrowItemViewHolder) viewHolder).init();
		}
	}

	public void setOnAddMemberListener(OnAddClassListener onAddClassListener) {
		this.onAddClassListener = onAddClassListener;
	}

	private class ClassViewHolder extends RecyclerView.ViewHolder {
		TextView className;

		public ClassViewHolder(View itemView) {
			super(itemView);

			this.className = itemView.findViewById(R.id.text1);

			// Tapping a listed class reopens the chooser, so changes are made in the dialog and
			// not on the row itself.
			itemView.setOnClickListener(v -> onAddMoreClick());
		}

		public void init(ClassVideoInfo classInfo) {
			className.setText(classInfo.getClassName());
		}
	}

	public interface OnAddClassListener {
		void onAdd(List<ClassVideoInfo> selectedClasses);

		void onBack();
	}
}
