/*
 * Holds references to an AppBarLayout, a ViewPager and a TabLayout under a LinearLayout root.
 * inflate builds the tree and passes it to bind. bind finds all three by id before calling the
 * private constructor, and throws a NullPointerException that names the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;

/**
 * Binding class for layout 'attendance_history_view.xml'.
 */
@SuppressWarnings("unused")
public final class AttendanceHistoryViewBinding implements ViewBinding
{
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final AppBarLayout ltBar;
	@NonNull
	public final ViewPager pager;
	@NonNull
	public final TabLayout tabs;
	
	/**
	 * Private, so every instance comes from bind with all three views already found.
	 */
	private AttendanceHistoryViewBinding(@NonNull final LinearLayout rootView, @NonNull final AppBarLayout ltBar, @NonNull final ViewPager pager,
		@NonNull final TabLayout tabs)
	{
		this.rootView = rootView;
		this.ltBar = ltBar;
		this.pager = pager;
		this.tabs = tabs;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot()
	{
		return rootView;
	}
	
	@NonNull
	public static AttendanceHistoryViewBinding inflate(@NonNull final LayoutInflater inflater)
	{
		return AttendanceHistoryViewBinding.inflate(inflater, null, false);
	}
	
	@NonNull
	public static AttendanceHistoryViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent)
	{
		// attachToRoot false makes inflate return the new root, which bind needs; the next line
		// adds it to parent when asked, and parent must then be non-null.
		final View root = inflater.inflate(R.layout.attendance_history_view, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}
	
	@NonNull
	public static AttendanceHistoryViewBinding bind(@NonNull final View rootView)
	{
		// viewId tracks the last looked-up id so the error names the missing view
		int viewId = R.id.ltBar;
		final AppBarLayout ltBar = ViewBindings.findChildViewById(rootView, viewId);
		// Lookups go ltBar, pager, tabs, each only after the one before succeeded.
		if(ltBar != null)
		{
			viewId = R.id.pager;
			final ViewPager pager = ViewBindings.findChildViewById(rootView, viewId);
			if(pager != null)
			{
				viewId = R.id.tabs;
				final TabLayout tabs = ViewBindings.findChildViewById(rootView, viewId);
				if(tabs != null)
				{
					// The root must be a LinearLayout for this cast to succeed.
					return new AttendanceHistoryViewBinding((LinearLayout) rootView, ltBar, pager, tabs);
				}
			}
		}
		
		// viewId is the id whose lookup returned null; if pager is missing, the message names
		// R.id.pager and tabs is not searched.
		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
	}
}
