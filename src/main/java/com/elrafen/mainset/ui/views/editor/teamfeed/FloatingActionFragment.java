/*
 * Builds a speed-dial menu of floating action buttons over a subclass-supplied content view, all
 * inside a modal dialog fragment. onCreateView inflates the shell, inserts the subclass content
 * and calls initActions, which makes one primary button plus one labelled sub-item per action and
 * anchors them all to a single view in the coordinator. The primary button toggles between show,
 * which fans the applicable sub-items upward and fades in touch-blocking overlays, and hide, which
 * pulls them back behind the primary and removes the overlays. The isOpen flag ties clicks,
 * overlay touches and the back button to the same toggle.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class FloatingActionFragment extends BaseDialogFragment {
    /**
     * Duration in milliseconds shared by the rotations, slide translations and overlay fade-in;
     * the 125 ms delay in clickListener is longer than it.
     */
    public static final int ANIMATION_DURATION = 100;

    protected CoordinatorLayout coordinatorLayout;

    /**
     * True only after show has laid out at least one visible item; hide, onDestroyView and an
     * empty show reset it.
     */
    private boolean isOpen = false;
    /**
     * Views added to the coordinator by initActions. The primary button is added first, then the
     * sub-items from the last listed action to the first; show relies on this order.
     */
    private List <View> floatingActionViews;
    private FloatingActionButton primaryActionButton;

    protected MsToolBar bottomActionBar;
    protected LinearLayout footerPane;
    protected LinearLayout extraHeaderContainer;
    protected LinearLayout extraFooterContainer;
    protected LinearLayout floatActionContentView;
    /**
     * Overlays that block touches while the menu is open; entries may be null when a view id is
     * absent and are skipped everywhere.
     */
    private List<View> overlayViews = new ArrayList<>();

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass content gets weight 1 so it fills the space left in the layout around it.
        View rootView = inflater.inflate(R.layout.float_actions_fm, null);

        this.coordinatorLayout = rootView.findViewById(R.id.floatActionCoordinatorLayout);
        this.bottomActionBar = rootView.findViewById(R.id.baseModelDetail_bottomBar);
        this.footerPane = rootView.findViewById(R.id.screenFooterPane);
        this.extraHeaderContainer = rootView.findViewById(R.id.extraHeaderContainer);
        this.extraFooterContainer = rootView.findViewById(R.id.extraFooterContainer);
        this.floatActionContentView = rootView.findViewById(R.id.floatActionContentView);

        LinearLayout.LayoutParams fragmentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fragmentLp.weight = 1f;
        this.floatActionContentView.addView(getFloatContentView(rootView), fragmentLp);

        // Actions are built before the view is returned, so the coordinator and content wrapper
        // found above must already be assigned.
        initActions();

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Modal mode is set before super.onCreate runs, so it is already in place during the base
        // class's creation step.
        setModalDialog(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posting defers hide and the overlay lookup until after onViewCreated returns; hide reads
        // the primary button's height, which is zero before layout.
        view.post(new Runnable() {
            @Override
            public void run() {
                hide();
                initOverlay(view);
            }
        });
    }

    /**
     * Collects five overlays from this fragment's layout and one from the host activity, hides
     * them all and routes their touches to overlayTouchListener. The host context must resolve to
     * a BaseActivity for the cast to succeed.
     */
    private void initOverlay(View rootView) {
        overlayViews.clear();
        overlayViews.add(rootView.findViewById(R.id.popupAppBarHeaderOverlayView));
        overlayViews.add(rootView.findViewById(R.id.popupOverlayView));
        overlayViews.add(rootView.findViewById(R.id.popupNavOverlayView));
        overlayViews.add(rootView.findViewById(R.id.popupTabOverlayView));
        overlayViews.add(rootView.findViewById(R.id.popupToolbarOverlayView));

        BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        View overlayView = activity.findViewById(R.id.appToolbarOverlayView);
        overlayViews.add(overlayView);

        LogUtil.d("Overlay views " + overlayViews.size());

        for(View view : overlayViews) {
            if(view == null) {
                continue;
            }

            view.setVisibility(View.GONE);
            view.setOnTouchListener(overlayTouchListener);
        }
    }

    /**
     * Removes the action views from the coordinator and detaches the touch listener from every
     * overlay, including the activity's own overlay, which outlives this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        reset();
        for(View view : overlayViews) {
            if(view == null) {
                continue;
            }
            view.setVisibility(View.GONE);
            view.setOnTouchListener(null);
        }
        overlayViews.clear();

        isOpen = false;
    }


    /**
     * Removes the views from the coordinator but leaves the list unchanged; initActions replaces
     * the list afterward.
     */
    private void reset() {
        if(this.floatingActionViews != null) {
            for (View v: this.floatingActionViews) {
                this.coordinatorLayout.removeView(v);
                LogUtil.d("Remove attach view " + v);
            }
        }
    }

    /**
     * Turns the primary button to 135 degrees, with a strong overshoot that makes it spring past
     * the target. rotateFabBackward returns it to 0; both do nothing before initActions has made
     * the button.
     */
    public void rotateFabForward() {
        if(primaryActionButton == null){
            return;
        }
        ViewCompat.animate(primaryActionButton)
                .rotation(135f)
                .withLayer()
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new OvershootInterpolator(10f))
                .start();
    }

    public void rotateFabBackward() {
        if(primaryActionButton == null){
            return;
        }
        ViewCompat.animate(primaryActionButton)
                .rotation(0f)
                .withLayer()
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new OvershootInterpolator(10f))
                .start();
    }


    /**
     * Secondary actions, listed in order. initActions appends the primary action to this list, so
     * it must be mutable and should be a new list on each call.
     */
    protected abstract List<MsToolBar.ActionItem> floatActionItems();
    protected abstract View getFloatContentView(View parentView);
    /**
     * All action views are anchored to the bottom-end corner of this view id; a subclass can
     * override it to move the menu.
     */
    protected int getAnchorId() {
        return R.id.floatActionContentWrapper;
    }


    /**
     * Rebuilds the buttons, lifts the new primary button by primaryMargin pixels and collapses the
     * menu.
     */
    protected void resetFloatActions() {
        initActions();
        if(this.primaryActionButton != null) {
            int bottom = primaryMargin();
            LogUtil.d("Margin bottom " + bottom);

            this.primaryActionButton.animate().translationY(-bottom);
        }
        hide();
    }

    /**
     * Extra upward offset in pixels for the primary button. hide and show add it to their slide
     * distances so the sub-items stay aligned with the raised button.
     */
    protected int primaryMargin(){
        return 0;
    }

    /**
     * Creates the menu views from floatActionItems plus primaryFloatAction. When either is empty
     * or null it stops after creating an empty view list, which makes show and hide do nothing.
     */
    protected void initActions() {
        if(this.floatingActionViews != null) {
            reset();
        }

        this.floatingActionViews = new ArrayList<>();
        List<MsToolBar.ActionItem> floatActionItems = floatActionItems();
        MsToolBar.ActionItem primaryFloatAction = primaryFloatAction();

        if(floatActionItems == null || floatActionItems.size() == 0 || primaryFloatAction == null) {
            return;
        }

        if(primaryFloatAction != null) {
            // Appended last, so the reverse loop below handles the primary at the first pass,
            // index size - 1.
            floatActionItems.add(primaryFloatAction);
            // The primary button's handler only toggles the menu; clickListener posts it like any
            // other handler.
            primaryFloatAction.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    if(isOpen) {
                        hide();
                    } else {
                        show();
                    }
                }
            });
        }

        int margin = (int)UIHelper.dpToPixel(6);
        int normalSize = getResources().getDimensionPixelSize(com.google.android.material.R.dimen.design_fab_size_normal);
        int miniSize = getResources().getDimensionPixelSize(com.google.android.material.R.dimen.design_fab_size_mini);

        // Walks backward so the primary button is created and added first and the sub-items follow
        // from the last listed action to the first.
        for(int i = floatActionItems.size() - 1; i >= 0; i--) {
            MsToolBar.ActionItem actionItem = floatActionItems.get(i);
            final View actionView;

            FloatingActionButton actionButton;
            boolean isSubItem = i != floatActionItems.size() - 1;
            if(isSubItem) {
                actionView = LayoutInflater.from(getContext()).inflate(R.layout.sub_menu_item, null);

                actionButton = actionView.findViewById(R.id.subFloatActionButton);

                TextView textView = actionView.findViewById(R.id.text);
                // Label resource ids above zero are shown only after show's slide ends; views with
                // no label keep a GONE text view with empty text.
                if(actionItem.getLabel() > 0) {
                    textView.setText(actionItem.getLabel());
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }

                actionView.setVisibility(View.INVISIBLE);

                // Disabled items get the disabled badge and 30% alpha but keep their click
                // listener.
                if(actionItem.isDisabled()) {
                    actionView.setBackgroundResource(R.drawable.shape_badge_sub_menu_item_disabled);
                    textView.setAlpha(0.3f);
                    actionButton.setAlpha(0.3f);
                } else {
                    actionView.setBackgroundResource(R.drawable.shape_badge_sub_menu_item);
                }

            } else {
                // Only the primary is a plain FloatingActionButton with no wrapper, so actionView
                // and actionButton are the same object here.
                this.primaryActionButton = new FloatingActionButton(getContext());
                this.primaryActionButton.setSize(FloatingActionButton.SIZE_NORMAL);
                this.primaryActionButton.setUseCompatPadding(true);
                this.primaryActionButton.setVisibility(View.VISIBLE );
                ImageViewCompat.setImageTintList(this.primaryActionButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
                actionButton = this.primaryActionButton;
                actionView = actionButton;
            }

            Drawable drawable = UIHelper.getVectorDrawable(getContext(), actionItem.getDrawableId());
            actionButton.setImageDrawable(DrawableHelper.changeDrawableColor(getContext(), drawable, ContextCompat.getColor(getContext(), R.color.white)));
            // Both the inner button and its wrapper share one listener, and both carry the item as
            // a tag, so a tap on either finds the same ActionItem.
            actionButton.setOnClickListener(clickListener);
            if(!(actionView instanceof FloatingActionButton)) {
                actionView.setOnClickListener(clickListener);
            }

            CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            if(i != floatActionItems.size() - 1) {
                float offsetAdjustFactor = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ? 1.5f : 0.5f;
                // Right margin centres a mini button under the normal-sized primary. With a normal
                // size of 56 px, mini 40 px and margin 6 px on a recent API, it is 28 - 20 + 6 ×
                // 1.5 = 17 px.
                lp.setMargins(0, margin, (int)(normalSize / 2 - miniSize / 2 + margin * offsetAdjustFactor), margin);
            }
            lp.anchorGravity = Gravity.BOTTOM | Gravity.END;
            lp.setAnchorId(getAnchorId());

            getCoordinatorLayout().addView(actionView, lp);
            actionView.setTag(R.id.relatedTag, actionItem);
            actionButton.setTag(R.id.relatedTag, actionItem);

            this.floatingActionViews.add(actionView);

            // A color id of zero means no custom tint; the button keeps its default background.
            if(actionItem.getColorId() != 0) {
                changeBackgroundTint(actionButton, actionItem.getColorId());
            }

            actionView.requestLayout();
        }
    }

    protected abstract MsToolBar.ActionItem primaryFloatAction();
    /**
     * Filter applied each time show runs. Items that return false are collapsed like in hide; the
     * default keeps every item.
     */
    protected boolean isApplicable(MsToolBar.ActionItem actionItem){
        return true;
    }

    /**
     * While the menu is open, back only closes it; otherwise the base class handles it.
     */
    @Override
    public boolean handleBackPressed() {
        if(isOpen) {
            hide();
            return true;
        }

        return super.handleBackPressed();
    }

    /**
     * Collapses the menu. The primary gets back its own icon and accent tint, with a
     * hide-then-show pop to animate the swap. Each other view loses its badge and label and slides
     * to half the primary's height plus primaryMargin above its anchor, then goes GONE once the
     * slide ends.
     */
    protected void hide() {
        if(floatingActionViews == null){
            return;
        }
        for(final View actionView : floatingActionViews) {
            if(actionView.equals(primaryActionButton)) {
                MsToolBar.ActionItem actionItem = primaryFloatAction();
                if(actionItem != null) {
                    int drawableId = actionItem.getDrawableId();
                    this.primaryActionButton.setImageResource(drawableId);
                    changeBackgroundTint(primaryActionButton, R.color.colorAccent);
                }

                this.primaryActionButton.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        super.onHidden(fab);
                        fab.show();
                    }
                });
            } else {
                if(actionView instanceof FloatingActionButton) {
                    ((FloatingActionButton) actionView).hide();
                } else {
                    TextView label = actionView.findViewById(R.id.text);
                    actionView.setBackground(null);
                    if (label != null) {
                        label.setVisibility(View.GONE);
                    }
                }

                int distance = -(this.primaryActionButton.getHeight() / 2 + primaryMargin());
                actionView.animate().setDuration(ANIMATION_DURATION).translationY(distance)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if(!(actionView instanceof FloatingActionButton)) {
                                    actionView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }

        // Overlays go away at once, without the fade used in show.
        isOpen = false;
        for(View view : overlayViews) {
            if(view == null) {
                continue;
            }
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the menu. Views that fail isApplicable are collapsed as in hide, and the rest are slid
     * upward in a stack above the primary. The primary's icon becomes a clear mark, it turns
     * red-brown, and the overlays fade in over ANIMATION_DURATION.
     */
    protected void show() {
        List<View> visibleItems = new ArrayList<>();
        if(floatingActionViews == null || floatingActionViews.size() == 0) {
            return;
        }
        LogUtil.d("KEYBOARD, hide when tapping (+)");
        // The soft keyboard is closed first so it does not cover the raised items.
        UIUtil.hideSoftKeyboard(UIUtil.scanForActivity(getActivity()));

        for(final View actionView : floatingActionViews) {
            Object tag = actionView.getTag(R.id.relatedTag);

            if(tag == null || !(tag instanceof MsToolBar.ActionItem)) {
                if(actionView instanceof FloatingActionButton) {
                    ((FloatingActionButton) actionView).hide();
                } else {
                    actionView.setVisibility(View.GONE);
                }
            }

            MsToolBar.ActionItem actionItem = (MsToolBar.ActionItem)tag;
            // Collapse for non-applicable items matches hide, so an item hidden now keeps the same
            // resting offset.
            if(!isApplicable(actionItem)) {
                if(actionView instanceof FloatingActionButton) {
                    ((FloatingActionButton)actionView).hide();
                } else {
                    TextView label = actionView.findViewById(R.id.text);
                    if(label != null) {
                        label.setVisibility(View.GONE);
                    }
                    actionView.setBackground(null);
                }
                int distance = -(this.primaryActionButton.getHeight() / 2 + primaryMargin());
                actionView.animate().setDuration(ANIMATION_DURATION).translationY(distance)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if(!(actionView instanceof FloatingActionButton)) {
                                    actionView.setVisibility(View.GONE);
                                }
                            }
                        });
                continue;
            }

            // visibleItems keeps the order of floatingActionViews, so when the primary is
            // applicable it sits at index 0.
            visibleItems.add(actionView);
        }

        LogUtil.d("Visible items " + visibleItems.size());

        if(visibleItems.size() > 0) {
            // Base lift for the sub-items: primaryMargin plus half the primary height, less 10 dp.
            // With margin 0, height 88 px and 1 px per dp, it is 34 px.
            int distance = primaryMargin() + this.primaryActionButton.getHeight() / 2 - (int)UIHelper.dpToPixel(10);

            for(int i = visibleItems.size() - 1; i >=0; i--) {
                final View actionView = visibleItems.get(i);
                if(actionView instanceof FloatingActionButton) {
                    ((FloatingActionButton)actionView).hide(new FloatingActionButton.OnVisibilityChangedListener() {
                        @Override
                        public void onHidden(FloatingActionButton fab) {
                            super.onHidden(fab);
                            // The icon is swapped while the button is hidden, so the pop animation
                            // shows the change; hide restores the primary's own icon.
                            fab.setImageDrawable(UIHelper.getVectorDrawable(getContext(), androidx.appcompat.R.drawable.abc_ic_clear_material));
                            fab.show();
                        }
                    });
                } else {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setBackgroundResource(0);

                    TextView label = actionView.findViewById(R.id.text);
                    if(label != null) {
                        label.setVisibility(View.GONE);
                    }
                }

                boolean isPrimaryAction = actionView.equals(this.primaryActionButton);
                // Sub-items count as at least mini-FAB height even before they are measured; the
                // primary's height is not used.
                float height = isPrimaryAction ? 0 : Math.max(actionView.getHeight(), getResources().getDimensionPixelSize(com.google.android.material.R.dimen.design_fab_size_mini));
                LogUtil.d("Item height : " + height);
                LogUtil.d("Action view height = " + actionView.getHeight());
                // The item at index i sits i steps above the base. With base 34, height 48 and 5
                // px spacing, index 1 goes to -(34 + 53) = -87 and index 2 to -140; the primary at
                // index 0 moves only to -primaryMargin.
                float translateY = isPrimaryAction ? -primaryMargin() : -(distance + (height + UIHelper.dpToPixel(5)) * i);
                LogUtil.d("Y " + actionView + " --> " + translateY);
                actionView.animate().setDuration(ANIMATION_DURATION).translationY(translateY)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if(!(actionView instanceof FloatingActionButton)) {
                                    TextView label = actionView.findViewById(R.id.text);
                                    MsToolBar.ActionItem actionItem = (MsToolBar.ActionItem)actionView.getTag(R.id.relatedTag);
                                    if(actionItem.isDisabled()) {
                                        actionView.setBackgroundResource(R.drawable.shape_badge_sub_menu_item_disabled);
                                    } else {
                                        actionView.setBackgroundResource(R.drawable.shape_badge_sub_menu_item);
                                    }

                                    // Badges and labels come back only once the slide ends. Labels
                                    // with empty text stay hidden, so items without a label
                                    // resource show no text.
                                    if(label != null && !TextUtils.isEmpty(label.getText())) {
                                        label.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
            }
            // isOpen is set only when something was laid out; the tint and overlays below still
            // change when nothing is visible.
            isOpen = true;

        } else {
            isOpen = false;
        }

        changeBackgroundTint(primaryActionButton, R.color.red_brown);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(ANIMATION_DURATION);

        for(View view : overlayViews) {
            if(view == null) {
                continue;
            }
            view.setVisibility(View.VISIBLE);
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * Resolves the color resource into a one-color state list used as the button's background
     * tint.
     */
    protected void changeBackgroundTint(FloatingActionButton button, int colorId) {
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setBackgroundTintList(button, colorStateList);
        } else {
            button.setBackgroundTintList(colorStateList);
        }
    }

    /**
     * Returning true consumes every touch on an overlay, so the content beneath gets none; a touch
     * also closes the menu if it is open.
     */
    View.OnTouchListener overlayTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(isOpen) {
                hide();
            }

            return true;
        }
    };

    /**
     * Reads the ActionItem from the tapped view's tag. A tap on any view other than the primary
     * closes the menu. The handler is posted 125 ms later, after the 100 ms collapse has run, and
     * the primary's own toggle is delayed by the same amount.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtil.d("Click on " + view);
            Object tag = view.getTag(R.id.relatedTag);
            LogUtil.d("Tag " + tag);
            if(tag != null && tag instanceof MsToolBar.ActionItem) {
                MsToolBar.ActionItem actionItem = (MsToolBar.ActionItem) tag;
                Runnable handler = actionItem.getClickHandler();
                if(primaryActionButton != null && !primaryActionButton.equals(view)) {
                    hide();
                }

                if(handler != null) {
                    view.postDelayed(handler, 125);
                }
            } else {
                LogUtil.d("Tag is null");
            }
        }
    };
}
