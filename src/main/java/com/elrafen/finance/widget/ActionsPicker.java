/*
 * Shows a list of tappable actions in a popup anchored to a view and reports which one was tapped.
 * A caller gets an instance from initInstance and sets actions, pick listener, dismiss listener
 * and decorator through chained setters. It then calls displayPopup, which rebuilds the rows from
 * the current actions, measures them and shows them through ODSimplePopup. Tapping a row passes
 * that row's tag object to the pick listener and dismisses the popup from the last display.
 * Actions, decorator and dismiss listener are read only when displaying, so changes take effect at
 * the next display; the pick listener is read at tap time.
 */
package com.elrafen.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODSimplePopup;

import java.util.List;

public class ActionsPicker {

    public static ActionsPicker initInstance(Context context) {
        return new ActionsPicker(context);
    }

    /**
     * Holds the popup returned by the latest displayPopup; until then it is null, so a tap only
     * reaches the listener.
     */
    private ODSimplePopup popupWindow;
    private ActionPickerView pickerView;
    private List<ActionItem> actions;
    private Context context;
    private OnItemPicked listListener;
    private PopupWindow.OnDismissListener popupDismisser;
    private ActionItemDecorator decorator;

    private ActionsPicker(Context context) {
        this.context = context;
        // The picker view is built once here and reused for every display; only its rows are
        // rebuilt.
        initActionListView();
        initPopupWindow();
    }

    private void initPopupWindow() {
        ODSimplePopup.newInstance(context).setLayoutContentParam(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void initActionListView() {
        pickerView = new ActionPickerView(context);
        pickerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pickerView.setItemClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows carry their ActionItem as view tag, which is unwrapped to the caller's own
                // tag object; any other tag is passed on unchanged.
                Object result = view.getTag();
                if(result instanceof ActionItem){
                    result = ((ActionItem)result).tag;
                }
                if(listListener != null)
                    listListener.onItemPicked(result);
                if(popupWindow != null)
                    popupWindow.dismiss();
            }
        });
    }

    public ActionsPicker setActions(List<ActionItem> actions) {
        this.actions = actions;
        return this;
    }
    public ActionsPicker setActionItemSelectedListerner(OnItemPicked listerner){
        this.listListener = listerner;
        return this;
    }
    public ActionsPicker setOnDismissListener(PopupWindow.OnDismissListener listerner){
        this.popupDismisser = listerner;
        return this;
    }
    public ActionsPicker setDecorator(ActionItemDecorator decorator){
        this.decorator = decorator;
        return this;
    }

    /**
     * Uses left gravity for the popup.
     */
    public void displayPopup(View anchorView, int leftPadding, int topPadding){
        displayPopup(anchorView, leftPadding, topPadding, Gravity.LEFT);
    }

    /**
     * Measuring with unspecified specs lets the list take its content size before it is handed to
     * the popup.
     */
    public void displayPopup(View anchorView, int leftPadding, int topPadding, int gravity){
        pickerView.setActions(actions);
        pickerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow = ODSimplePopup.showContent(context, pickerView, anchorView, leftPadding, topPadding, gravity, popupDismisser);
    }
    /**
     * Vertical white list with one inflated row per action. As an inner class it reads the outer
     * decorator each time rows are rendered.
     */
    private class ActionPickerView extends LinearLayout {

        private List<ActionItem> actions;
        private OnClickListener itemClickedListener;

        public ActionPickerView(Context context) {
            super(context);
            initView();
        }

        public ActionPickerView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        /**
         * Also applies to rows already added. A null listener leaves existing rows' listeners in
         * place, and rows added later get the listener in decorateItem.
         */
        public void setItemClickedListener(OnClickListener itemClickedListener){
            this.itemClickedListener = itemClickedListener;
            if(itemClickedListener != null) {
                if (getChildCount() > 0) {
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setOnClickListener(this.itemClickedListener);
                    }
                }
            }
        }

        private void initView() {
            setOrientation(LinearLayout.VERTICAL);
            setBackgroundColor(UIHelper.getResourceColor(R.color.white));
        }

        public void setActions(List<ActionItem> actions) {
            this.actions = actions;
            renderItems();
        }

        private void renderItems() {
            // Clearing first keeps repeated displays from stacking duplicate rows; a null or empty
            // list leaves the view empty.
            removeAllViews();
            if (actions == null || actions.size() == 0) return;
            for (ActionItem action : actions) {
                View view = getItemView();
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(view, params);
                decorateItem(view, action);
            }
        }

        private void decorateItem(View itemView, ActionItem action) {
            // bgColor is looked up as a color resource, so it has to be a resource id rather than
            // a color value.
            itemView.findViewById(R.id.ltCompound).setBackgroundColor(UIHelper.getResourceColor(action.bgColor));

            TextView txtName = (TextView)itemView.findViewById(R.id.tvName);
            txtName.setText(action.title);
            itemView.setTag(action);
            if(itemClickedListener != null){
                itemView.setOnClickListener(itemClickedListener);
            }
            ImageView leftIcon = (ImageView)itemView.findViewById(R.id.imgLeft);
            // An icon is set only for a nonzero resource and only when the row layout has the
            // image view.
            if(action.iconResource != 0 && leftIcon != null){
                leftIcon.setImageDrawable(UIHelper.getDrawable(action.iconResource));
            }

            // The decorator runs after the default setup, so it can override anything set above.
            if(decorator != null){
                decorator.decorateItemView(itemView, action);
            }
        }

        private View getItemView() {
            // Inflated without a parent; renderItems supplies the layout params through addView.
            // The cast needs the layout's root to be a LinearLayout.
            return (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.financial_biling_menu_context_item, null, false);
        }
    }

    /**
     * One menu entry: iconResource 0 means no left icon, and tag is the object handed to
     * OnItemPicked when the entry is tapped.
     */
    public static class ActionItem {
        public int iconResource = 0;
        public String title;
        public int bgColor;
        public Object tag;

        public ActionItem(String title, int bgColor, Object tag) {
            this.title = title;
            this.tag = tag;
            this.bgColor = bgColor;
        }

        public ActionItem(String title, int bgColor, Object tag, int leftIcon) {
            this.title = title;
            this.tag = tag;
            this.bgColor = bgColor;
            this.iconResource = leftIcon;
        }
    }

    public interface OnItemPicked{
        /**
         * Receives the tapped ActionItem's tag, which is null if the item was built with a null
         * tag.
         */
        void onItemPicked(Object item);
    }

    public interface ActionItemDecorator{
        /**
         * Called for each row after its background, title, tag, click listener and icon are set.
         */
        void decorateItemView(View itemView, ActionItem action);
    }
}
