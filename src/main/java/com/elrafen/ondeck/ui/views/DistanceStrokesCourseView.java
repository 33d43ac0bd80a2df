/*
 * Shows three groups of toggle buttons for distances, strokes and courses, and each button carries
 * its value as a tag: an Integer distance, or a Stroke or Course looked up through
 * CacheDataManager. Construction inflates the layout, builds the three button lists and checks
 * every button. Each user toggle goes through validateButton, which recolours the button by its
 * checked and enabled state and then reports the total number of selected buttons to an optional
 * InterfaceNumberSelect. The getters return only buttons that are both checked and enabled, and as
 * a side effect they record whether each group is fully selected for isFlagSelectedFull.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.ui.dialogs.DistanceStrokeCourseSelectionDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

import java.util.ArrayList;
import java.util.List;

public class DistanceStrokesCourseView extends LinearLayout{
	/**
	 * Tag of the 25 button.
	 */
	public static final int TWENTY_FIVE = 25;

	/**
	 * Each flag is set by its matching getter whenever that getter runs, so it reflects the last
	 * call, not the live buttons.
	 */
	private boolean flagSelectedFullDistance = false;
	private boolean flagSelectedFullCourse = false;
	private boolean flagSelectedFullStroke = false;
	private InterfaceNumberSelect interfaceNumberSelect;
	public DistanceStrokesCourseView(Context context) {
		super(context);
		init();
	}
	public DistanceStrokesCourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public DistanceStrokesCourseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Filled by the init methods after inflation. List order follows the calls there, not numeric
	 * order, and the getters return values in that order.
	 */
	private List<ODToggleButton> distanceButtons;
	private List<ODToggleButton> strokeButtons;
	private List<ODToggleButton> courseButtons;

	/**
	 * Shared by every button: user toggles go through validateButton(view) and so send the count.
	 * Code that sets checked state itself detaches this listener first and calls validateButton
	 * directly, so each button is restyled once.
	 */
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(final CompoundButton buttonView,
									 boolean checked) {
			validateButton(buttonView);
		}
	};

	/**
	 * Initialize all Distance Button
	 */
	private void initDistancesButton() {

		// A repeat call starts from a new list, so buttons are never added twice.
		if(distanceButtons != null){
			distanceButtons.clear();
		}

		distanceButtons = new ArrayList<>();

		// findViewById needs the layout that init inflates first. An id missing from it gives a
		// null button and fails on setTag.
		ODToggleButton btnDistance = (ODToggleButton) findViewById(R.id.btn200);
		btnDistance.setTag(200);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) findViewById(R.id.btn100);
		btnDistance.setTag(100);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) findViewById(R.id.btn1000);
		btnDistance.setTag(1000);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) findViewById(R.id.btn1500);
		btnDistance.setTag(1500);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) findViewById(R.id.btn1650);
		btnDistance.setTag(1650);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) findViewById(R.id.btn50);
		btnDistance.setTag(50);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) findViewById(R.id.btn500);
		btnDistance.setTag(500);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) findViewById(R.id.btn800);
		btnDistance.setTag(800);
		distanceButtons.add(btnDistance);


		btnDistance = (ODToggleButton) findViewById(R.id.btn400);
		btnDistance.setTag(400);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) findViewById(R.id.btn25);
		btnDistance.setTag(TWENTY_FIVE);
		distanceButtons.add(btnDistance);

		for(ODToggleButton odToggleButton: distanceButtons){
			odToggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
		}
	}

	/**
	 * Initialize all Stroke Button
	 */
	private void initStrokesButton() {

		if(strokeButtons != null){
			strokeButtons.clear();
		}

		strokeButtons = new ArrayList<>();
		ODToggleButton btnStroke = (ODToggleButton) findViewById(R.id.btnFree);

		// Tags come from CacheDataManager by name. initWith matches a caller's Stroke objects
		// against these tags with List.contains, which relies on equals.
		btnStroke.setTag(CacheDataManager.getStrokeByName("Free"));
		strokeButtons.add(btnStroke);

		btnStroke = (ODToggleButton) findViewById(R.id.btnBack);
		btnStroke.setTag(CacheDataManager.getStrokeByName("Back"));
		strokeButtons.add(btnStroke);

		btnStroke = (ODToggleButton) findViewById(R.id.btnBreast);
		btnStroke.setTag(CacheDataManager.getStrokeByName("Breast"));
		strokeButtons.add(btnStroke);

		btnStroke = (ODToggleButton) findViewById(R.id.btnFly);
		btnStroke.setTag(CacheDataManager.getStrokeByName("Fly"));
		strokeButtons.add(btnStroke);

		btnStroke = (ODToggleButton) findViewById(R.id.btnIM);
		btnStroke.setTag(CacheDataManager.getStrokeByName("IM"));
		strokeButtons.add(btnStroke);

		for(ODToggleButton odToggleButton: strokeButtons){
			odToggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
		}
	}

	private void initCoursesButton() {

		if(courseButtons != null){
			courseButtons.clear();
		}

		courseButtons = new ArrayList<>();

		ODToggleButton btn = (ODToggleButton) findViewById(R.id.btnSCM);
		// Each course tag is looked up by its short code. initWith matches options against these
		// tags with List.contains.
		btn.setTag(CacheDataManager.getLegacyCourseByCode("SCM"));
		courseButtons.add(btn);

		btn = (ODToggleButton) findViewById(R.id.btnSCY);
		btn.setTag(CacheDataManager.getLegacyCourseByCode("SCY"));
		courseButtons.add(btn);

		btn = (ODToggleButton) findViewById(R.id.btnLCM);
		btn.setTag(CacheDataManager.getLegacyCourseByCode("LCM"));
		courseButtons.add(btn);

		for(ODToggleButton odToggleButton: courseButtons){
			odToggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
		}

	}

	/**
	 * Initialize Distances, Strokes, Courses button
	 */
	private void init() {
		// Inflation comes first because the init methods look buttons up inside this view.
		// select(true) then starts with every button checked and enabled.
		LayoutInflater.from(getContext()).inflate(R.layout.distance_strokes_course, this);
		initDistancesButton();
		initStrokesButton();
		initCoursesButton();
		select(true);
	}

	/**
	 * Checks a button when its tag is in the option's list and unchecks it otherwise. A null list
	 * leaves that group as it was, and enabled state is never changed. For example, distances [50,
	 * 100] leaves only those two of the ten distance buttons checked.
	 */
	public void initWith(DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption option){
		if(option == null)
			return;

		List<Integer> distances = option.getDistances();
		if(distances != null){
			for(ODToggleButton btn : this.distanceButtons){
				Integer tag = (Integer) btn.getTag();
				// The listener is removed while the state is set and put back afterwards, so the
				// restyle runs only through the explicit validateButton call.
				btn.setOnCheckedChangeListener(null);
				btn.setChecked(distances.contains(tag));
				this.validateButton(btn, false);
				btn.setOnCheckedChangeListener(this.onCheckedChangeListener);
			}
		}

		List<Stroke> strokes = option.getStrokes();
		if(strokes != null){
			for(ODToggleButton btn : this.strokeButtons){
				Stroke stroke = (Stroke) btn.getTag();
				btn.setOnCheckedChangeListener(null);
				btn.setChecked(strokes.contains(stroke));
				this.validateButton(btn, false);
				btn.setOnCheckedChangeListener(this.onCheckedChangeListener);
			}
		}

		List<Course> courses = option.getCourses();
		if(courses != null){
			for(ODToggleButton btn : this.courseButtons){
				Course course = (Course) btn.getTag();
				btn.setOnCheckedChangeListener(null);
				btn.setChecked(courses.contains(course));
				this.validateButton(btn, false);
				btn.setOnCheckedChangeListener(this.onCheckedChangeListener);
			}
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	/**
	 * Entry point for user toggles.
	 */
	protected void validateButton(View view){
		this.validateButton(view, true);
	}
	/**
	 * Checked buttons get white text and unchecked ones green. A disabled button then gets the
	 * gray disabled background and text instead. needValidate does not change what runs. The
	 * method ends by sending the selection count, so each restyle, even inside a loop, fires one
	 * callback.
	 */
	protected void validateButton(View view, boolean needValidate){
		if(!(view instanceof ODToggleButton))
			return;

		ODToggleButton toggleButton = (ODToggleButton) view;
		int textColor = UIHelper.getResourceColor((toggleButton.isChecked() ? R.color.primary_white : R.color.primary_green));
		toggleButton.setTextColor(textColor);
		UIHelper.setImageBackground(toggleButton, UIHelper.getDrawable(R.drawable.button_time_standard_selector));
		if(!toggleButton.isEnabled()){
			UIHelper.setImageBackground(toggleButton, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
			textColor = UIHelper.getResourceColor(R.color.gray);
			toggleButton.setTextColor(textColor);
		}

		getNumberButtonSelected();
	}

	private void validateConstrains(){
		List<Integer> distances = this.getDistancesSelected();
		List<Stroke> strokesAvailable = new ArrayList<>();
		for(Integer d : distances){
			List<Stroke> strokes = CacheDataManager.getStrokesByDistance(this.getContext(), d);
			for(Stroke s : strokes){
				if(strokesAvailable.contains(s))
					continue;
				strokesAvailable.add(s);
			}
		}

		for(ODToggleButton btn : this.distanceButtons){
			boolean shouldCheck = distances.contains(btn.getTag());
			btn.setOnCheckedChangeListener(null);
			btn.setChecked(shouldCheck);
			btn.setEnabled(true);
			btn.setOnCheckedChangeListener(this.onCheckedChangeListener);

			this.validateButton(btn, false);
		}

		for(ODToggleButton btn : this.strokeButtons){
			btn.setEnabled(distances.size() == 0 ? false : strokesAvailable.contains(btn.getTag()));
			this.validateButton(btn, false);
		}

		List<Stroke> strokes = this.getStrokesSelected();
		List<String> poolsAvailable = new ArrayList<>();
		for(Integer d : distances){
			for(Stroke s : strokes){
				List<String> pools = ApplicationDataManager.getConversionData().getAvailablePools(d, s.getName());
				for(String p : pools){
					if(poolsAvailable.contains(p))
						continue;
					poolsAvailable.add(p);
				}
			}
		}

		for(ODToggleButton btn : this.courseButtons){
			Course course = (Course) btn.getTag();
			boolean shouldActive = distances.size() == 0 ? false : poolsAvailable.contains(course.getName());
			btn.setEnabled(shouldActive);

			this.validateButton(btn, false);
		}
	}

	/**
	 * Sets all 18 buttons (10 distances, 5 strokes, 3 courses) to one checked state and enables
	 * them. With a count listener set, it receives one count per button, ending at 18 for
	 * select(true) or 0 for select(false).
	 */
	public void select(boolean isSelected){
		for(ODToggleButton btn : this.distanceButtons){
			btn.setOnCheckedChangeListener(null);
			btn.setChecked(isSelected);
			btn.setEnabled(true);
			this.validateButton(btn, false);
			btn.setOnCheckedChangeListener(this.onCheckedChangeListener);
		}

		for(ODToggleButton btn : this.strokeButtons){
			btn.setOnCheckedChangeListener(null);
			btn.setChecked(isSelected);
			btn.setEnabled(true);
			this.validateButton(btn, false);
			btn.setOnCheckedChangeListener(this.onCheckedChangeListener);
		}

		for(ODToggleButton btn : this.courseButtons){
			btn.setOnCheckedChangeListener(null);
			btn.setChecked(isSelected);
			btn.setEnabled(true);
			this.validateButton(btn, false);
			btn.setOnCheckedChangeListener(this.onCheckedChangeListener);
		}

	}

	/**
	 * Checked buttons that are disabled are left out. The full flag is true only when all ten
	 * distance buttons qualify.
	 */
	public List<Integer> getDistancesSelected(){
		List<Integer> results = new ArrayList<>();
		for(ODToggleButton btn : this.distanceButtons){
			if(btn.isChecked() && btn.isEnabled()){
				results.add((Integer) btn.getTag());
			}
		}

		if(results.size() == distanceButtons.size()){
			flagSelectedFullDistance = true;
		}else{
			flagSelectedFullDistance = false;
		}

		return results;
	}

	public List<Stroke> getStrokesSelected(){
		List<Stroke> results = new ArrayList<>();
		for(ODToggleButton btn : this.strokeButtons){
			if(btn.isChecked() && btn.isEnabled()){
				results.add((Stroke) btn.getTag());
			}
		}

		if(results.size() == strokeButtons.size()){
			flagSelectedFullStroke = true;
		}else{
			flagSelectedFullStroke = false;
		}

		return results;
	}

	public List<Course> getCoursesSelected(){
		List<Course> results = new ArrayList<>();
		for(ODToggleButton btn : this.courseButtons){
			if(btn.isChecked() && btn.isEnabled()){
				results.add((Course) btn.getTag());
			}
		}

		if(results.size() == courseButtons.size()){
			flagSelectedFullCourse = true;
		}else{
			flagSelectedFullCourse = false;
		}

		return results;
	}

	/**
	 * Uses the flags from the last calls to the three getters, so call all three first.
	 * getNumberButtonSelected calls them after each restyle, but only when a count listener is
	 * set.
	 */
	public boolean isFlagSelectedFull() {
		return flagSelectedFullDistance && flagSelectedFullCourse && flagSelectedFullStroke;
	}

	public interface InterfaceNumberSelect{
		public void numberButtonSelected(int number);
	}
	/**
	 * Optional. While it is null, restyles send no count, and the full flags change only when the
	 * getters are called directly.
	 */
	public void setInterfaceNumberSelect(InterfaceNumberSelect interfaceNumberSelect) {
		this.interfaceNumberSelect = interfaceNumberSelect;
	}

	//get number button selected
	private void getNumberButtonSelected(){
		if(interfaceNumberSelect != null) {
			// Total of selected courses, strokes and distances.
			int countDistances = getCoursesSelected().size() + getStrokesSelected().size() + getDistancesSelected().size();
			// Sent after each validateButton call; 2 distances, 1 stroke and 3 courses send 6.
			interfaceNumberSelect.numberButtonSelected(countDistances);
		}
	}
}
