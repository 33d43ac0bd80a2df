/*
 * Holds references to eleven views found under a LinearLayout root, including an
 * AvatarIndicatorImageGroupView and nine ODTextView fields. inflate builds the tree from the
 * layout resource and passes the root to bind. bind searches ids in a fixed order and builds the
 * instance through the private constructor once all eleven are found. If any id is missing, it
 * throws a NullPointerException that names the first missing one.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Binding class for layout 'attendance_history_swimmer_item.xml'.
 */
@SuppressWarnings("unused")
public final class AttendanceHistorySwimmerItemBinding implements ViewBinding
{
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final View bottomLine;
	@NonNull
	public final View sepLocation;
	/**
	 * Typed as the custom AvatarIndicatorImageGroupView; if the view with this id is any other
	 * class, bind throws ClassCastException when it assigns the lookup result.
	 */
	@NonNull
	public final AvatarIndicatorImageGroupView swimmerAvatar;
	@NonNull
	public final ODTextView txtCount;
	@NonNull
	public final ODTextView txtDOB;
	@NonNull
	public final ODTextView txtGender;
	@NonNull
	public final ODTextView txtGroup;
	@NonNull
	public final ODTextView txtLocation;
	@NonNull
	public final ODTextView txtName;
	@NonNull
	public final ODTextView txtStatus;
	@NonNull
	public final ODTextView txtYrs;
	
	/**
	 * Private; bind is the only caller, and it passes the root plus eleven views it has already
	 * checked for null.
	 */
	private AttendanceHistorySwimmerItemBinding(@NonNull final LinearLayout rootView, @NonNull final View bottomLine, @NonNull final View sepLocation,
		@NonNull final AvatarIndicatorImageGroupView swimmerAvatar, @NonNull final ODTextView txtCount, @NonNull final ODTextView txtDOB,
		@NonNull final ODTextView txtGender, @NonNull final ODTextView txtGroup, @NonNull final ODTextView txtLocation, @NonNull final ODTextView txtName,
		@NonNull final ODTextView txtStatus, @NonNull final ODTextView txtYrs)
	{
		this.rootView = rootView;
		this.bottomLine = bottomLine;
		this.sepLocation = sepLocation;
		this.swimmerAvatar = swimmerAvatar;
		this.txtCount = txtCount;
		this.txtDOB = txtDOB;
		this.txtGender = txtGender;
		this.txtGroup = txtGroup;
		this.txtLocation = txtLocation;
		this.txtName = txtName;
		this.txtStatus = txtStatus;
		this.txtYrs = txtYrs;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot()
	{
		return rootView;
	}
	
	@NonNull
	public static AttendanceHistorySwimmerItemBinding inflate(@NonNull final LayoutInflater inflater)
	{
		// Delegates with a null parent and no attach, so the caller must add getRoot() to a
		// container itself.
		return AttendanceHistorySwimmerItemBinding.inflate(inflater, null, false);
	}
	
	@NonNull
	public static AttendanceHistorySwimmerItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
		final boolean attachToParent)
	{
		// attachToRoot is false even when a parent is given: inflate then returns the new root for
		// bind, and the parent only shapes its LayoutParams.
		final View root = inflater.inflate(R.layout.attendance_history_swimmer_item, parent, false);
		// Assumes parent is non-null whenever attachToParent is true, since addView is called on
		// it directly.
		if (attachToParent) parent.addView(root);
		return bind(root);
	}
	
	@NonNull
	public static AttendanceHistorySwimmerItemBinding bind(@NonNull final View rootView)
	{
		// viewId tracks the last looked-up id so the error names the missing view
		int viewId = R.id.bottomLine;
		// Lookups go through the views under rootView, so bind also works on a tree inflated
		// elsewhere, as long as it holds these ids.
		final View bottomLine = ViewBindings.findChildViewById(rootView, viewId);
		if(bottomLine != null)
		{
			viewId = R.id.sepLocation;
			final View sepLocation = ViewBindings.findChildViewById(rootView, viewId);
			if(sepLocation != null)
			{
				viewId = R.id.swimmerAvatar;
				final AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, viewId);
				if(swimmerAvatar != null)
				{
					viewId = R.id.txtCount;
					final ODTextView txtCount = ViewBindings.findChildViewById(rootView, viewId);
					if(txtCount != null)
					{
						viewId = R.id.txtDOB;
						final ODTextView txtDOB = ViewBindings.findChildViewById(rootView, viewId);
						if(txtDOB != null)
						{
							viewId = R.id.txtGender;
							final ODTextView txtGender = ViewBindings.findChildViewById(rootView, viewId);
							if(txtGender != null)
							{
								viewId = R.id.txtGroup;
								final ODTextView txtGroup = ViewBindings.findChildViewById(rootView, viewId);
								if(txtGroup != null)
								{
									viewId = R.id.txtLocation;
									final ODTextView txtLocation = ViewBindings.findChildViewById(rootView, viewId);
									if(txtLocation != null)
									{
										viewId = R.id.txtName;
										final ODTextView txtName = ViewBindings.findChildViewById(rootView, viewId);
										if(txtName != null)
										{
											viewId = R.id.txtStatus;
											final ODTextView txtStatus = ViewBindings.findChildViewById(rootView, viewId);
											if(txtStatus != null)
											{
												viewId = R.id.txtYrs;
												final ODTextView txtYrs = ViewBindings.findChildViewById(rootView, viewId);
												if(txtYrs != null)
												{
													// The cast needs the root to be a LinearLayout;
													// otherwise ClassCastException is thrown even though
													// every child lookup succeeded.
													return new AttendanceHistorySwimmerItemBinding((LinearLayout) rootView, bottomLine,
														sepLocation, swimmerAvatar, txtCount, txtDOB, txtGender, txtGroup, txtLocation,
														txtName, txtStatus, txtYrs);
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
		
		// Only reached when a lookup returned null. For example, if txtGender is absent, viewId is
		// R.id.txtGender, and txtGroup through txtYrs are never looked up.
		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
	}
}
