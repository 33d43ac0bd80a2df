/*
 * Passes an attendance model to its view provider inside a Bundle and sends the provider commands
 * to show the member list, show display info or refresh the layout. While attached to a window it
 * is registered on the default EventBus. When the connectivity-changed message arrives, it sets
 * the forced-rebind flag in the last bundle and sends that bundle again. No bundle is sent again
 * until setAttendanceModel has stored one.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.customization.TUBaseView;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider;
import com.elrafen.ondeck.utilities.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PracticeAttendanceDetailView extends TUBaseView {
	/**
	 * These are bundle keys and command names shared with the provider. FORCE_REBINDING_DATA is
	 * set only on a connectivity change.
	 */
	public static String ATTENDANCE_KEY = "attendance.key";
	public static String FORCE_REBINDING_DATA = "RebindingData";
	public static String SHOW_MEMBER_KEY = "show.member.key";
	public static String SHOW_DISPLAY_INFO = "show.display.info.key";

	protected boolean isAttendanceHistory;

	public PracticeAttendanceDetailView(Context context) {
		super(context);
	}

	public PracticeAttendanceDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach and unregistering on detach means events arrive only while the
		// view is in a window.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(MessageEvent event) {
		if (event.isMe("INTERNET_CONNECTIVITY_CHANGED") ) {
			if (bundle != null) {
				bundle.putBoolean(PracticeAttendanceDetailView.FORCE_REBINDING_DATA, true);
				provider().setDataToView(bundle);
			}
		}
	}

	public boolean notifyIfIsMainsetPractice() {
		return false;
	}

	public void setListener(BaseView.BaseViewListener viewListener) {
		provider().setBaseViewListener(viewListener);

	}
	public void showMemberList() {
		provider().executeCommand(SHOW_MEMBER_KEY);
	}

	@Override
	protected ITUViewProvider provider(){
		ITUViewProvider provider = super.provider();
		LogUtils.d("PROVIDE CLASSES: " + (provider == null ? null : provider.getClass().getSimpleName()));
		return provider;
	}

	public void refreshViews() {
		provider().onLayoutChange();
	}

	public void showAttendanceDisplayInfo() {
		provider().executeCommand(SHOW_DISPLAY_INFO);
	}

	/**
	 * The bundle most recently sent. After a connectivity event it keeps the rebind flag for later
	 * resends, until setAttendanceModel replaces it with a fresh bundle.
	 */
	private Bundle bundle;

	/**
	 * Uses the stored isAttendanceHistory flag, which this class never assigns.
	 */
	public void setAttendanceModel(IAttendanceUIViewModel attendanceModel) {
		setAttendanceModel(attendanceModel, isAttendanceHistory);
	}

	public void setAttendanceModel(IAttendanceUIViewModel attendanceModel, boolean isAttendanceHistory) {
		bundle = new Bundle();
		bundle.putSerializable(ATTENDANCE_KEY, attendanceModel);
		bundle.putBoolean("AttendanceHistoryView", isAttendanceHistory);
		provider().setDataToView(bundle);
	}

	/**
	 * Returns null unless the provider is a BasePracticeAttendanceDetailViewProvider.
	 */
	public RecyclerView getListView(){
		ITUViewProvider provider = provider();
		if (provider instanceof BasePracticeAttendanceDetailViewProvider) {
			return ((BasePracticeAttendanceDetailViewProvider) provider).getLstSwimmers();
		}
		return null;
	}
}
