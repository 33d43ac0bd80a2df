/*
 * Wraps a LinearLayout-rooted layout and keeps eight of its views in final fields, found by id
 * when the binding is created. Both inflate overloads end in bind, which checks the ids one at a
 * time in a fixed order. bind returns a new instance only when all eight are present, and
 * otherwise throws a NullPointerException that names the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Binding class for layout 'attendance_history_swimmer_group_item.xml'.
 */
@SuppressWarnings("unused")
public final class AttendanceHistorySwimmerGroupItemBinding implements ViewBinding
{
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final View bottomLine;
	@NonNull
	public final View headerDividerView;
	@NonNull
	public final View icnArrow;
	@NonNull
	public final RelativeLayout ltCount;
	@NonNull
	public final LinearLayout ltTitle;
	/**
	 * Filled from the id R.id.menu_item_header_arrow, whose spelling differs from this field name;
	 * search for the underscore form when changing the layout.
	 */
	@NonNull
	public final ImageView menuItemHeaderArrow;
	@NonNull
	public final ODTextView txtCount;
	@NonNull
	public final ODTextView txtTitle;
	
	/**
	 * Private, so instances exist only after bind has found all eight child views.
	 */
	private AttendanceHistorySwimmerGroupItemBinding(@NonNull final LinearLayout rootView, @NonNull final View bottomLine, @NonNull final View headerDividerView,
		@NonNull final View icnArrow, @NonNull final RelativeLayout ltCount, @NonNull final LinearLayout ltTitle, @NonNull final ImageView menuItemHeaderArrow,
		@NonNull final ODTextView txtCount, @NonNull final ODTextView txtTitle)
	{
		this.rootView = rootView;
		this.bottomLine = bottomLine;
		this.headerDividerView = headerDividerView;
		this.icnArrow = icnArrow;
		this.ltCount = ltCount;
		this.ltTitle = ltTitle;
		this.menuItemHeaderArrow = menuItemHeaderArrow;
		this.txtCount = txtCount;
		this.txtTitle = txtTitle;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot()
	{
		return rootView;
	}
	
	@NonNull
	public static AttendanceHistorySwimmerGroupItemBinding inflate(@NonNull final LayoutInflater inflater)
	{
		// Same as the three-argument form with a null parent and no attach; the root then has no
		// LayoutParams taken from a container.
		return AttendanceHistorySwimmerGroupItemBinding.inflate(inflater, null, false);
	}
	
	@NonNull
	public static AttendanceHistorySwimmerGroupItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent)
	{
		// attachToRoot stays false so that inflate returns the new root and not the parent;
		// attaching, when asked for, is done by the next line.
		final View root = inflater.inflate(R.layout.attendance_history_swimmer_group_item, parent, false);
		// A true attachToParent with a null parent fails here, so callers that attach must pass a
		// container.
		if (attachToParent) parent.addView(root);
		return bind(root);
	}
	
	@NonNull
	public static AttendanceHistorySwimmerGroupItemBinding bind(@NonNull final View rootView)
	{
		// viewId tracks the last looked-up id so the error names the missing view
		int viewId = R.id.bottomLine;
		final View bottomLine = ViewBindings.findChildViewById(rootView, viewId);
		if(bottomLine != null)
		{
			viewId = R.id.headerDividerView;
			final View headerDividerView = ViewBindings.findChildViewById(rootView, viewId);
			if(headerDividerView != null)
			{
				viewId = R.id.icnArrow;
				final View icnArrow = ViewBindings.findChildViewById(rootView, viewId);
				if(icnArrow != null)
				{
					viewId = R.id.ltCount;
					final RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, viewId);
					if(ltCount != null)
					{
						viewId = R.id.ltTitle;
						final LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, viewId);
						if(ltTitle != null)
						{
							// Only lookup in this method whose id name is not the field name; the
							// error message would show menu_item_header_arrow.
							viewId = R.id.menu_item_header_arrow;
							final ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, viewId);
							if(menuItemHeaderArrow != null)
							{
								viewId = R.id.txtCount;
								final ODTextView txtCount = ViewBindings.findChildViewById(rootView, viewId);
								if(txtCount != null)
								{
									viewId = R.id.txtTitle;
									final ODTextView txtTitle = ViewBindings.findChildViewById(rootView, viewId);
									if(txtTitle != null)
									{
										// The cast expects the inflated root to be a LinearLayout,
										// the same type that getRoot declares.
										return new AttendanceHistorySwimmerGroupItemBinding((LinearLayout) rootView, bottomLine,
											headerDividerView, icnArrow, ltCount, ltTitle, menuItemHeaderArrow, txtCount,
											txtTitle);
									}
								}
							}
						}
					}
				}
			}
		}
		
		// viewId holds the id of the lookup that returned null. For example, if ltCount is
		// missing, the message names R.id.ltCount, and ltTitle and the ids after it are not
		// searched.
		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
	}
}
