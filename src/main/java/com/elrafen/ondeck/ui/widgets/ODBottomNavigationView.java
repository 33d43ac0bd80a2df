/*
 * Extends Material's BottomNavigationView to reach its private menu view and item button array
 * through reflection, caching both, and to hang an ODBadgeView on any item. The show methods get
 * or create the badge for a position, set its text, icon or content, and add a layout-change
 * listener on this navigation view. That listener moves the badge's center to the top-right of a
 * chosen child view inside the item, 4dp below its top. Each call adds another listener.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.lang.reflect.Field;

import org.apache.commons.lang.math.NumberUtils;

/**
 * convert bottomnavigationvalue to ODBottomNavigationView
 * you must use the provided widget in order to use the new
 * feature
 * sticking badge on bottom navigation
 */
public class ODBottomNavigationView extends BottomNavigationView {

  /**
   * Cached after the first reflective lookup. It is null if the field cannot be read, because
   * getField returns null then.
   */
  private BottomNavigationMenuView mMenuView;
  /**
   * Read once, then returned as is on later calls.
   */
  private BottomNavigationItemView[] mButtons;

  public ODBottomNavigationView(Context context) {
    super(context);
  }

  public ODBottomNavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  /**
   * Depends on BottomNavigationView declaring a private field named exactly "menuView".
   */
  public BottomNavigationMenuView getBottomNavigationMenuView() {
    if (mMenuView == null)
      mMenuView = (BottomNavigationMenuView) getField(BottomNavigationView.class, this, "menuView");
    return mMenuView;
  }

  public BottomNavigationItemView[] getBottomNavigationItemViews() {
    if (mButtons != null)
      return mButtons;
     BottomNavigationMenuView menuView = getBottomNavigationMenuView();
     // getDeclaredField looks only at the exact runtime class of the menu view, not its
     // superclasses, so "buttons" must be declared there.
     mButtons = (BottomNavigationItemView[]) getField(menuView.getClass(), menuView, "buttons");
    return mButtons;
  }

  public BottomNavigationItemView getBottomNavigationItemView(int position) {
    BottomNavigationItemView[] itemViews = getBottomNavigationItemViews();
    // There is no bounds check; the position must be between 0 and the array length minus 1.
    return itemViews[position];
  }

  public ODBadgeView getBadgeViewPosition(int position) {
    BottomNavigationItemView itemView = getBottomNavigationItemView(position);
    // If the item is already wrapped, the container's badge is reused; otherwise a new badge with
    // default styling is created and stuck on, which wraps the item.
    if (itemView.getParent() instanceof ODBadgeView.BadgeContainer) {
      return ((ODBadgeView.BadgeContainer) (itemView.getParent())).getBadgeView();
    }
    else {
      return new ODBadgeView(getContext())
          .setRadius(ODBadgeView.RADIUS_HALF_HEIGHT)
          .setGravity(Gravity.TOP | Gravity.RIGHT)
          .setBorder(ODBadgeView.Border.WhiteThinBorder)
          .setPadding((int)UIHelper.dpToPixel(12))
          .stickOnTheView(itemView);
    }
  }

  /**
   * the simple approach to show the text in the bottom navigation item
   */
  public ODBadgeView showIconBadgeText(String badgeText, int badgPosition) {
    // The default text size is 9sp, converted to pixels.
    int DEFAULT_TEXT = 9;
    return showCommonBadgeText(badgeText, R.id.icon, badgPosition, (int) UIHelper.spToPixel(DEFAULT_TEXT), true);
  }

  public ODBadgeView showIconBadgeText(String badgeText, int badgPosition, int badgeSize) {
    return showCommonBadgeText(badgeText, R.id.icon, badgPosition, badgeSize, true);
  }

  public ODBadgeView showCommonBadgeText(String badgeText, int viewId, int badgPosition, int badgeSize, boolean limitTo100) {
    BottomNavigationItemView viewItem = getBottomNavigationItemView(badgPosition);
    ODBadgeView badgeView = getBadgeViewPosition(badgPosition);
    // When capping is on, numeric text of 100 or more is replaced, so "150" becomes "+99".
    if (NumberUtils.isNumber(badgeText) && limitTo100 && Integer.parseInt(badgeText) >= 100) {
      badgeText = "+99";
    }
    // set base descriptions
    if (badgeView != null)
      badgeView.setText(badgeText).setTextFontSize(badgeSize);

    if (viewId !=0 && viewItem != null && badgeView != null) {
      // set layout change listener to change position
      View iconContainerView = viewItem.findViewById(viewId);
      // The listener is on this navigation view, not the item. On each layout it sets the center
      // to the child's right edge, 4dp below the child's top.
      addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        final float OFFSET_TOP = UIHelper.dpToPixel(4);
        if (iconContainerView!= null)
          badgeView.setSpecificCenter(new PointF(iconContainerView.getX() + iconContainerView.getMeasuredWidth(), iconContainerView.getY() + OFFSET_TOP));
      });

    }
    return badgeView;
  }

  public ODBadgeView showBadgeIcon(int iconResourceId, int viewId, int badgPosition) {
    return showBadgeIcon(iconResourceId, viewId, badgPosition, 1.0f);
  }

  /**
   * The ratio scales the drawable's intrinsic size in calculateIconRect.
   */
  public ODBadgeView showBadgeIcon(int iconResourceId, int viewId, int badgPosition, float ratio) {
    BottomNavigationItemView viewItem = getBottomNavigationItemView(badgPosition);
    ODBadgeView badgeView = getBadgeViewPosition(badgPosition);
    if (badgeView != null)
      badgeView.setIconResourceId(iconResourceId, ratio);

    if (viewId !=0 && viewItem != null && badgeView != null) {
      // set layout change listener to change position
      View iconContainerView = viewItem.findViewById(viewId);
      addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        final float OFFSET_TOP = UIHelper.dpToPixel(4);
        if (iconContainerView!= null)
          badgeView.setSpecificCenter(new PointF(iconContainerView.getX() + iconContainerView.getMeasuredWidth(), iconContainerView.getY() + OFFSET_TOP));
      });
    }
    return badgeView;
  }

  public ODBadgeView showBadgeContent(ODBadgeView.BadgeContent bookMarkBadgeContent, int iconViewId, int badgePosition) {
    BottomNavigationItemView viewItem = getBottomNavigationItemView(badgePosition);
    ODBadgeView badgeView = getBadgeViewPosition(badgePosition);
    // Text or icon is chosen by the content's resource id, as in setFromBadgeContent.
    badgeView.setFromBadgeContent(bookMarkBadgeContent);
    if (iconViewId != 0 && viewItem != null) {
      // set layout change listener to change position
      View iconContainerView = viewItem.findViewById(iconViewId);
      addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        final float OFFSET_TOP = UIHelper.dpToPixel(4);
        if (iconContainerView!= null)
          badgeView.setSpecificCenter(new PointF(iconContainerView.getX() + iconContainerView.getMeasuredWidth(), iconContainerView.getY() + OFFSET_TOP));
      });
    }
    return badgeView;
  }

  public boolean isEmpty(){
    // Delegates to Utils.isArrayEmpty on the reflected button array.
    return Utils.isArrayEmpty(getBottomNavigationItemViews());
  }

  /**
   * Makes the named declared field accessible and returns its value with an unchecked cast to T. A
   * missing field or an access failure prints a stack trace and yields null.
   */
  private <T> T getField(Class clazzName, Object obj, String fieldName) {
    try {

      Class<?> clazz = clazzName;
      Field field = clazz.getDeclaredField(fieldName);
      field.setAccessible(true);
      return (T) field.get(obj);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Same reflective access, but it writes the value; failures are only printed.
   */
  private void setField(Class className, Object obj, String fieldName, Object value) {
    try {
      Class<?> clazz = className;
      Field field = clazz.getDeclaredField(fieldName);
      field.setAccessible(true);
      field.set(obj, value);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Icon-only content that also carries a public badgePosition, which defaults to 0.
   */
  public static class ODBadgeContent extends ODBadgeView.BadgeContent {
    public int badgePosition = 0;
    public ODBadgeContent(int resourceId, float resourceRatio) {
      super(resourceId, resourceRatio);
    }
  }
}
