/*
 * Extends the attendance compare title bar with a second pair of checkboxes for skills, one for
 * the server side and one for "me". Events and checkbox pairs for the two skill ids are handled
 * here, and all other ids go to the superclass. Each skill checkbox is registered in the inherited
 * mapSelect with its partner as the value. skillItemAllCheck syncs the pair's state without firing
 * the change listener, and hideSkillCheckBox turns the pair into inert, box-less views.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.CheckBox;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.views.CompareAttendanceTitleView;

public class CompareClassTitleView extends CompareAttendanceTitleView<ICompareClassTitle> {
	private CheckBox cbSkillServer;
	private CheckBox cbSkillMe;
	private ICompareClassTitle iCompareClassTitle;

	public CompareClassTitleView(Context context) {
		super(context);
	}

	public CompareClassTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompareClassTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setComAttenTitleEvent(ICompareClassTitle data) {
		iCompareClassTitle = data;
	}

	@Override
	public ICompareClassTitle getComAttenTitleEvent() {
		return iCompareClassTitle;
	}

	@Override
	protected void sendEventToList(int vId, ICompareClassTitle eventId, Constants.SELECT_COM_ATTENDANCE selectCom) {
		// Skill checkbox events go to skillTickCheckbox on the event target and skip the
		// superclass's handling entirely.
		if (checkOnView(vId)) {
			eventId.skillTickCheckbox(selectCom);
			return;
		}
		super.sendEventToList(vId, eventId, selectCom);
	}

	@Override
	protected Pair<CheckBox, CheckBox> getPairCheckBox(int vId) {
		if (checkOnView(vId)) {
			// The pair is always ordered server first, then me, whichever of the two ids was
			// given.
			return new Pair<>(cbSkillServer, cbSkillMe);
		}
		return super.getPairCheckBox(vId);
	}

	@Override
	protected int getResourcelayout() {
		return R.layout.compare_class_attendance_title_view;
	}

	private boolean checkOnView(int vId) {
		return vId == R.id.cbSkillServer || vId == R.id.cbSkillMe;
	}


	@Override
	protected void initSelf() {
		// The superclass setup must run first, since it provides onCheckedChangeListener and
		// mapSelect that the lines below use.
		super.initSelf();
		cbSkillServer = findViewById(R.id.cbSkillServer);
		cbSkillMe = findViewById(R.id.cbSkillMe);
		cbSkillServer.setOnCheckedChangeListener(onCheckedChangeListener);
		cbSkillMe.setOnCheckedChangeListener(onCheckedChangeListener);
		// Each skill checkbox id maps to the other checkbox, so the shared listener can find a
		// checkbox's partner.
		mapSelect.put(R.id.cbSkillServer, cbSkillMe);
		mapSelect.put(R.id.cbSkillMe, cbSkillServer);
	}

	public void skillItemAllCheck(Pair<Boolean, Boolean> pairCheckSkill) {
		// The listener is detached around setChecked so that a programmatic sync does not send
		// events back to the list. It is skipped when the state already matches.
		if (cbSkillServer.isChecked() != pairCheckSkill.first) {
			cbSkillServer.setOnCheckedChangeListener(null);
			cbSkillServer.setChecked(pairCheckSkill.first);
			cbSkillServer.setOnCheckedChangeListener(onCheckedChangeListener);
		}

		if (cbSkillMe.isChecked() != pairCheckSkill.second) {
			cbSkillMe.setOnCheckedChangeListener(null);
			cbSkillMe.setChecked(pairCheckSkill.second);
			cbSkillMe.setOnCheckedChangeListener(onCheckedChangeListener);
		}
	}

	public void hideSkillCheckBox() {
		// Clearing the button drawable hides the box, and removing the listeners stops clicks on
		// it from sending events.
		this.cbSkillServer.setButtonDrawable(null);
		this.cbSkillMe.setButtonDrawable(null);
		this.cbSkillServer.setOnCheckedChangeListener(null);
		this.cbSkillMe.setOnCheckedChangeListener(null);
	}
}
