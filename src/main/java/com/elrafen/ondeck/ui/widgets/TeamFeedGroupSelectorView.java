/*
 * A selector row that inflates its layout into itself, styles it from XML attributes, and shows a
 * comma-joined summary of the selected objects' titles. A click on either the whole view or only
 * the right icon, chosen once at construction by wholeViewClickable, is passed with the current
 * selection to an ISelectorViewOnClicked listener. The selection list is shared state.
 * setSummarySelected stores it and redraws the summary, and setDisable and setTextSelectAll redraw
 * from it. setSelectItems and setSelectedItem only store it.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class TeamFeedGroupSelectorView<T extends ODObject> extends LinearLayout {

    public static final String K_HIDE_SUMMARYTEXT_DID_SELECTED = "hSelected";

    protected View parentView;
    protected ImageView leftImage;
    protected ODTextView vSummary;
    protected ODTextView topLabel;
    protected ImageView rightIconButtton;
    protected ImageView vSelector;
    protected LinearLayout vContainerItems;
    protected boolean isDisable = false;
    private List<T> selectedItem;
    private boolean wholeViewClickable = false;
    /**
     * Replaced in initView by the resolved color from the styled attribute, which defaults to
     * primary blue, before any summary is drawn.
     */
    protected int summaryTextColor = R.color.primary_blue;

    protected ISelectorViewOnClicked openViewClicked;

    protected String textSelectAll = "All";

    public TeamFeedGroupSelectorView(Context context) {
        super(context);
        initView(context, null);
    }

    public TeamFeedGroupSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TeamFeedGroupSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Order matters here. Children must be bound before the attributes are applied to them. The
     * click listener is attached only after wholeViewClickable is read, because getClickableView
     * depends on it. initState runs last; through setDisable it draws the first summary from a
     * null selection, so textSelectAll is shown.
     */
    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With this as the root, the layout's children are attached to this view and
        // LayoutInflater returns the root, so parentView is the selector itself.
        parentView = inflater.inflate(R.layout.teamfeed_group_selector_view, this);
        bindSubViews();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TeamFeedGroupSelectorView);

        textSelectAll = typedArray.getString(R.styleable.TeamFeedGroupSelectorView_selectAllText);

        wholeViewClickable = typedArray.getBoolean(R.styleable.TeamFeedGroupSelectorView_wholeViewClickable, false);

        Drawable leftDrawable = typedArray.getDrawable(R.styleable.TeamFeedGroupSelectorView_leftIconDrawable);
        if (leftDrawable != null)
            leftImage.setImageDrawable(leftDrawable);

        // 25 dp converted to pixels is the default edge of the square left icon. The same size is
        // used for both width and height.
        int defaultLeftSize = (int) UIHelper.dpToPixel(25);
        int leftWidthIcon = typedArray.getDimensionPixelSize(R.styleable.TeamFeedGroupSelectorView_leftIconDrawableSize, defaultLeftSize);
        // The cast requires imgLeft to sit directly inside a LinearLayout in the inflated layout.
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
        leftParams.width = leftWidthIcon;
        leftParams.height = leftWidthIcon;
        leftImage.setLayoutParams(leftParams);

        Drawable rightDrawable = typedArray.getDrawable(R.styleable.TeamFeedGroupSelectorView_rightIconDrawable);
        if (rightDrawable == null)
            rightDrawable = UIHelper.getDrawable(com.elrafen.core.R.drawable.arrow_right_dark_gray);

        rightIconButtton.setImageDrawable(rightDrawable);

        String topLabelText = typedArray.getString(R.styleable.TeamFeedGroupSelectorView_topLabel);
        topLabel.setText(TextUtils.isEmpty(topLabelText) ? "A Title" : topLabelText);

        summaryTextColor = typedArray.getColor(R.styleable.TeamFeedGroupSelectorView_summaryTextColor, UIHelper.getResourceColor(R.color.primary_blue));
        vSummary.setTextColor(summaryTextColor);

        // The default 0 hides vSelector; any other value shows it.
        int selectorType = typedArray.getInteger(R.styleable.TeamFeedGroupSelectorView_selectorType, 0);
        vSelector.setVisibility(selectorType == 0 ? View.GONE : View.VISIBLE);

        getClickableView().setOnClickListener(this::handleClickableViewClicked);

        initState();
    }

    protected void initState() {
        setDisable(isDisable);
    }

    /**
     * The selection passed to the listener may be null if none was ever set.
     */
    protected void handleClickableViewClicked(View view) {
        if (openViewClicked != null) {
            openViewClicked.onDidClickedOpenSelector(selectedItem);
        }
    }

    protected void bindSubViews() {

        vContainerItems = (LinearLayout) findViewById(R.id.vContainerItems);
        vSelector = findViewById(R.id.vSelector);
        leftImage = (ImageView) findViewById(R.id.imgLeft);
        rightIconButtton = (ImageView) findViewById(R.id.imgRight);
        topLabel = (ODTextView) findViewById(R.id.topLabel);
        vSummary = (ODTextView) findViewById(R.id.vSummary);
    }

    public void setOpenViewClicked(ISelectorViewOnClicked openViewClicked) {
        this.openViewClicked = openViewClicked;
    }

    /**
     * When disabled, the summary always shows a gray "All", whatever textSelectAll is. When
     * enabled, null items are skipped and null titles add an empty string. For example, titles
     * ["Red", null item, null title, "Blue"] give "Red, , Blue". If the trimmed result is empty,
     * as with a single item whose title is null, textSelectAll is shown instead.
     */
    public void setSummarySelected(List<T> selectItems) {
        setSelectItems(selectItems);
        if (isDisable) {
            vSummary.setTextColor(UIHelper.getResourceColor(R.color.gray_disable));
            vSummary.setText("All");
        } else {
            vSummary.setTextColor(summaryTextColor);
            if(CollectionUtils.isEmpty(selectItems)) {
                vSummary.setText(textSelectAll);
            }
            else {
                StringBuilder stringBuilder = new StringBuilder();
                for (T object : selectItems) {
                    if(object == null) continue;
                    if (stringBuilder.length() > 0) stringBuilder.append(", ");
                    stringBuilder.append(object.getNameTitle() != null ? object.getNameTitle() : "");
                }

                String sum = stringBuilder.toString().trim();
                sum = TextUtils.isEmpty(sum)?textSelectAll:sum;
                vSummary.setText(sum);
            }


        }
    }

    /**
     * The listener is bound to this view once in initView, so later clicks follow the
     * wholeViewClickable value read there.
     */
    public View getClickableView() {
        return wholeViewClickable ? parentView : rightIconButtton;
    }

    public void setSelectItems(List<T> selectItems) {
        this.selectedItem = selectItems;
    }

    public List<T> getSelectedItem() {
        return selectedItem;
    }

    /**
     * Returns null when there is no selection or the selection is exactly one null element. Any
     * other list, including an empty one, is mapped to ids through ODObject::getId.
     */
    public List<Integer> getSelectedItemIds() {
        if(selectedItem == null || (selectedItem.size() == 1 && selectedItem.get(0) == null)) return null;
        return Collections.transfer(this.selectedItem, ODObject::getId);
    }

    /**
     * Runs during construction through initState, so every bound subview must already exist.
     * Disabled text and icons drop to half alpha, and the summary drops to 0.7.
     */
    public void setDisable(boolean disable) {
        isDisable = disable;

        setClickable(!disable);
        parentView.setClickable(!isDisable);
        leftImage.setAlpha(disable ? 0.5f : 1.0f);
        topLabel.setAlpha(disable ? 0.5f : 1.0f);

        rightIconButtton.setAlpha(disable ? 0.5f : 1.0f);
        // The right icon is clickable only while enabled and only when it carries the click
        // listener.
        rightIconButtton.setClickable(!disable && !wholeViewClickable);
        vSummary.setAlpha(disable ? 0.7f : 1.0f);
        vSelector.setAlpha(!disable ? 1f : 0.5f);
        // Redraws the summary so that the gray "All" and the normal selection summary switch along
        // with the enabled state.
        setSummarySelected(selectedItem);
    }

    public void setTopLabel(String topLabelText) {
        topLabel.setText(topLabelText);
    }

    /**
     * Applies right away by redrawing the summary from the stored selection.
     */
    public void setTextSelectAll(String text) {
        this.textSelectAll = text;
        setSummarySelected(selectedItem);
    }

    public void setSelectedItem(List<T> selectedItem) {
        this.selectedItem = selectedItem;
    }

    public interface ISelectorViewOnClicked<T extends ODObject> {
        void onDidClickedOpenSelector(List<T> selectedItem);
    }
}
