/*
 * Hosts a speed-dial floating action menu over a content view that a subclass supplies.
 * onCreateView inflates the frame and calls initActions, which turns floatActionItems plus
 * primaryFloatAction into one normal-size primary button and several mini sub-item rows, all added
 * to the coordinator layout and anchored to getAnchorId. Tapping the primary toggles between show
 * and hide: show fans the applicable items upward and fades in the overlay views, and hide
 * collapses them behind the primary. isOpen records which of the two states currently holds. Taps
 * on an overlay, the back key and sub-item clicks all close the menu, and onDestroyView detaches
 * the added views and the overlay listeners.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the content view and the action items. primaryMargin and isApplicable are
 * optional hooks: one lifts the primary button, and the other filters items each time the menu
 * opens.
 */
public abstract class FloatingActionRealFragment extends BaseFragment {
    protected CoordinatorLayout coordinatorLayout;
    protected LinearLayout footerPane;
    protected LinearLayout extraHeaderContainer;
    protected LinearLayout extraFooterContainer;
    /**
     * Parent that receives getFloatContentView's result, added with weight 1 so the content fills
     * the remaining space.
     */
    protected LinearLayout floatActionContentView;

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * A new button is created on each initActions run that gets past its early return, so this
     * stays null until then; the rotate methods and resetFloatActions check for that.
     */
    private FloatingActionButton primaryActionButton;
    /**
     * Holds the views the last initActions added to the coordinator, with the primary first and
     * then the sub rows from the last list entry back to the first; hide, show and reset all
     * iterate it.
     */
    private List<View> floatingActionViews;

    protected MsToolBar bottomActionBar;

    protected abstract MsToolBar.ActionItem primaryFloatAction();

    protected abstract List<MsToolBar.ActionItem> floatActionItems();

    /**
     * Set true only after show places at least one applicable item; hide, onDestroyView and a show
     * with nothing visible set it back to false.
     */
    private boolean isOpen = false;

    /**
     * Milliseconds for every move, fade and rotation here; clickListener delays item handlers by
     * 1.25 times this, which is 125 ms.
     */
    public static final int ANIMATION_DURATION = 100;

    /**
     * Always returns true, so touches on an overlay are consumed and never reach the views beneath
     * it; a touch while the menu is open also closes it.
     */
    View.OnTouchListener overlayTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (isOpen) {
                hide();
            }
            return true;
        }
    };

    /**
     * Filled by initOverlay. Entries are null when the layout or the activity lacks one of the
     * ids, so every loop over this list skips nulls.
     */
    private List<View> overlayViews = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.float_actions_fm, null);
        coordinatorLayout = (CoordinatorLayout) fragmentView.findViewById(R.id.floatActionCoordinatorLayout);
        bottomActionBar = (MsToolBar) fragmentView.findViewById(R.id.baseModelDetail_bottomBar);
        footerPane = (LinearLayout) fragmentView.findViewById(R.id.screenFooterPane);
        extraHeaderContainer = (LinearLayout) fragmentView.findViewById(R.id.extraHeaderContainer);
        extraFooterContainer = (LinearLayout) fragmentView.findViewById(R.id.extraFooterContainer);

        floatActionContentView = (LinearLayout) fragmentView.findViewById(R.id.floatActionContentView);
        // Weight 1 lets the subclass content take the remaining height in floatActionContentView.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        floatActionContentView.addView(getFloatContentView(fragmentView), layoutParams);

        // Runs after coordinatorLayout is assigned, because initActions adds every action view to
        // it.
        initActions();

        return fragmentView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Deferred until after layout, because hide and show compute offsets from
        // primaryActionButton.getHeight(), which is 0 before the first layout pass.
        view.post(new Runnable() {
            @Override
            public void run() {
                hide();
                initOverlay(view);
            }
        });
    }

    private void initOverlay(View topView) {
        overlayViews.clear();
        overlayViews.add(topView.findViewById(R.id.popupAppBarHeaderOverlayView));
        overlayViews.add(topView.findViewById(R.id.popupOverlayView));
        overlayViews.add(topView.findViewById(R.id.popupNavOverlayView));
        overlayViews.add(topView.findViewById(R.id.popupTabOverlayView));
        overlayViews.add(topView.findViewById(R.id.popupToolbarOverlayView));

        // This overlay belongs to the activity rather than the fragment view, so it is found
        // through the context's activity and must be released in onDestroyView.
        View activityView = ((BaseActivity) GuiUtil.scanForActivity(getContext())).findViewById(R.id.appToolbarOverlayView);
        overlayViews.add(activityView);

        LogUtil.d("Overlay views " + overlayViews.size());

        for (View overlayView : overlayViews) {
            if (overlayView == null) continue;
            // Overlays start hidden; show makes them visible and fades them in.
            overlayView.setVisibility(View.GONE);
            overlayView.setOnTouchListener(overlayTouchListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the action views from the coordinator before the overlay listeners are dropped.
        reset();
        for (View overlayView : overlayViews) {
            if (overlayView == null) continue;
            overlayView.setVisibility(View.GONE);
            // Clearing the listener matters most for the activity-level overlay, which outlives
            // this fragment's view and would otherwise keep calling hide on this fragment.
            overlayView.setOnTouchListener(null);
        }
        overlayViews.clear();
        isOpen = false;
    }

    /**
     * Only detaches the views; initActions replaces the list itself afterwards.
     */
    private void reset() {
        if (null != floatingActionViews) {
            for (View actionView : floatingActionViews) {
                coordinatorLayout.removeView(actionView);
                LogUtil.d("Remove attach view " + actionView);
            }
        }
    }

    /**
     * Turns the primary button to 135 degrees; the high overshoot tension makes it swing past that
     * angle before settling. rotateFabBackward returns it to 0.
     */
    public void rotateFabForward() {
        if (primaryActionButton == null) return;
        ViewCompat.animate(primaryActionButton)
                .rotation(135.0F)
                .withLayer()
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new OvershootInterpolator(10.0f))
                .start();
    }

    public void rotateFabBackward() {
        if (primaryActionButton == null) return;
        ViewCompat.animate(primaryActionButton)
                .rotation(0.0F)
                .withLayer()
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new OvershootInterpolator(10.0f))
                .start();
    }

    protected abstract View getFloatContentView(View rootView);

    /**
     * Rebuilds the buttons, lifts the primary by primaryMargin pixels, then collapses everything
     * so the new sub rows start stacked behind the primary.
     */
    protected void resetFloatActions() {
        initActions();
        if (null != primaryActionButton) {
            int margin = primaryMargin();
            LogUtil.d("Margin bottom " + margin);
            primaryActionButton.animate()
                    .translationY(-margin);
        }
        hide();
    }

    /**
     * Items are laid out in reverse order, so the primary, which is appended last, is created and
     * added first. The isSubMenuItem test relies on the primary being the final entry.
     */
    protected void initActions() {
        if (null != floatingActionViews) {
            reset();
        }
        floatingActionViews = new ArrayList<>();
        List<MsToolBar.ActionItem> items = floatActionItems();
        MsToolBar.ActionItem primaryAction = primaryFloatAction();
        // With no sub items or no primary, nothing is built and floatingActionViews stays empty,
        // so show and hide do nothing.
        if (null == items || items.size() == 0 || primaryAction == null)
            return;

        if (primaryAction != null) {
            // The primary is appended to the list the subclass returned, so that list must accept
            // additions.
            items.add(primaryAction);
            // The primary's handler toggles the menu. clickListener skips its own hide for the
            // primary, so this handler alone decides whether the menu opens or closes.
            primaryAction.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    if (isOpen) {
                        FloatingActionRealFragment.this.hide();
                    } else {
                        FloatingActionRealFragment.this.show();
                    }
                }
            });
        }

        // margin, primarySize and subSize are all in pixels; the two sizes are the Material normal
        // and mini FAB dimensions.
        final int margin = (int) UIHelper.dpToPixel(6);
        final int primarySize = getResources().getDimensionPixelSize(
                com.google.android.material.R.dimen.design_fab_size_normal);
        final int subSize = getResources().getDimensionPixelSize(
                com.google.android.material.R.dimen.design_fab_size_mini);
        for (int index = items.size() - 1; index >= 0; index--) {
            MsToolBar.ActionItem actionItem = items.get(index);
            boolean isSubMenuItem = index != items.size() - 1;
            final View actionView;
            final FloatingActionButton actionButton;
            if (isSubMenuItem) {
                actionView = LayoutInflater.from(getContext()).inflate(R.layout.sub_menu_item, null);
                actionButton = (FloatingActionButton) actionView.findViewById(R.id.subFloatActionButton);
                TextView text = (TextView) actionView.findViewById(R.id.text);
                // Label ids above 0 are used as string resources. The label stays INVISIBLE so it
                // keeps its space until show's end action reveals it.
                if (actionItem.getLabel() > 0) {
                    text.setText(actionItem.getLabel());
                    text.setVisibility(View.INVISIBLE);
                } else {
                    text.setVisibility(View.GONE);
                }
                // The whole row starts invisible; the first hide turns it GONE.
                actionView.setVisibility(View.INVISIBLE);

                // Disabled items are still added and clickable; they are only dimmed to 0.3 alpha
                // and given the disabled badge background.
                if (actionItem.isDisabled()) {
                    actionView.setBackgroundResource(R.drawable.shape_badge_sub_menu_item_disabled);
                    text.setAlpha(0.3f);
                    actionButton.setAlpha(0.3f);
                } else {
                    actionView.setBackgroundResource(R.drawable.shape_badge_sub_menu_item);
                }
            } else {
                primaryActionButton = new FloatingActionButton(getContext());
                actionButton = primaryActionButton;
                actionView = actionButton;
                actionButton.setSize(FloatingActionButton.SIZE_NORMAL);
                actionButton.setUseCompatPadding(true);
                actionButton.setVisibility(View.VISIBLE);

                // Tints the primary's icon white.
                ImageViewCompat.setImageTintList(primaryActionButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
            }

            Drawable drawable = UIHelper.getVectorDrawable(getContext(), actionItem.getDrawableId());
            // Every icon is recolored white before it is set on its button.
            drawable = DrawableHelper.changeDrawableColor(getContext(), drawable, ContextCompat.getColor(getContext(), R.color.white));
            actionButton.setImageDrawable(drawable);
            actionButton.setOnClickListener(clickListener);
            // Sub rows also take clicks on their label and background area, while the primary is
            // itself the button, so one listener is enough for it.
            if (!(actionView instanceof FloatingActionButton)) {
                actionView.setOnClickListener(clickListener);
            }
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            if (isSubMenuItem) {
                // The right margin centers the mini button under the normal one and then adds part
                // of margin. For example, with primarySize 56, subSize 40 and margin 6 px on API
                // levels above 16, the margin is 28 - 20 + 9 = 17 px.
                layoutParams.setMargins(0, margin,
                        (int) (primarySize / 2 - subSize / 2 + margin * (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN ? 1.5f : 0.5f)),
                        margin);
            }
            // Every view is anchored to the bottom-end of the anchor view; the vertical position
            // comes only from the translations set in show and hide.
            layoutParams.anchorGravity = Gravity.END | Gravity.BOTTOM;
            layoutParams.setAnchorId(getAnchorId());
            getCoordinatorLayout().addView(actionView, layoutParams);
            // The item is stored on both the row and its button, so clickListener and show can
            // read it whichever of the two they receive.
            actionView.setTag(R.id.relatedTag, actionItem);
            actionButton.setTag(R.id.relatedTag, actionItem);
            floatingActionViews.add(actionView);
            // A color id of 0 keeps the button's default tint.
            if (actionItem.getColorId() != 0) {
                changeBackgroundTint(actionButton, actionItem.getColorId());
            }
            actionView.requestLayout();
        }
    }

    /**
     * Subclasses can override this to anchor the buttons to another view in their layout.
     */
    protected int getAnchorId() {
        return R.id.floatActionContentWrapper;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtil.d("Click on " + view);
            // Views without an ActionItem tag are only logged and otherwise ignored.
            Object tag = view.getTag(R.id.relatedTag);
            LogUtil.d("Tag " + tag);
            if (null != tag && tag instanceof MsToolBar.ActionItem) {
                Runnable handler = ((MsToolBar.ActionItem) tag).getClickHandler();
                // hide menu as click on item except primary
                if (null != primaryActionButton && !primaryActionButton.equals(view)) {
                    hide();
                }
                if (null != handler) {
                    // The handler waits 125 ms, so the 100 ms collapse animation has finished
                    // before the handler runs.
                    view.postDelayed(handler, ANIMATION_DURATION + ANIMATION_DURATION / 4);
                }
            } else {
                LogUtil.d("Tag is null");
            }
        }
    };

    @Override
    public boolean handleBackPressed() {
        // While the menu is open, back only closes it and reports the press as handled.
        if (isOpen) {
            hide();
            return true;
        }
        return super.handleBackPressed();
    }

    protected void hide() {
        if (null == floatingActionViews) return;
        // hide animation
        for (final View actionView : floatingActionViews) {

            // The primary is not moved. Its icon and accent tint are restored, and it scales out
            // and back in so that the icon swap is animated.
            if (actionView.equals(primaryActionButton)) {
                MsToolBar.ActionItem primaryAction = primaryFloatAction();
                if (null != primaryAction) {
                    int drawableId = primaryAction.getDrawableId();
                    primaryActionButton.setImageResource(drawableId);
                    changeBackgroundTint(primaryActionButton, R.color.colorAccent);
                }
                primaryActionButton.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        super.onHidden(fab);
                        fab.show();
                    }
                });
            } else {
                if (actionView instanceof FloatingActionButton) {
                    ((FloatingActionButton) actionView).hide();
                } else {
                    // sub menu item
                    TextView text = (TextView) actionView.findViewById(R.id.text);
                    actionView.setBackground(null);
                    if (null != text) {
                        text.setVisibility(View.GONE);
                    }
                }
                // Each other view moves up by half the primary's height plus primaryMargin, so it
                // is stacked behind the primary. For example, a 56 px primary with margin 0 gives
                // -28. Non-button rows become GONE when the move ends.
                int translateVal = -(primaryActionButton.getHeight() / 2 + primaryMargin());
                actionView.animate()
                        .setDuration(ANIMATION_DURATION)
                        .translationY(translateVal)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (!(actionView instanceof FloatingActionButton)) {
                                    actionView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }

        // The overlays are hidden straight away, without waiting for the collapse animation to
        // end.
        isOpen = false;
        for (View overlayView : overlayViews) {
            if (overlayView == null) continue;
            overlayView.setVisibility(View.GONE);
        }
    }

    protected void show() {
        List<View> visibleActions = new ArrayList<>();
        if (null == floatingActionViews || floatingActionViews.size() == 0) return;
        LogUtil.d("KEYBOARD, hide when tapping (+)");
        // Hides the soft keyboard before the menu opens.
        UIUtil.hideSoftKeyboard(UIUtil.scanForActivity(getActivity()));
        for (final View actionView : floatingActionViews) {
            Object tag = actionView.getTag(R.id.relatedTag);
            if (null != tag && tag instanceof MsToolBar.ActionItem) {
                // keep
            } else {
                if (actionView instanceof FloatingActionButton) {
                    ((FloatingActionButton) actionView).hide();
                } else {
                    actionView.setVisibility(View.GONE);
                }
            }
            MsToolBar.ActionItem actionItem = (MsToolBar.ActionItem) tag;
            // isApplicable is asked again on every open. Items that are not applicable collapse
            // exactly as they do in hide and are left out of the stack.
            boolean visibility = isApplicable(actionItem);
            if (!visibility) {
                if (actionView instanceof FloatingActionButton) {
                    ((FloatingActionButton) actionView).hide();
                } else {
                    TextView text = (TextView) actionView.findViewById(R.id.text);
                    if (null != text) {
                        text.setVisibility(View.GONE);
                    }
                    actionView.setBackground(null);
                }
                int translateVal = -(primaryActionButton.getHeight() / 2 + primaryMargin());
                actionView.animate()
                        .setDuration(ANIMATION_DURATION)
                        .translationY(translateVal)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (!(actionView instanceof FloatingActionButton)) {
                                    actionView.setVisibility(View.GONE);
                                }
                            }
                        });
            } else {
                visibleActions.add(actionView);
            }
        }
        LogUtil.d("Visible items " + visibleActions.size());
        if (visibleActions.size() > 0) {
            int primarySize = primaryMargin();
            // Base lift for sub rows. With primaryMargin 0, a 56 px primary and 10 dp at 10 px,
            // the value is 0 + 28 - 10 = 18.
            int firstTransValue =
                    primarySize +
                            primaryActionButton.getHeight() / 2
                            - (int) UIHelper.dpToPixel(10);

            // visibleActions keeps the order of floatingActionViews, so the primary, when
            // applicable, is at index 0 and the first sub row is at index 1.
            for (int index = visibleActions.size() - 1; index >= 0; index--) {
                // Only applicable actions are placed; their position in visibleActions sets the
                // stacking offset.
                final View itemView = visibleActions.get(index);
                // While the menu is open, the primary scales out and back in to swap its icon for
                // the clear icon.
                if (itemView instanceof FloatingActionButton) {
                    ((FloatingActionButton) itemView).hide(new FloatingActionButton.OnVisibilityChangedListener() {
                        @Override
                        public void onHidden(FloatingActionButton fab) {
                            super.onHidden(fab);
                            fab.setImageDrawable(UIHelper.getVectorDrawable(getContext(), androidx.appcompat.R.drawable.abc_ic_clear_material));
                            fab.show();
                        }
                    });
                } else {
                    itemView.setVisibility(View.VISIBLE);
                    // The background and label stay off during the move and come back in the end
                    // action.
                    itemView.setBackgroundResource(0);
                    TextView text = (TextView) itemView.findViewById(R.id.text);
                    if (null != text) {
                        text.setVisibility(View.GONE);
                    }
                }
                float transY;
                boolean isPrimary = itemView.equals(primaryActionButton);
                // Falls back to the mini button size when the row reports a smaller height, such
                // as 0 for a row that has not been laid out yet.
                float itemHeight = isPrimary ? 0 : Math.max(itemView.getHeight(), getResources().getDimensionPixelSize(
                        com.google.android.material.R.dimen.design_fab_size_mini));
                LogUtil.d("Item height : " + itemHeight);
                LogUtil.d("Action view height = " + itemView.getHeight());
                if (isPrimary) {
                    // The primary only moves to -primaryMargin, the same offset that
                    // resetFloatActions applies.
                    transY = -primarySize;
                } else {
                    // Example with an item height of 40 px, 5 dp at 5 px and firstTransValue 18:
                    // index 1 goes to -(45 + 18) = -63 and index 2 goes to -(90 + 18) = -108.
                    transY = -(index * (itemHeight + UIHelper.dpToPixel(5)) + firstTransValue);
                }
                LogUtil.d("Y " + itemView + " --> " + transY);
                itemView.animate()
                        .setDuration(ANIMATION_DURATION)
                        .translationY(transY)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {

                                if (!(itemView instanceof FloatingActionButton)) {
                                    TextView text = (TextView) itemView.findViewById(R.id.text);

                                    // The background follows the item's disabled state, matching
                                    // what initActions set.
                                    boolean disabled = ((MsToolBar.ActionItem) itemView.getTag(R.id.relatedTag)).isDisabled();
                                    if (disabled) {
                                        itemView.setBackgroundResource(R.drawable.shape_badge_sub_menu_item_disabled);
                                    } else {
                                        itemView.setBackgroundResource(R.drawable.shape_badge_sub_menu_item);
                                    }

                                    if (null != text) {
                                        // A label appears only when text was set, because
                                        // initActions sets no text for label ids of 0.
                                        if (!TextUtils.isEmpty(text.getText())) {
                                            text.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
            }
            isOpen = true;
        } else {
            isOpen = false;
        }

        // The red-brown tint marks the open state; hide restores colorAccent.
        changeBackgroundTint(primaryActionButton, R.color.red_brown);

        // All overlays share one animation instance, so they fade in together.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        for (View overlayView : overlayViews) {
            if (overlayView == null) continue;
            overlayView.setVisibility(View.VISIBLE);
            overlayView.startAnimation(alphaAnimation);
        }

    }

    /**
     * Override to leave items out of a given open; by default every item is shown.
     */
    protected boolean isApplicable(MsToolBar.ActionItem actionItem) {
        return true;
    }

    /**
     * API 21 and later go through ViewCompat; older levels call the button's own setter.
     */
    protected void changeBackgroundTint(FloatingActionButton actionButton, int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), color));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setBackgroundTintList(actionButton, colorStateList);
        } else {
            actionButton.setBackgroundTintList(colorStateList);
        }
    }

    /**
     * Extra upward offset, in pixels, for the primary button and the stack above it; the default
     * is 0.
     */
    protected int primaryMargin() {
        return 0;
    }
}
