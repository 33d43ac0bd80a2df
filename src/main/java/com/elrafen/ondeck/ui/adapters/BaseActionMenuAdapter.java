/*
 * Builds and renders a side menu whose top-level ActionMenuItem entries can hold children, which
 * are shown in an inline submenu under their parent row. reloadMenuItems either starts a fresh
 * list through createMenuItems or loads a saved order and patches it through
 * appendOndeckMenuItems. reloadSpecificMenus then adds, removes and retitles entries according to
 * team, user, POS and finance flags read from static data managers. Expansion state is shared by
 * getView, click, setItemSelected and setCollapse through isCollapse, needsAnimation and
 * collapsedItems, and every notifyDataSetChanged rebuilds the rows from that state. The selected
 * entry is stored as a type ordinal and drives highlighting, and TouchListView drag callbacks
 * reorder top-level entries and report the change to the listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.MENU_ITEMS;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TouchListView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * getCount and getItem read menuItems rather than the superclass's own list, so entries must be
 * changed through this class's methods and followed by notifyDataSetChanged.
 */
public class BaseActionMenuAdapter extends ArrayAdapter<ActionMenuItem>
		implements TouchListView.DropListener, TouchListView.DragListener, TouchListView.RemoveListener {
	/**
	 * Static, so every adapter instance shares it; getView shows the team-feed count bubble only
	 * while it is above zero.
	 */
	public static int totalUnseenTeamFeedPost;
	/**
	 * When true, reloadSwitchTeam adds the SWITCH_TEAM entry even for a valid single-team user;
	 * enableSwitchTeam and disableSwitchTeam set it.
	 */
	protected boolean isSwitchTeamEnabled;

	/**
	 * Holds top-level entries only; children live inside each entry. It stays null until the
	 * constructor or reloadMenuItems assigns it.
	 */
	protected List<ActionMenuItem> menuItems;
	/**
	 * Set only by the list constructor and the setter; it is not updated when entries are added or
	 * removed later.
	 */
	private int totalItemCount = 0;
	private ActionMenuAdapterListener listener;
	/**
	 * While true, getView renders every row collapsed whatever collapsedItems holds. click sets it
	 * to false on the first submenu toggle.
	 */
	private boolean isCollapse = true;
	/**
	 * Chooses between expand and expandNoAnimation in getView; click clears it after a toggle so
	 * later rebuilds do not replay the slide.
	 */
	private boolean needsAnimation;
	/**
	 * Type ordinals kept as decimal strings, for example ordinal 7 stored as "7"; an ordinal in
	 * this list means that row is collapsed.
	 */
	private List<String> collapsedItems;
	protected boolean hasPendingPayment = false;
	/**
	 * Types that canDragView refuses, so these rows keep their place during drag reordering.
	 */
	private final List<MENU_ITEMS> unsupportDraggingItems = Arrays.asList(MENU_ITEMS.SWITCH_TEAM, MENU_ITEMS.HELP, MENU_ITEMS.CONTACT, MENU_ITEMS.DASHBOARD);

	/**
	 * Builds menuItems before initCollapseItems runs, because initCollapseItems iterates that
	 * list.
	 */
	public BaseActionMenuAdapter(Context context) {
		super(context, R.layout.action_menu_button);
		collapsedItems = new ArrayList<>();
		reloadMenuItems();
		initCollapseItems();
	}

	/**
	 * Keeps the caller's list object itself, so changes made through either reference are shared.
	 * collapsedItems starts empty, but with isCollapse still true every row renders collapsed
	 * until setCollapse(false, ...) is called.
	 */
	public BaseActionMenuAdapter(Context context, List<ActionMenuItem> items) {
		super(context, R.layout.action_menu_button);
		menuItems = items;
		collapsedItems = new ArrayList<>();
		setTotalItemCount(items.size());
	}

	@Override
	public ActionMenuItem getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	/**
	 * Compared with the remote-config help badge mode in getView.
	 */
	public static final String PERSIST_MODE = "persist";

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ActionMenuItem item = menuItems.get(position);
		convertView = View.inflate(getContext(), R.layout.action_menu_button, null);
		final ActionEventViewHolder holder = new ActionEventViewHolder();
		holder.txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
		holder.txtCaption = (TextView) convertView.findViewById(R.id.txtCaption);
		holder.bgView = convertView.findViewById(R.id.bgView);
		holder.icnArrow = convertView.findViewById(R.id.icnArrow);
		holder.space = convertView.findViewById(R.id.space);
		holder.draggableView = convertView.findViewById(R.id.draggableView);
		holder.imgRight = (ImageView)convertView.findViewById(R.id.imgRight);
		holder.imgLeft = (ImageView)convertView.findViewById(R.id.imgLeft);
		holder.submenu = (LinearLayout) convertView.findViewById(R.id.submenu);
		holder.badgeView = convertView.findViewById(R.id.badgeView);
		holder.counter = (TextView)convertView.findViewById(R.id.counter);
		holder.ltCount = convertView.findViewById(R.id.ltCount);
		holder.txtCount = (TextView)convertView.findViewById(R.id.txtCount);
		holder.imgRightArrow = convertView.findViewById(R.id.imgRightArrow);

		// The holder is read back from the tag by click and canDragView, so it must be set on
		// every row.
		convertView.setTag(holder);
		holder.item = item;

		holder.txtCaption.setText(item.getTitle());
		holder.txtCaption.setTextColor(Color.WHITE);

		// Only rows without children, or child rows, get an explicit background here; rows with
		// children keep the layout default unless the selection code below overrides it.
		if (!CollectionUtils.isEmpty(item.getChildren()) && !item.isChildMenu()) {
			holder.imgRightArrow.setVisibility(View.VISIBLE);
		} else {
			if (item.isChildMenu()) {
				holder.bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.sub_menu_bg));
			} else {
				holder.bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.menu_bg));
			}
		}

		boolean hasBadgeHelp = item.getType() == MENU_ITEMS.HELP;
		if (item.getType() == MENU_ITEMS.SWITCH_TEAM) {
			holder.txtInfo.setVisibility(View.VISIBLE);
			holder.txtInfo.setText(CacheDataManager.getTeamName());
		} else {
			holder.txtInfo.setVisibility(View.GONE);
		}
		if (!hasBadgeHelp){
			holder.badgeView.setVisibility(View.GONE);
		}else {
			// In persist mode the badge hides only once KEY_HELP_INTERACTION is true; otherwise it
			// hides once KEY_HELP_SEEN is true. Both branches write KEY_HELP_SEEN whenever the
			// badge is shown, so in the non-persist mode the first render shows it and the next
			// rebuild hides it.
			String badgeMode = FirebaseService.INSTANCE.getRemoteConfigService().getFirebaseRemoteConfigHelpBadgePersist();
			LogUtils.d("badgeMode = " + badgeMode);
			if (PERSIST_MODE.equals(badgeMode)){
				boolean helpItemInteracted = PersistenceManager.getBoolean("KEY_HELP_INTERACTION", false);
				holder.badgeView.setVisibility(helpItemInteracted ? View.GONE : View.VISIBLE);
				if (holder.badgeView.getVisibility() == View.VISIBLE){
					PersistenceManager.putBoolean("KEY_HELP_SEEN", true);
				}
			}else {
				boolean viewHelpItem = PersistenceManager.getBoolean("KEY_HELP_SEEN", false);
				LogUtils.d("viewHelpItem = " + viewHelpItem);
				holder.badgeView.setVisibility(viewHelpItem ? View.GONE : View.VISIBLE);
				if (holder.badgeView.getVisibility() == View.VISIBLE){
					PersistenceManager.putBoolean("KEY_HELP_SEEN", true);
				}
			}
		}

		// The submenu is cleared and refilled from the item's children on every render; the first
		// child gets no divider and each later one gets one.
		holder.submenu.removeAllViews();
		for (int i = 0; i < item.getChildren().size(); i++) {
			holder.submenu.addView(createSubMenu(item.getChildren().get(i), i != 0));
		}
		// A row expands only when the menu is globally expanded and its ordinal is not in
		// collapsedItems. The else branch adds the ordinal, so every row rendered while isCollapse
		// is true, leaf rows included, is recorded as collapsed.
		if (!isCollapse && !isMenuCollapsed(item.getTypeOrdinal())) {
			expandMenuItem(item.getTypeOrdinal());
			if (needsAnimation) {
				expand(item, holder.submenu);
			} else {
				expandNoAnimation(item, holder.submenu);
			}
			holder.icnArrow.setVisibility(View.VISIBLE);
			holder.imgRightArrow.setRotation(180);
		} else {
			collapseMenuItem(item.getTypeOrdinal());
			holder.submenu.setVisibility(View.GONE);
			holder.icnArrow.setVisibility(View.GONE);
			holder.imgRightArrow.setRotation(0.0f);
		}

		// Exact type match with the stored selection; the row for the selected entry is
		// highlighted differently for a parent and for a child.
		MENU_ITEMS selectedItem = getSelectedMenuItem();
		if (item.getType() == selectedItem) {
			if (item.isParentMenu()) {
				// the selected menu is parent
				if (item.getType() != MENU_ITEMS.SWITCH_TEAM) {
					holder.bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
				}
				// The green down arrow shows only for a selected parent that has children and is
				// currently expanded.
				if (item.getChildren().size() > 0 && (isCollapse != true && isMenuCollapsed(item.getTypeOrdinal()) == false)) {
					holder.icnArrow.setVisibility(View.VISIBLE);
					UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_green));
				} else {
					holder.icnArrow.setVisibility(View.GONE);
				}
			} else {
				// the selected menu is child
				if (item.getType() != MENU_ITEMS.SWITCH_TEAM) {
					holder.txtCaption.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				}
			}
		} else {
			// A row whose child is the selected entry is highlighted as the active parent. This
			// test uses || where the test above uses &&, so with isCollapse false the row is
			// expanded here even when its ordinal is in collapsedItems.
			MENU_ITEMS seletedParentItem = getSelectedMenuParentItem();
			if (seletedParentItem != null && item.getType() == seletedParentItem) {
				holder.bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
				UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_green));
				if (item.getChildren().size() > 0 && (isCollapse != true || isMenuCollapsed(item.getTypeOrdinal()) == false)) {
					expandNoAnimation(item, holder.submenu);
					holder.icnArrow.setVisibility(View.VISIBLE);
				}
			} else {
				if (item.isChildMenu()) {
					holder.bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.sub_menu_bg));
				} else {
					holder.bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.menu_bg));
				}
				UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_black));
			}
		}

		// Child rows and rows without children never show the down arrow; child rows get the
		// indent spacer and leaf top-level rows lose it.
		if (item.isChildMenu() || item.getChildren().size() == 0) {
			holder.icnArrow.setVisibility(View.GONE);
			if (item.isChildMenu()) {
				holder.space.setVisibility(View.VISIBLE);
			} else {
				holder.space.setVisibility(View.GONE);
			}
		}

		// TEAM_FEEDS gets a left icon only when showFeedIcon returns true, which subclasses may
		// change.
		holder.imgLeft.setVisibility((item.getType() == MENU_ITEMS.YMCA || (item.getType() == MENU_ITEMS.TEAM_FEEDS && showFeedIcon()) || item.getType() == MENU_ITEMS.DASHBOARD || item.getType() == MENU_ITEMS.USAS_SAFE_SPORT) ? View.VISIBLE : View.GONE);
		if (item.getType() == MENU_ITEMS.YMCA || (item.getType() == MENU_ITEMS.TEAM_FEEDS && showFeedIcon())) {
			// These rows hide the indent spacer so the icon takes its place.
			holder.space.setVisibility(View.GONE);
		}

		if (holder.imgLeft.getVisibility() == View.VISIBLE) {
			// Any visible type that is not matched earlier falls through to the last drawable;
			// given the visibility test above, that is the MENU_ITEMS.YMCA row.
			int iconId = item.getType() == MENU_ITEMS.TEAM_FEEDS ? R.drawable.ic_team_feed :
					(item.getType() == MENU_ITEMS.DASHBOARD) ? R.drawable.icn_home_dashboard :
					(item.getType() == MENU_ITEMS.USAS_SAFE_SPORT) ? R.drawable.ic_usas_safesport :
					R.drawable.icn_ymca_logo_large;
			UIHelper.setImageBackground(holder.imgLeft, UIHelper.getDrawable(getContext(), iconId));
		}

		// The bubble text is written only for TEAM_FEEDS, and the bubble shows only for TEAM_FEEDS
		// with a count above zero.
		holder.ltCount.setVisibility(item.getType() == MENU_ITEMS.TEAM_FEEDS && totalUnseenTeamFeedPost > 0? View.VISIBLE : View.GONE);
		if (item.getType() == MENU_ITEMS.TEAM_FEEDS) {
			holder.txtCount.setText(String.valueOf(totalUnseenTeamFeedPost));
		}
		// The offline attendance counter is shown only when offline attendance is enabled and the
		// stored total is above zero.
		if (item.getType() == MENU_ITEMS.ATTENDANCE && CoreAppService.getInstance().isEnableOfflineAttendance()) {
			int totalItems = DataManagerFactory.getOfflineService().getTotalOfflineAttendances();
			holder.counter.setText(String.valueOf(totalItems));
			holder.counter.setVisibility(totalItems > 0 ? View.VISIBLE : View.GONE);
		}

		// MY_FINANCES shows the alert icon only while a balance is due, FEEDBACK shows its icon
		// while feedback is being prompted, and every other type hides the right image.
		if (item.getType() == MENU_ITEMS.MY_FINANCES) {
			holder.imgRight.setVisibility(FinanceDataManager.hasBalanceDue() ? View.VISIBLE : View.GONE);
			holder.imgRight.setImageDrawable(UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_finance_alert)));
		}
		else if(item.getType() == MENU_ITEMS.FEEDBACK){
			holder.imgRight.setVisibility(BusinessReviewDataManager.Companion.isPromptingForFeedback()? View.VISIBLE : View.GONE);
			holder.imgRight.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_provide_feedback));
		}
		else{
			holder.imgRight.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Membership test on the string form of the ordinal, matching how collapseMenuItem stores it.
	 */
	private boolean isMenuCollapsed(int menuOrdinal) {
		return collapsedItems.contains(String.valueOf(menuOrdinal));
	}

	/**
	 * Adds the ordinal only when it is absent, so the list holds each ordinal at most once.
	 */
	private void collapseMenuItem(int menuOrdinal) {
		if (!collapsedItems.contains(String.valueOf(menuOrdinal))) {
			collapsedItems.add(String.valueOf(menuOrdinal));
		}
	}

	/**
	 * Removes the ordinal if present and does nothing otherwise.
	 */
	private void expandMenuItem(int menuOrdinal) {
		collapsedItems.remove(String.valueOf(menuOrdinal));
	}

	/**
	 * Builds one child row from the same layout, indented by the sub-item padding. The returned
	 * view has no holder tag, so its taps are handled by its own click listener rather than by
	 * click.
	 */
	protected View createSubMenu(final ActionMenuItem item, boolean addDivider) {
		View convertView = View.inflate(getContext(), R.layout.action_menu_button, null);
		TextView txtInfo = (TextView)convertView.findViewById(R.id.txtInfo);
		TextView txtCaption = (TextView)convertView.findViewById(R.id.txtCaption);
		View bgView = convertView.findViewById(R.id.bgView);
		View icnArrow = convertView.findViewById(R.id.icnArrow);
		View space = convertView.findViewById(R.id.space);
		View subMenuDivider = convertView.findViewById(R.id.subMenuDivider);
		Resources resources = convertView.getResources();
		int padding  = (int)resources.getDimension(R.dimen.menu_subitem_left_padding);
		bgView.setPadding(padding, 0, 0, 0);
		
		if (addDivider) {
			subMenuDivider.setVisibility(View.VISIBLE);
		}
		txtCaption.setText(item.getTitle());
		if (item.isChildMenu()) {
			bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.sub_menu_bg));
		} else {
			bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.menu_bg));
		}

		if (item.getType() == MENU_ITEMS.SWITCH_TEAM) {
			txtInfo.setVisibility(View.VISIBLE);
			txtInfo.setText(CacheDataManager.getTeamName());
		} else {
			txtInfo.setVisibility(View.GONE);
		}

		// Mirrors the selection highlighting in getView, but it also sets white captions, because
		// this row is built fresh rather than styled after a default color set earlier.
		MENU_ITEMS selectedItem = getSelectedMenuItem();
		if (item.getType() == selectedItem) {
			if (item.isParentMenu()) {
				// the selected menu parent is parent
				if (item.getType() != MENU_ITEMS.SWITCH_TEAM) {
					bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
				}
				txtCaption.setTextColor(Color.WHITE);
				if (item.getChildren().size() > 0 && (isCollapse != true && isMenuCollapsed(item.getTypeOrdinal()) == false)) {
					icnArrow.setVisibility(View.VISIBLE);
					UIHelper.setImageBackground(icnArrow, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_green));
				} else {
					icnArrow.setVisibility(View.GONE);
				}

			} else {
				// the selected menu parent is child
				if (item.getType() != MENU_ITEMS.SWITCH_TEAM) {
					txtCaption.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				}
			}
		} else {
			MENU_ITEMS seletedParentItem = getSelectedMenuParentItem();
			if (seletedParentItem != null && item.getType() == seletedParentItem) {
				bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
				UIHelper.setImageBackground(icnArrow, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_green));
			} else {
				txtCaption.setTextColor(Color.WHITE);
				if (item.isChildMenu()) {
					bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.sub_menu_bg));
				} else {
					bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.menu_bg));
				}
				UIHelper.setImageBackground(icnArrow, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_black));
			}

		}

		ImageView imgRight = convertView.findViewById(R.id.imgRight);
		// The wallet icon shows only when no credit card is on file.
		if (item.getType() == MENU_ITEMS.WALLET){
			imgRight.setVisibility(FinanceDataManager.hasCreditCardOnFile() ? View.GONE: View.VISIBLE);
			imgRight.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.ic_wallet));
		}
		else{
			imgRight.setVisibility(View.GONE);
		}
		// Unlike getView, the spacer shows here only for items that are parent menus.
		if (item.isChildMenu() || item.getChildren().size() == 0) {
			icnArrow.setVisibility(View.GONE);
			if (item.isParentMenu()) {
				space.setVisibility(View.VISIBLE);
			} else {
				space.setVisibility(View.GONE);
			}
		}
		// SWITCH_TEAM, CONTACT and HELP are reported to the listener without becoming the
		// selection. setItemSelected calls notifyDataSetChanged, which rebuilds the rows, so the
		// green caption set here lasts only until that rebuild.
		convertView.setOnClickListener(v -> {
				if (item.getType() != MENU_ITEMS.SWITCH_TEAM
						&& item.getType() != MENU_ITEMS.CONTACT
						&& item.getType() != MENU_ITEMS.HELP) {
					setItemSelected(item);
					txtCaption.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				}
				if (listener != null) {
					listener.onItemClicked(item);
				}
		});

		return convertView;
	}

	/**
	 * Returns the top-level entry at position, the same as getItem(int).
	 */
	public ActionMenuItem getItem(int page, int position) {
		return menuItems.get(position);
	}


	public List<ActionMenuItem> getMenuItems() {
		return menuItems;
	}

	/**
	 * Replaces the list without refreshing rows or collapsedItems; the caller must call
	 * notifyDataSetChanged.
	 */
	public void setMenuItems(List<ActionMenuItem> menuItems) {
		this.menuItems = menuItems;
	}

	public ActionMenuAdapterListener getListener() {
		return listener;
	}

	public void setListener(ActionMenuAdapterListener listener) {
		this.listener = listener;
	}

	public int getTotalItemCount() {
		return totalItemCount;
	}

	public void setTotalItemCount(int totalItemCount) {
		this.totalItemCount = totalItemCount;
	}

	/**
	 * Removes and returns the top-level entry at location; an index outside the list makes
	 * List.get throw.
	 */
	public ActionMenuItem removeItem(int location) {
		ActionMenuItem ret = menuItems.get(location);
		menuItems.remove(location);
		return ret;
	}

	/**
	 * Removes only the first child of the given type from item's children and returns its former
	 * index, or -1 when item or its children list is null or no child matches. Top-level entries
	 * are not searched.
	 */
	public int removeItem(ActionMenuItem item, MENU_ITEMS type) {
		int location = -1;
		if (item != null && item.getChildren() != null) {
			for (int j = 0; j < item.getChildren().size(); j++) {
				if (item.getChildren().get(j).getType() == type) {
					location = j;
					break;
				}
			}

			if (location >= 0) {
				item.getChildren().remove(location);
			}
			return location;
		}
		return location;
	}

	/**
	 * Removes every top-level entry of the type by rescanning from the start after each removal.
	 * With two SWITCH_TEAM entries, two passes each remove one and a third pass finds none and
	 * ends the loop. Children are not touched.
	 */
	public void removeItem(MENU_ITEMS type) {
		int location;
		do {
			location = -1;
			for (int i = 0; i < this.menuItems.size(); i++) {
				if (this.menuItems.get(i).getType() == type) {
					location = i;
					break;
				}
			}

			if (location >= 0) {
				this.menuItems.remove(location);
			}
		} while (location >= 0);
	}

	/**
	 * Searches one level of children under each top-level entry; the top-level entries themselves
	 * are not compared.
	 */
	public boolean hasSubMenuItem(MENU_ITEMS type) {
		for (int i = 0; i < this.menuItems.size(); i++) {
			ActionMenuItem parent = menuItems.get(i);
			for (ActionMenuItem item : parent.getChildren()) {
				if (item.getType() == type) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks top-level entries only.
	 */
	public boolean hasMenuItem(MENU_ITEMS type) {
		for (int i = 0; i < this.menuItems.size(); i++) {
			if (this.menuItems.get(i).getType() == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the index of the first top-level match or -1. Callers often insert at this index
	 * plus one, so a missing anchor turns into an insertion at index 0.
	 */
	public int getMenuIndex(MENU_ITEMS type) {
		int location = -1;
		for (int i = 0; i < this.menuItems.size(); i++) {
			if (this.menuItems.get(i).getType() == type) {
				location = i;
				break;
			}
		}
		return location;
	}

	public void deleteItem(int location) {
		menuItems.remove(location);
	}

	/**
	 * Hook run near the end of reloadSpecificMenus. The base version only retitles VIDEO_PRODUCER,
	 * found at top level or one level down, and uses the literal "Videos" for users who are not
	 * coaches.
	 */
	protected void onReloadMenuImpl(List<ActionMenuItem> menuItems) {
		ActionMenuItem videoProducerItem = this.getActionMenuParent(MENU_ITEMS.VIDEO_PRODUCER);
		if (videoProducerItem != null) {
			String videoProducerTitle = CacheDataManager.isCoach() ? getContext().getString(R.string.title_menu_video_producer) : "Videos";
			videoProducerItem.setTitle(videoProducerTitle);
		}

	}

	/**
	 * Discards the current children and adds one new child per map entry in the map's iteration
	 * order. reloadPointOfSales passes a LinkedHashMap, so children follow insertion order. Each
	 * child gets a random id and menuItem as its parent.
	 */
	protected void addChildren(final ActionMenuItem menuItem, Map<MENU_ITEMS, String> items) {
		menuItem.resetChildren();
		final Iterator it = items.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry itemPair = (Map.Entry)it.next();
			menuItem.getChildren().add(new ActionMenuItem(Utils.getRandomInt(), (String)itemPair.getValue(), (MENU_ITEMS)itemPair.getKey(), menuItem));
		}
	}

	/**
	 * The saved order is reset when the stored application id differs from this build's id or when
	 * the reset flag was never recorded. That path saves an empty order, records the flag and id,
	 * and builds the default list. Otherwise the saved order is loaded: a null or empty result
	 * falls back to the defaults plus switch team, and a non-empty result is patched.
	 */
	public void reloadMenuItems() {
		String appID = PersistenceManager.getString("KEY_APPLICATION");
		boolean needToResetActionMenu = !(CoreAppService.BuildConfig.APPLICATION_ID.equalsIgnoreCase(appID) && ApplicationDataManager.isMainSetCoachToolsMenuResetAlready());
		if (needToResetActionMenu){
			ApplicationDataManager.saveMenuOrder(new ArrayList<>());
			ApplicationDataManager.didMainSetCoachToolsMenuResetAlready();
			PersistenceManager.putString("KEY_APPLICATION", CoreAppService.BuildConfig.APPLICATION_ID);
			createMenuItems();
			// The reset path returns here, so reloadSpecificMenus is not run on it.
			return;
		}
		else{
			menuItems = ApplicationDataManager.loadMenuOrder();
			if(menuItems == null || menuItems.size() == 0) {
				createMenuItems();
				reloadSwitchTeam();
			}
			else{
				appendOndeckMenuItems();
			}
		}
		reloadSpecificMenus();
	}

	/**
	 * Patches a saved order for the current team and user. SWITCH_TEAM and DEBUG are removed first
	 * so that they can be added again at the end when they still apply.
	 */
	protected void appendOndeckMenuItems() {

		updateMainsetFunctionMenuItems();
		removeItem(MENU_ITEMS.SWITCH_TEAM);
		removeItem(MENU_ITEMS.DEBUG);

		boolean hasContactUsItem = false;
		boolean hasHelpItem = false;

		for(ActionMenuItem actionMenuItem : this.menuItems)
		{
			if (actionMenuItem.getType() == MENU_ITEMS.CONTACT)
			{
				// The CONTACT title is recomputed on each load, so a saved entry follows the
				// current user type; getContactTeamLabelId can be overridden.
				actionMenuItem.setTitle(UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.title_menu_contact_us : getContactTeamLabelId()));
				hasContactUsItem = true;
			}
			if (actionMenuItem.getType() == MENU_ITEMS.HELP) {hasHelpItem = true;}
		}

		// A missing CONTACT entry is appended only when isNonTUTeam is false.
		if (hasContactUsItem == false && !CacheDataManager.isNonTUTeam())
		{
			ActionMenuItem contactUsItem = new ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.title_menu_contact_us : getContactTeamLabelId()), MENU_ITEMS.CONTACT);
			menuItems.add(contactUsItem);
		}

		if (!ApplicationDataManager.isUSASSafeSportEnabled()){
			removeItem(MENU_ITEMS.USAS_SAFE_SPORT);
		} else {
			if (!this.hasMenuItem(MENU_ITEMS.USAS_SAFE_SPORT)){
				// When NEWS is absent the index is -1, so USAS_SAFE_SPORT is inserted at 0, the
				// top of the menu.
				int newsMenuIndex = getMenuIndex(MENU_ITEMS.NEWS);
				this.menuItems.add(newsMenuIndex + 1, new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_usas_safe_sport), MENU_ITEMS.USAS_SAFE_SPORT));
			}
		}


		// HELP is appended only when it is missing, isNonTUTeam is false and the remote config
		// help URL is non-empty.
		if (hasHelpItem == false && !CacheDataManager.isNonTUTeam() && !TextUtils.isEmpty(FirebaseService.INSTANCE.getRemoteConfigService().getHelpUrl())) {
			ActionMenuItem helpItem = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.help), MENU_ITEMS.HELP);
			menuItems.add(helpItem);
		}

		if (ApplicationDataManager.isAppAllowingDebugOnRef()){
			menuItems.add(new ActionMenuItem(Utils.getRandomInt(), "Debug", MENU_ITEMS.DEBUG));
		}
		reloadSwitchTeam();
		// The last MEMBERSHIP entry is found by searching from the end. With auto invoicing for a
		// super user, non-financial-admins lose the BILLING child, while financial admins get one
		// inserted at child position 1 when it is missing.
		if (CacheDataManager.getCurrentTeam().getFirstTeam().isAutoInvoiceGeneration() && !teamHasFinanceLayerEngine()) {
			int memberShipMenuIdx = -1;
			if (CacheDataManager.isSuperUser()){
				for (int i = menuItems.size() - 1; i >= 0; i--) {
					if (menuItems.get(i).getType() == MENU_ITEMS.MEMBERSHIP) {
						memberShipMenuIdx = i;
						break;
					}
				}
				if (memberShipMenuIdx >= 0) {
					ActionMenuItem memberShipItem = menuItems.get(memberShipMenuIdx);
					if (!CacheDataManager.isCurrentAccountFinancialAdmin() || teamHasFinanceLayerEngine()) {
						removeItem(memberShipItem, MENU_ITEMS.BILLING);
					} else {
						int billingMenuIndex = -1;
						for (int j = 0; j < memberShipItem.getChildren().size(); j++) {
							if (memberShipItem.getChildren().get(j).getType() == MENU_ITEMS.BILLING) {
								billingMenuIndex = j;
								break;
							}
						}

						if (billingMenuIndex < 0) {
							int billingMenuId = Utils.getRandomInt();
							ActionMenuItem billingItem = new ActionMenuItem(billingMenuId, getContext().getString(R.string.title_menu_billing), MENU_ITEMS.BILLING);
							memberShipItem.appendChildMenu(billingItem, 1);
						}
					}

					adjustSUMemberShipBillingItem(memberShipItem);
				}
			}
		} else {
			// Without auto invoicing, or when the team has the finance layer engine, BILLING is
			// removed from the last MEMBERSHIP entry; the billing manager child is then adjusted
			// in both branches.
			for (int i = menuItems.size() - 1; i >= 0; i--) {
				ActionMenuItem memberShipItem = menuItems.get(i);
				if (memberShipItem.getType() == MENU_ITEMS.MEMBERSHIP) {
					removeItem(memberShipItem, MENU_ITEMS.BILLING);
					adjustSUMemberShipBillingItem(memberShipItem);
					break;
				}
			}
		}
	}

	/**
	 * The base version leaves the list empty; subclasses can override it to supply the default
	 * entries.
	 */
	protected void createMenuItems() {
		menuItems = new ArrayList<>();
	}

	/**
	 * Order matters here. ATTENDANCE is ensured before reloadPointOfSales, which inserts POS right
	 * after it, and updateMenuParentType runs after all children exist, so that setItemSelected
	 * can expand a child's parent.
	 */
	protected void reloadSpecificMenus() {
		if (CacheDataManager.getCurrentTeam().getFirstTeam().isYMCA() && CacheDataManager.getCurrentTeam().getFirstTeam().getCurrentCoachID() > 0){
			if (!hasMenuItem(MENU_ITEMS.YMCA)){
				ActionMenuItem actionMenuItem = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_ymca_deck_pass), MENU_ITEMS.YMCA);
				if (CacheDataManager.isNonTUTeam()){
					this.menuItems.add(0, actionMenuItem);
				} else {
					int toolsMenuIndex = getMenuIndex(MENU_ITEMS.TOOLS);
					// Without a TOOLS entry the index is -1 and Math.max places the item at 0.
					this.menuItems.add(Math.max(toolsMenuIndex, 0), actionMenuItem);
				}
			}
		} else {
			removeItem(MENU_ITEMS.YMCA);
		}

		if (CacheDataManager.isNonTUTeam()) {
			removeItem(MENU_ITEMS.HELP);
			removeItem(MENU_ITEMS.CONTACT);
		}

		// Reload Team Feeds
        int dashboardItemIndex = getMenuIndex(MENU_ITEMS.DASHBOARD);
        reloadTeamFeed(dashboardItemIndex);

		if (!CacheDataManager.isNAAUser()) {
			if (!hasMenuItem(MENU_ITEMS.ATTENDANCE)) {
				// This id is based on the list size, unlike the random ids used elsewhere.
				this.menuItems.add(new ActionMenuItem(this.menuItems.size() + 1, UIHelper.getResourceString(R.string.title_menu_attendance), MENU_ITEMS.ATTENDANCE));
			}

			if (CacheDataManager.isMainSetEnabledTeam()) {
				// The attendance launcher shortcut follows the main-set flag and is always removed
				// for isNAAUser users.
				CoreAppService.getInstance().addShortCut("SHORTCUT TAKE ATTENDANCE", R.drawable.attendance_shortcut, R.string.shortcut_label_take_attendance);
			} else {
				CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE ATTENDANCE");
			}
		} else {
			CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE ATTENDANCE");
		}

		// getActionMenuParent also searches children, so this retitles PRACTICE_MANAGEMENT
		// wherever it sits, including under WORKOUTS_PRACTICES.
		ActionMenuItem practiceCalendarItem = this.getActionMenuParent(MENU_ITEMS.PRACTICE_MANAGEMENT);
		if (practiceCalendarItem != null) {
			practiceCalendarItem.setTitle(UIHelper.getResourceString(getContext(), R.string.title_menu_practice_calendar));
		}

		reloadPointOfSales();
		onReloadMenuImpl(menuItems);
        // Sets parent types only where they are missing; it needs the final tree, so it runs after
        // every insertion above except the finance entries.
        updateMenuParentType();
		reloadMyFinances();
	}
	/**
	 * Shortcuts are added only when the feed entry is newly inserted; if the entry already exists,
	 * addEnabledMenu returns false and shortcut state is left as it was.
	 */
	protected void reloadTeamFeed(int dashboardItemIndex){
		if (OnDeckConfiguration.teamHasTeamFeedEnabled() && CacheDataManager.isMainSetEnabledTeam()) {
			if (addEnabledMenu(new ActionMenuItem(menuItems.size() + 1, UIHelper.getResourceString(R.string.title_menu_social_feeds), MENU_ITEMS.TEAM_FEEDS), Math.max(dashboardItemIndex, 0))) {
				CoreAppService.getInstance().addShortCut("SHORTCUT FEED POST", R.drawable.feed_post_shortcut, R.string.shortcut_label_feed_post);
				if (!CacheDataManager.isNAAUser()) {
					CoreAppService.getInstance().addShortCut("SHORTCUT TAKE PHOTO", R.drawable.take_photo_shortcut, R.string.shortcut_label_take_photo);
				} else {
					CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE PHOTO");
				}
			}
		} else {
			removeItem(MENU_ITEMS.TEAM_FEEDS);
			CoreAppService.getInstance().removeShortCut("SHORTCUT FEED POST");
			CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE PHOTO");
		}
	}
	/**
	 * Child ids follow (top-level count + 1) * 10 + position. With 8 top-level entries the
	 * children get 91, 92 and, when an attendance history child is added, 93. The group goes after
	 * MEMBERSHIP, or to index 0 when MEMBERSHIP is absent.
	 */
	protected void reloadSwimCoachingTool(int memberShipMenuIndex) {
		removeItem(MENU_ITEMS.VIDEO_PRODUCER);

		List<ActionMenuItem> toolItems = new ArrayList<>();

		ActionMenuItem practiceCalendarItem = new ActionMenuItem((this.menuItems.size() + 1) * 10 + toolItems.size() + 1, getContext().getString(R.string.title_menu_practice_calendar), MENU_ITEMS.PRACTICE_MANAGEMENT);
		toolItems.add(practiceCalendarItem);

		if (CacheDataManager.isNAAUser()) {
			toolItems.add(new ActionMenuItem((this.menuItems.size() + 1) * 10 + toolItems.size() + 1, getContext().getString(R.string.title_menu_attendance_history), MENU_ITEMS.ATTENDANCE_HISTORY));
		}

		String videoProducerTitle = CacheDataManager.isCoach() ? getContext().getString(R.string.title_menu_video_producer) : "Videos";
		toolItems.add(new ActionMenuItem((this.menuItems.size() + 1) * 10 + toolItems.size() + 1, videoProducerTitle, MENU_ITEMS.VIDEO_PRODUCER));

		this.menuItems.add(memberShipMenuIndex + 1, new ActionMenuItem(this.menuItems.size() + 1, UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.title_menu_workout_practice : R.string.title_menu_workout_practice_tools), MENU_ITEMS.WORKOUTS_PRACTICES, toolItems));
	}

	/**
	 * Appends both entries at the end with size-based ids.
	 */
	protected void reloadEventsAndJob() {
		this.menuItems.add(new ActionMenuItem(this.menuItems.size() + 1, getContext().getString(R.string.title_menu_events), MENU_ITEMS.MEETS_ENTRIES));
		this.menuItems.add(new ActionMenuItem(this.menuItems.size() + 1, getContext().getString(R.string.title_menu_job_manager), MENU_ITEMS.JOB_MANAGER));
	}

	/**
	 * Appends ATTENDANCE for users who are not isNAAUser without checking whether it is already
	 * present; shortcut handling matches reloadSpecificMenus.
	 */
	protected void reloadAttendances() {
		if (!CacheDataManager.isNAAUser()) {
			this.menuItems.add(new ActionMenuItem(this.menuItems.size() + 1, UIHelper.getResourceString(R.string.title_menu_attendance), MENU_ITEMS.ATTENDANCE));
			if (CacheDataManager.isMainSetEnabledTeam()) {
				CoreAppService.getInstance().addShortCut("SHORTCUT TAKE ATTENDANCE", R.drawable.attendance_shortcut, R.string.shortcut_label_take_attendance);
			} else {
				CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE ATTENDANCE");
			}
		} else {
			CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE ATTENDANCE");
		}
	}

	@Override
	public void click(int position, final View convertView, int child) {
		ActionEventViewHolder holder = (ActionEventViewHolder) convertView.getTag();
		final ActionMenuItem baseItem = holder.item;
		LinearLayout subMenu = (LinearLayout) convertView.findViewById(R.id.submenu);

		if (baseItem.getChildren().size() > 0) {
			if (child >= 0) {
				if (child >= baseItem.getChildren().size()) {
					child = baseItem.getChildren().size() - 1;
				}
				child = child >= 0 ? child : 0;
				ActionMenuItem item = baseItem.getChildren().get(child);
				if (item.getType() != MENU_ITEMS.SWITCH_TEAM) {
					setItemSelected(item);
					((ActionEventViewHolder) convertView.getTag()).txtCaption.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				}
				if (listener != null) {
					listener.onItemClicked(item);
				}
			} else {
				// Any toggle leaves the global collapsed mode, so getView honors per-item state
				// from then on.
				isCollapse = false;
				// Submenu visibility decides the toggle direction, and collapsedItems is updated
				// to match so later rebuilds keep the state.
				if (subMenu.getVisibility() == View.VISIBLE) {
					((ActionEventViewHolder) convertView.getTag()).imgRightArrow.setRotation(0f);
					UIHelper.collapse(subMenu);
					collapseMenuItem(baseItem.getTypeOrdinal());
					((ActionEventViewHolder) convertView.getTag()).icnArrow.setVisibility(View.GONE);
				} else {
					((ActionEventViewHolder) convertView.getTag()).imgRightArrow.setRotation(180f);
					expand(baseItem, subMenu);
					expandMenuItem(baseItem.getTypeOrdinal());
					((ActionEventViewHolder) convertView.getTag()).icnArrow.setVisibility(View.VISIBLE);
				}
				needsAnimation = false;
			}
		} else {
			// Leaf entries whose type is not native content go to the listener without becoming
			// the selection.
			if (!baseItem.getType().isNotNativeContent()) {
				setItemSelected(baseItem);
				((ActionEventViewHolder) convertView.getTag()).txtCaption.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
			}
			if (listener != null) {
				listener.onItemClicked(baseItem);
			}
		}
	}

	/**
	 * The stored key is a MENU_ITEMS ordinal; a key at or beyond the enum size falls back to the
	 * first constant.
	 */
	public MENU_ITEMS getSelectedMenuItem() {
		int itemKey = ApplicationDataManager.getSelectedMenuItemKeyOnRef();
		if (itemKey >= MENU_ITEMS.values().length) {
			itemKey = 0;
		}
		return MENU_ITEMS.values()[itemKey];
	}

	/**
	 * Returns null when the list is null or empty, or when the selected type is not a child of any
	 * top-level entry.
	 */
	public MENU_ITEMS getSelectedMenuParentItem() {
		MENU_ITEMS selectedItem = null;
		if (menuItems != null && menuItems.size() > 0) {
			selectedItem = this.getSelectedMenuItem();
			return this.getActionMenuParentType(selectedItem);
		}
		return selectedItem;
	}

	/**
	 * Expands the item's parent, or the item itself when it has no parent type, then stores the
	 * ordinal under MENU_SELECTED_KEY and through ApplicationDataManager before rebuilding the
	 * rows.
	 */
	public void setItemSelected(ActionMenuItem item) {
		MENU_ITEMS subItem = item.getParentType();
		if (subItem == null) {
			expandMenuItem(item.getTypeOrdinal());
		} else {
			expandMenuItem(item.getParentType().ordinal());
		}
		PersistenceManager.putInt("MENU_SELECTED_KEY", item.getTypeOrdinal());
		ApplicationDataManager.setSelectedMenuItemKeyOnRef(item.getTypeOrdinal());
		notifyDataSetChanged();
	}

	public boolean isCollapse() {
		return isCollapse;
	}

	/**
	 * Collapsing records every top-level ordinal; expanding leaves the set empty, so every row
	 * with children opens on the next rebuild.
	 */
	public void setCollapse(boolean isCollapse, boolean needAnimation) {
		this.isCollapse = isCollapse;
		this.needsAnimation = needAnimation;

		this.collapsedItems.clear();
		if (isCollapse) {
			for (ActionMenuItem actionMenuItem : menuItems) {
				this.collapsedItems.add(String.valueOf(actionMenuItem.getTypeOrdinal()));
			}
		}
		notifyDataSetChanged();
	}

	public boolean isNeedsAnimation() {
		return needsAnimation;
	}

	public void setNeedsAnimation(boolean needsAnimation) {
		this.needsAnimation = needsAnimation;
	}

	/**
	 * Row views cached on each row's tag by getView; item links the row back to its entry.
	 */
	public static class ActionEventViewHolder {
		TextView txtInfo;
		TextView txtCaption;
		View bgView;
		LinearLayout submenu;
		ImageView imgRight;
		ImageView imgLeft;
		ActionMenuItem item;
		View space;
		View icnArrow;
		ImageView draggableView;
		LinearLayout badgeView;
		TextView counter;
		TextView txtCount;
		View ltCount;
		ImageView imgRightArrow;

		public ActionMenuItem getItem() {
			return item;
		}
	}

	/**
	 * The target height is 54 dp per child, cast to int before the multiplication: at a density of
	 * 2, 3 children give 108 * 3 = 324 px. The cast on the layout params requires the submenu's
	 * parent to be a RelativeLayout.
	 */
	public void expand(final ActionMenuItem item, final ViewGroup v) {
		int h = (int) UIHelper.dpToPixel(54) * item.getChildren().size();
		v.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		lp.height = h;
		v.setLayoutParams(lp);
		ValueAnimator slideAnimator = UIHelper.verticalSlideAnimator(v, 0, h);

		slideAnimator.start();

	}

	/**
	 * Same height as expand, applied at once without an animator.
	 */
	public void expandNoAnimation(final ActionMenuItem item, final ViewGroup v) {
		int h = (int) UIHelper.dpToPixel(54) * item.getChildren().size();
		v.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		lp.height = h;
		v.setLayoutParams(lp);
		v.invalidate();
	}

	/**
	 * Appends SWITCH_TEAM at the end only when no entry of that type exists, then refreshes.
	 */
	public void enableSwitchTeam() {
		isSwitchTeamEnabled = true;
		int itemLocation = -1;
		for (int i = menuItems.size() - 1; i >= 0; i--) {
			if (menuItems.get(i).getType() == MENU_ITEMS.SWITCH_TEAM) {
				itemLocation = i;
				break;
			}
		}

		if (itemLocation < 0) {
			this.menuItems.add(new ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(R.string.label_menu_switch_team), MENU_ITEMS.SWITCH_TEAM));
		}
		notifyDataSetChanged();

	}

	/**
	 * Removes the last SWITCH_TEAM entry found from the end, if any, then refreshes.
	 */
	public void disableSwitchTeam() {
		isSwitchTeamEnabled = false;
		int itemLocation = -1;
		for (int i = menuItems.size() - 1; i >= 0; i--) {
			if (menuItems.get(i).getType() == MENU_ITEMS.SWITCH_TEAM) {
				itemLocation = i;
				break;
			}
		}

		if (itemLocation >= 0) {
			this.menuItems.remove(itemLocation);
		}
		notifyDataSetChanged();
	}

	/**
	 * Marks every entry with children as collapsed unless one of its direct children is the stored
	 * selection; leaf entries are not added.
	 */
	private void initCollapseItems() {
		int menuItemKey = ApplicationDataManager.getSelectedMenuItemKeyOnRef();

		this.collapsedItems.clear();
		boolean hasChild;
		for (ActionMenuItem item : menuItems) {
			if (item.getChildren().size() == 0) {
				continue;
			}
			hasChild = false;
			for (ActionMenuItem subItem : item.getChildren()) {
				if (subItem.getTypeOrdinal() == menuItemKey) {
					hasChild = true;
					break;
				}
			}
			if (!hasChild) {
				this.collapsedItems.add(String.valueOf(item.getTypeOrdinal()));
			}
		}
	}

	/**
	 * Despite its name, returns the entry of the given type itself: each top-level entry is
	 * checked before its own children, and null is returned when nothing matches.
	 */
	public ActionMenuItem getActionMenuParent(MENU_ITEMS parentItem) {
		for (ActionMenuItem item : menuItems) {
			if (item.getType() == parentItem) {
				return item;
			}

			for (ActionMenuItem subItem : item.getChildren()) {
				if (subItem.getType() == parentItem) {
					return subItem;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the type of the first top-level entry that has a direct child of the given type, or
	 * null.
	 */
	public MENU_ITEMS getActionMenuParentType(MENU_ITEMS childItem) {
		for (ActionMenuItem item : menuItems) {
			for (ActionMenuItem subItem : item.getChildren()) {
				if (subItem.getType() == childItem) {
					return item.getType();
				}
			}
		}
		return null;
	}

    /**
     * Fills the parent type only on children that lack one, using the first top-level entry that
     * has a child of that type.
     */
    protected void updateMenuParentType() {
        for (ActionMenuItem item : menuItems) {
            for (ActionMenuItem subItem : item.getChildren()) {
                if (subItem.getParentType() == null) {
                    MENU_ITEMS parentItem = getActionMenuParentType(subItem.getType());
                   if (parentItem != null) {
                       subItem.setParentType(parentItem);
                   }
                }
            }
        }
    }

	/**
	 * For main-set teams, builds the WORKOUTS_PRACTICES group when it is missing, or otherwise
	 * appends REPORTS as its last child if no REPORTS child exists anywhere and this is not the
	 * studio module. Other teams lose the group.
	 */
	public void updateMainsetFunctionMenuItems(){
		if (CacheDataManager.isMainSetEnabledTeam()) {
			int swimCoachingToolIndex = getMenuIndex(MENU_ITEMS.WORKOUTS_PRACTICES);
			if (swimCoachingToolIndex < 0) {
				int memberShipMenuIndex = getMenuIndex(MENU_ITEMS.MEMBERSHIP);
				reloadSwimCoachingTool(memberShipMenuIndex);
			} else {
				ActionMenuItem workoutPracticesMenu = this.menuItems.get(swimCoachingToolIndex);
				if (!hasSubMenuItem(MENU_ITEMS.REPORTS) && !Constants.isSeStudioModule()) {
					workoutPracticesMenu.appendChildMenu(new ActionMenuItem((this.menuItems.size() + 1) * 10 + workoutPracticesMenu.getChildren().size() + 1, UIHelper.getResourceString(getContext(), R.string.title_menu_reports), MENU_ITEMS.REPORTS), workoutPracticesMenu.getChildren().size());
				}
				workoutPracticesMenu.setTitle(UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.title_menu_workout_practice : R.string.title_menu_workout_practice_tools));
			}
		} else {
			removeItem(MENU_ITEMS.WORKOUTS_PRACTICES);
			removeItem(MENU_ITEMS.REPORTS);
		}
		notifyDataSetChanged();
	}

	protected void reloadSwitchTeam(){
		// Appends at the end without a presence check; the load path removes SWITCH_TEAM first in
		// appendOndeckMenuItems.
		if (isSwitchTeamEnabled || !UserDataManager.isValidSingleTeamUser(CacheDataManager.getCurrentUser())) {
			menuItems.add(new ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(R.string.label_menu_switch_team), MENU_ITEMS.SWITCH_TEAM));
		}
	}
	/**
	 * Children depend on the POS admin type: FullAccess keeps HOME, SALES and ORDERS; Sales keeps
	 * SALES and ORDERS; Inventory keeps none of the three.
	 */
	protected void reloadPointOfSales() {
		if (isEnabledItem(MENU_ITEMS.POS) && POSDataManager.isPOSAvailable() && !POSDataManager.isNoneAccess()) {
			Map<MENU_ITEMS, String> subMenuRefs = new LinkedHashMap<>();
			subMenuRefs.put(MENU_ITEMS.POS_HOME, getContext().getString(R.string.title_header_pos_home));
			subMenuRefs.put(MENU_ITEMS.POS_SALES, getContext().getString(R.string.title_header_pos_sales));
			subMenuRefs.put(MENU_ITEMS.POS_ORDERS, getContext().getString(R.string.title_header_pos_orders));

			if (POSDataManager.getClientModuleData().getPOSAdminType() != ClientModuleData.POS_ADMIN.FullAccess) {
				subMenuRefs.remove(MENU_ITEMS.POS_HOME);
				if (POSDataManager.getClientModuleData().getPOSAdminType() != ClientModuleData.POS_ADMIN.Sales) {
					subMenuRefs.remove(MENU_ITEMS.POS_SALES);
					subMenuRefs.remove(MENU_ITEMS.POS_ORDERS);
				}
				if (POSDataManager.getClientModuleData().getPOSAdminType() != ClientModuleData.POS_ADMIN.Inventory){
					subMenuRefs.remove(MENU_ITEMS.POS_ITEMS);
					subMenuRefs.remove(MENU_ITEMS.POS_SETUP);
				}
			}

			ActionMenuItem posMenuItem;
			if (!hasMenuItem(MENU_ITEMS.POS)) {
				posMenuItem = new ActionMenuItem(getMenuId(MENU_ITEMS.POS), getContext().getString(R.string.title_menu_pos), MENU_ITEMS.POS, new ArrayList<>());
				int logItemIndex = this.getMenuIndex(MENU_ITEMS.ATTENDANCE);
				// A new POS entry is inserted right after ATTENDANCE and only when an ATTENDANCE
				// entry exists.
				if ( logItemIndex >= 0){
					this.menuItems.add(logItemIndex + 1, posMenuItem);
				}
			}else{
				posMenuItem = this.getActionMenuParent(MENU_ITEMS.POS);
			}
			this.addChildren(posMenuItem, subMenuRefs);
		} else {
			removeItem(MENU_ITEMS.POS);
		}
	}

	/**
	 * For teams with the finance layer engine, ensures MY_FINANCES after MY_ACCOUNT, or else after
	 * MEMBERSHIP, and sets the billing shortcuts; otherwise removes the entry and both shortcuts.
	 * It also decides whether MEMBERSHIP should be removed.
	 */
	protected void reloadMyFinances() {
		boolean needToRemoveMemebership = CacheDataManager.isNAAUser();
		if (teamHasFinanceLayerEngine()) {
			ActionMenuItem myFinancesMenu = this.getActionMenuParent(MENU_ITEMS.MY_FINANCES);

			int logItemIndex = this.getMenuIndex(MENU_ITEMS.MY_ACCOUNT);
			if (logItemIndex < 0) {
				logItemIndex = this.getMenuIndex(MENU_ITEMS.MEMBERSHIP);
			}

			if (myFinancesMenu == null) {
				myFinancesMenu = new ActionMenuItem(getMenuId(MENU_ITEMS.MY_FINANCES), getContext().getString(R.string.title_menu_my_finances), MENU_ITEMS.MY_FINANCES, new ArrayList<ActionMenuItem>());
				// When neither anchor exists the index goes from -1 to 0, so the entry lands at
				// the top.
				logItemIndex++;
				this.menuItems.add(logItemIndex, myFinancesMenu);
			}

			ActionMenuItem billingSummary = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_billing_summary), MENU_ITEMS.BILLING_SUMMARY);
			myFinancesMenu.appendChildMenu(billingSummary, 0);

			if (isBillingManagerEnabled()){
				if (!hasMenuItem(MENU_ITEMS.MEMBERSHIP)) {
					ActionMenuItem membershipMenu = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_membership), MENU_ITEMS.MEMBERSHIP, new ArrayList<ActionMenuItem>());
					membershipMenu.appendChildMenu(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_billing_manager), MENU_ITEMS.BILLING_MANAGER), 0);
					// MEMBERSHIP goes right after the slot used for MY_FINANCES.
					this.menuItems.add(logItemIndex + 1, membershipMenu);
				}
				CoreAppService.getInstance().addShortCut("SHORTCUT BILLING MANAGER", R.drawable.billing_summary_shortcut, R.string.shortcut_label_billing_manager);
				CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING SUMMARY");
				needToRemoveMemebership = false;
			}
			else{
				if (needToRemoveMemebership && hasMenuItem(MENU_ITEMS.MEMBERSHIP)){
					needToRemoveMemebership = true;
				}
				else{
					needToRemoveMemebership = false;
				}
				CoreAppService.getInstance().addShortCut("SHORTCUT BILLING SUMMARY", R.drawable.billing_summary_shortcut, R.string.shortcut_label_billing_summary);
				CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING MANAGER");
			}
		} else {
			removeItem(MENU_ITEMS.MY_FINANCES);

			if (needToRemoveMemebership && hasMenuItem(MENU_ITEMS.MEMBERSHIP)){
				needToRemoveMemebership = true;
			}
			else{
				needToRemoveMemebership = false;
			}
			CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING SUMMARY");
			CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING MANAGER");
		}

		// MEMBERSHIP is removed only for isNAAUser users without the billing manager path, and
		// only when it has no children left.
		if (needToRemoveMemebership && hasMenuItem(MENU_ITEMS.MEMBERSHIP)) {
			needToRemoveMemebership = getActionMenuParent(MENU_ITEMS.MEMBERSHIP).getChildren().size() == 0;
		}
		if (needToRemoveMemebership) {
			removeItem(MENU_ITEMS.MEMBERSHIP);
		}
	}

	/**
	 * For users who are not isNAAUser, adds the billing manager child when it is missing, right
	 * after the ACCOUNT child or at index 1 when there is no ACCOUNT child. It is removed when the
	 * billing manager is disabled.
	 */
	private void adjustSUMemberShipBillingItem(ActionMenuItem memberShip) {
		if (CacheDataManager.isNAAUser()){
			return;
		}

		if (isBillingManagerEnabled()){
			ActionMenuItem suMembershipBillingItem = null;
			for (int j = 0; j < memberShip.getChildren().size(); j++) {
				ActionMenuItem suItem = memberShip.getChildren().get(j);
				if (suItem.getType() == MENU_ITEMS.BILLING_MANAGER) {
					suMembershipBillingItem = suItem;
					break;
				}
			}

			if (suMembershipBillingItem == null){
				// Uses the same (top-level count + 1) * 10 + child count + 1 scheme as the other
				// generated child ids.
				int billingManagerId = (this.menuItems.size() + 1) * 10 + memberShip.getChildren().size() + 1;
				suMembershipBillingItem = new ActionMenuItem(billingManagerId, getContext().getString(R.string.title_menu_su_billing_manager), MENU_ITEMS.BILLING_MANAGER);
				suMembershipBillingItem.setParentId(memberShip.getId());
				int pos = 0;
				for (int j = 0; j < memberShip.getChildren().size(); j++) {
					ActionMenuItem suItem = memberShip.getChildren().get(j);
					if (suItem.getType() == MENU_ITEMS.ACCOUNT) {
						pos = j;
						break;
					}
				}
				memberShip.getChildren().add(pos + 1, suMembershipBillingItem);
			}

			CoreAppService.getInstance().addShortCut("SHORTCUT BILLING MANAGER", R.drawable.billing_summary_shortcut, R.string.shortcut_label_billing_manager);
		} else{
			removeItem(memberShip, MENU_ITEMS.BILLING_MANAGER);
			CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING MANAGER");
		}
	}

    protected boolean isBillingManagerEnabled(){
        return FinanceDataManager.isBillingManagerEnabled();
    }

	public int getContactTeamLabelId() {
		return R.string.title_menu_contact_team;
	}

	/**
	 * Exchanges the two positions rather than moving one entry: dropping from 1 to 4 swaps those
	 * entries and leaves 2 and 3 in place. The listener is told afterwards so it can persist the
	 * order.
	 */
	@Override
    public void drop(int from, int to) {
        swapItems(from, to);
        notifyDataSetChanged();
        if (listener != null){
            listener.onItemsSwapped();
        }
    }

    @Override
    public void drag(int from, int to) {

    }

    @Override
    public void remove(int which) {

    }

    /**
     * Returns false without adding when any top-level entry has checkType; a negative index
     * appends.
     */
    protected boolean addEnabledMenu(ActionMenuItem enabledItem, MENU_ITEMS checkType, int index){
        if (hasMenuItem(checkType)) {
            return false;
        } else {
            if (index < 0) {
                this.menuItems.add(enabledItem);
            } else {
                this.menuItems.add(index, enabledItem);
            }
            return true;
        }
    }

    /**
     * Base version allows every type; subclasses can override it to gate entries such as POS.
     */
    protected boolean isEnabledItem(MENU_ITEMS item) {
        return true;
    }

    protected boolean addEnabledMenu(ActionMenuItem enabledItem, int index) {
        return addEnabledMenu(enabledItem, enabledItem.getType(), index);
    }
	
	/**
	 * Reads the holder that getView stored on the row's tag.
	 */
	@Override
    public boolean canDragView(View draggableView) {
	    ActionEventViewHolder holder = (ActionEventViewHolder) draggableView.getTag();
	    ActionMenuItem item = holder.getItem();
	    MENU_ITEMS itemType = item.getType();
        return !unsupportDraggingItems.contains(itemType);
    }

    public void swapItems(int from, int to) {
        Collections.swap(menuItems, from, to);
    }

	/**
	 * The base version ignores the type and returns a random id.
	 */
	protected Integer getMenuId(MENU_ITEMS menuItemType) {
		return Utils.getRandomInt();
	}

	public void setHasPendingPayment(boolean hasPendingPayment) {
		this.hasPendingPayment = hasPendingPayment;
	}

    public interface ActionMenuAdapterListener {
		void onItemClicked(ActionMenuItem item);

		void onItemsSwapped();
	}

	/**
	 * Hook for subclasses; the base version always shows the feed icon.
	 */
	protected boolean showFeedIcon(){
		return true;
	}

	/**
	 * Hook for subclasses; the base version reports no finance layer engine, which removes
	 * MY_FINANCES during reloads.
	 */
	protected boolean teamHasFinanceLayerEngine(){
		return false;
	}

	private boolean hasInventoryPrivileges() {
		return false;
	}
}
