/*
 * Holds direct references to fourteen views found under a LinearLayout root, so callers can update
 * them without searching the tree again. Callers start at either inflate overload, which builds
 * the tree and passes it to bind, or they call bind on a tree they already have. bind looks up
 * each id in a fixed order and reaches the private constructor only when every lookup succeeds.
 * The first id that finds nothing ends the chain and is named in a NullPointerException.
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
 * Binding class for layout 'attendance_history_sub_item.xml'.
 */
@SuppressWarnings("unused")
public final class AttendanceHistorySubItemBinding implements ViewBinding
{
	/**
	 * Exposed only through getRoot, as the ViewBinding interface requires; it is the view that was
	 * passed to bind, cast to LinearLayout.
	 */
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final View bottomLine;
	@NonNull
	public final RelativeLayout container;
	@NonNull
	public final LinearLayout documentEnabled;
	@NonNull
	public final ImageView extraIcon;
	@NonNull
	public final LinearLayout icApp;
	@NonNull
	public final View sepExtra1;
	@NonNull
	public final View sepExtra2;
	/**
	 * Each ODTextView field is filled from a generic lookup, so a view with this id but of another
	 * class throws ClassCastException inside bind instead of later.
	 */
	@NonNull
	public final ODTextView subHeaderTextView;
	@NonNull
	public final RelativeLayout subHeaderView;
	@NonNull
	public final ODTextView txtCount;
	@NonNull
	public final ODTextView txtExtra1;
	@NonNull
	public final ODTextView txtExtra2;
	@NonNull
	public final ODTextView txtMainset;
	@NonNull
	public final ODTextView txtTitle;
	
	/**
	 * Private so that every instance comes from bind, which has already checked all fifteen
	 * arguments for null before they are stored.
	 */
	private AttendanceHistorySubItemBinding(@NonNull final LinearLayout rootView, @NonNull final View bottomLine, @NonNull final RelativeLayout container,
		@NonNull final LinearLayout documentEnabled, @NonNull final ImageView extraIcon, @NonNull final LinearLayout icApp,
		@NonNull final View sepExtra1, @NonNull final View sepExtra2, @NonNull final ODTextView subHeaderTextView,
		@NonNull final RelativeLayout subHeaderView, @NonNull final ODTextView txtCount, @NonNull final ODTextView txtExtra1,
		@NonNull final ODTextView txtExtra2, @NonNull final ODTextView txtMainset, @NonNull final ODTextView txtTitle)
	{
		this.rootView = rootView;
		this.bottomLine = bottomLine;
		this.container = container;
		this.documentEnabled = documentEnabled;
		this.extraIcon = extraIcon;
		this.icApp = icApp;
		this.sepExtra1 = sepExtra1;
		this.sepExtra2 = sepExtra2;
		this.subHeaderTextView = subHeaderTextView;
		this.subHeaderView = subHeaderView;
		this.txtCount = txtCount;
		this.txtExtra1 = txtExtra1;
		this.txtExtra2 = txtExtra2;
		this.txtMainset = txtMainset;
		this.txtTitle = txtTitle;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot()
	{
		return rootView;
	}
	
	@NonNull
	public static AttendanceHistorySubItemBinding inflate(@NonNull final LayoutInflater inflater)
	{
		// Passes no parent and no attach, so the root gets no LayoutParams taken from a container;
		// use the three-argument form when the parent is known.
		return AttendanceHistorySubItemBinding.inflate(inflater, null, false);
	}
	
	@NonNull
	public static AttendanceHistorySubItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent)
	{
		// Passing parent with attachToRoot false lets LayoutInflater build LayoutParams for that
		// parent's type and still return the new root; with true it would return the parent, and
		// bind would search the wrong tree.
		final View root = inflater.inflate(R.layout.attendance_history_sub_item, parent, false);
		// attachToParent true needs a non-null parent, because addView is called on it directly.
		if (attachToParent) parent.addView(root);
		return bind(root);
	}
	
	@NonNull
	public static AttendanceHistorySubItemBinding bind(@NonNull final View rootView)
	{
		// viewId tracks the last looked-up id so the error names the missing view
		int viewId = R.id.bottomLine;
		// Each lookup is nested inside the previous success, so when several ids are absent only
		// the first one in this order is reported.
		final View bottomLine = ViewBindings.findChildViewById(rootView, viewId);
		if(bottomLine != null)
		{
			viewId = R.id.container;
			final RelativeLayout container = ViewBindings.findChildViewById(rootView, viewId);
			if(container != null)
			{
				viewId = R.id.documentEnabled;
				final LinearLayout documentEnabled = ViewBindings.findChildViewById(rootView, viewId);
				if(documentEnabled != null)
				{
					viewId = R.id.extraIcon;
					final ImageView extraIcon = ViewBindings.findChildViewById(rootView, viewId);
					if(extraIcon != null)
					{
						viewId = R.id.icApp;
						final LinearLayout icApp = ViewBindings.findChildViewById(rootView, viewId);
						if(icApp != null)
						{
							viewId = R.id.sepExtra1;
							final View sepExtra1 = ViewBindings.findChildViewById(rootView, viewId);
							if(sepExtra1 != null)
							{
								viewId = R.id.sepExtra2;
								final View sepExtra2 = ViewBindings.findChildViewById(rootView, viewId);
								if(sepExtra2 != null)
								{
									viewId = R.id.subHeaderTextView;
									final ODTextView subHeaderTextView = ViewBindings.findChildViewById(rootView, viewId);
									if(subHeaderTextView != null)
									{
										viewId = R.id.subHeaderView;
										final RelativeLayout subHeaderView = ViewBindings.findChildViewById(rootView, viewId);
										if(subHeaderView != null)
										{
											viewId = R.id.txtCount;
											final ODTextView txtCount = ViewBindings.findChildViewById(rootView, viewId);
											if(txtCount != null)
											{
												viewId = R.id.txtExtra1;
												final ODTextView txtExtra1 = ViewBindings.findChildViewById(rootView, viewId);
												if(txtExtra1 != null)
												{
													viewId = R.id.txtExtra2;
													final ODTextView txtExtra2 = ViewBindings.findChildViewById(rootView, viewId);
													if(txtExtra2 != null)
													{
														viewId = R.id.txtMainset;
														final ODTextView txtMainset = ViewBindings.findChildViewById(rootView, viewId);
														if(txtMainset != null)
														{
															viewId = R.id.txtTitle;
															final ODTextView txtTitle = ViewBindings.findChildViewById(rootView, viewId);
															if(txtTitle != null)
															{
																// The cast expects the layout's root to be a
																// LinearLayout; a root of another class throws
																// ClassCastException here, after all fourteen
																// lookups have succeeded.
																return new AttendanceHistorySubItemBinding((LinearLayout) rootView,
																	bottomLine, container, documentEnabled, extraIcon, icApp,
																	sepExtra1, sepExtra2, subHeaderTextView, subHeaderView,
																	txtCount, txtExtra1, txtExtra2, txtMainset, txtTitle);
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Reached only when a lookup returned null. For example, if container is absent, viewId
		// still holds R.id.container and the message shows that resource name; documentEnabled and
		// the later ids are never searched.
		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
	}
}
