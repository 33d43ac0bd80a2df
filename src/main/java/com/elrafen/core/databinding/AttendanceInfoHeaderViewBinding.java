/*
 * Holds references to eight views under a LinearLayout root: three RelativeLayout containers, one
 * plain View and four ODTextView fields. Either inflate overload inflates the layout and passes it
 * to bind. bind checks the ids in a fixed order and builds the instance only when all eight are
 * found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Binding class for layout 'attendance_info_header_view.xml'.
 */
@SuppressWarnings("unused")
public final class AttendanceInfoHeaderViewBinding implements ViewBinding
{
	@NonNull
	private final LinearLayout rootView;
	/**
	 * The three RelativeLayout fields are typed exactly; a view with the same id but another class
	 * makes bind throw ClassCastException.
	 */
	@NonNull
	public final RelativeLayout btnAttendanceDisplaySettings;
	@NonNull
	public final RelativeLayout btnDistance;
	@NonNull
	public final RelativeLayout btnPractices;
	/**
	 * Held as a plain View, so any view class with this id is accepted.
	 */
	@NonNull
	public final View icnAttendanceDisplaySettings;
	@NonNull
	public final ODTextView txtAttendancePercentage;
	@NonNull
	public final ODTextView txtDistance;
	@NonNull
	public final ODTextView txtDistanceUnit;
	@NonNull
	public final ODTextView txtPractices;
	
	/**
	 * Private; bind supplies all nine arguments only after every lookup has returned non-null.
	 */
	private AttendanceInfoHeaderViewBinding(@NonNull final LinearLayout rootView, @NonNull final RelativeLayout btnAttendanceDisplaySettings,
		@NonNull final RelativeLayout btnDistance, @NonNull final RelativeLayout btnPractices, @NonNull final View icnAttendanceDisplaySettings,
		@NonNull final ODTextView txtAttendancePercentage, @NonNull final ODTextView txtDistance, @NonNull final ODTextView txtDistanceUnit,
		@NonNull final ODTextView txtPractices)
	{
		this.rootView = rootView;
		this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
		this.btnDistance = btnDistance;
		this.btnPractices = btnPractices;
		this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
		this.txtAttendancePercentage = txtAttendancePercentage;
		this.txtDistance = txtDistance;
		this.txtDistanceUnit = txtDistanceUnit;
		this.txtPractices = txtPractices;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot()
	{
		return rootView;
	}
	
	@NonNull
	public static AttendanceInfoHeaderViewBinding inflate(@NonNull final LayoutInflater inflater)
	{
		// Uses a null parent and no attach, so the returned root has no parent-derived
		// LayoutParams until it is added somewhere.
		return AttendanceInfoHeaderViewBinding.inflate(inflater, null, false);
	}
	
	@NonNull
	public static AttendanceInfoHeaderViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent)
	{
		// parent is passed with attachToRoot false so the LayoutParams match the parent's type
		// while inflate still returns the new root for bind.
		final View root = inflater.inflate(R.layout.attendance_info_header_view, parent, false);
		// A true attachToParent needs a non-null parent, because addView is called on it directly.
		if (attachToParent) parent.addView(root);
		return bind(root);
	}
	
	@NonNull
	public static AttendanceInfoHeaderViewBinding bind(@NonNull final View rootView)
	{
		// viewId tracks the last looked-up id so the error names the missing view
		int viewId = R.id.btnAttendanceDisplaySettings;
		// Each later lookup is nested inside this one's success, so the order of the ids decides
		// which missing view is reported.
		final RelativeLayout btnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, viewId);
		if(btnAttendanceDisplaySettings != null)
		{
			viewId = R.id.btnDistance;
			final RelativeLayout btnDistance = ViewBindings.findChildViewById(rootView, viewId);
			if(btnDistance != null)
			{
				viewId = R.id.btnPractices;
				final RelativeLayout btnPractices = ViewBindings.findChildViewById(rootView, viewId);
				if(btnPractices != null)
				{
					viewId = R.id.icnAttendanceDisplaySettings;
					final View icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, viewId);
					if(icnAttendanceDisplaySettings != null)
					{
						viewId = R.id.txtAttendancePercentage;
						final ODTextView txtAttendancePercentage = ViewBindings.findChildViewById(rootView, viewId);
						if(txtAttendancePercentage != null)
						{
							viewId = R.id.txtDistance;
							final ODTextView txtDistance = ViewBindings.findChildViewById(rootView, viewId);
							if(txtDistance != null)
							{
								viewId = R.id.txtDistanceUnit;
								final ODTextView txtDistanceUnit = ViewBindings.findChildViewById(rootView, viewId);
								if(txtDistanceUnit != null)
								{
									viewId = R.id.txtPractices;
									final ODTextView txtPractices = ViewBindings.findChildViewById(rootView, viewId);
									if(txtPractices != null)
									{
										// The cast expects the root to be a LinearLayout, the type
										// getRoot returns.
										return new AttendanceInfoHeaderViewBinding((LinearLayout) rootView,
											btnAttendanceDisplaySettings, btnDistance, btnPractices, icnAttendanceDisplaySettings,
											txtAttendancePercentage, txtDistance, txtDistanceUnit, txtPractices);
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Reached only after a null lookup. For example, if txtDistance is absent, viewId holds
		// R.id.txtDistance and the message shows its resource name; txtDistanceUnit and
		// txtPractices are not searched.
		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
	}
}
