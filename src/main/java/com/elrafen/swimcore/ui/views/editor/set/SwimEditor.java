/*
 * Edits a Swim set: repeat count, distance, interval, stroke, set type, energy, race pace with
 * tolerance, and a free-text description. Callers pass option lists through the setters before the
 * editor is shown. onShown fills the widgets from data and those lists, drops most of the lists,
 * and posts setUpInputBehavior to run later. setUpInputBehavior chains the inputs so that
 * finishing one field opens the next picker. validate enforces the required choices with warning
 * dialogs, and getValue copies the widget state into data or into a new Swim.
 */
package com.elrafen.swimcore.ui.views.editor.set;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.ui.BaseOptionContentProvider;
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.MsAutoCompleteTextView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsTimeInputView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.widget.MsRacePace;
import com.vn.daltenor.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class SwimEditor extends BaseEditor<Swim> {
	private MsNumberEditText repeatTimesView;
	private MsNumberEditText distanceView;
	private MsTimeInputView intervalView;
	private MsBaseOptionSpinner strokeView;
	private MsBaseOptionSpinner setTypeView;
	private MsBaseOptionSpinner energyView;
	private MsRacePace racePaceView;
	private MsAutoCompleteTextView<BaseOption> descriptionView;
	/**
	 * strokes, setTypes, energies and descriptions are set to null at the end of onShown, so they
	 * must be supplied again before another onShown; racePaces is kept.
	 */
	private List<BaseOption> strokes;
	private List<BaseOption> setTypes;
	private List<BaseOption> energies;
	private List<BaseOption> descriptions;
	private List<BaseOption> racePaces;
	
	@Override
	public EditText forceFocusOnShown() {
		return repeatTimesView;
	}

	/**
	 * Marks five labels as required and caches the input widgets. Listeners are not attached here;
	 * setUpInputBehavior adds them once the view has been shown.
	 */
	@Override
	protected View onCreateEditor(Context context, Swim e) {
		View view = LayoutInflater.from(context).inflate(R.layout.editor_baseset_swim, null);
		markRequiredField((MsTextView) view.findViewById(R.id.baseSet_edit_label_repeatTimes));
		markRequiredField((MsTextView) view.findViewById(R.id.baseSet_edit_label_distance));
		markRequiredField((MsTextView) view.findViewById(R.id.baseSet_edit_label_interval));
		markRequiredField((MsTextView) view.findViewById(R.id.baseSet_edit_label_stroke));
		markRequiredField((MsTextView) view.findViewById(R.id.baseSet_edit_label_setType));
		
		repeatTimesView = (MsNumberEditText) view.findViewById(R.id.baseSet_edit_repeatTimes);
		distanceView = (MsNumberEditText) view.findViewById(R.id.baseSet_edit_distance);
		intervalView = (MsTimeInputView) view.findViewById(R.id.baseSet_edit_interval);
		intervalView.setMode(MsTimeInputView.Mode.MM_SS);
		energyView = (MsBaseOptionSpinner) view.findViewById(R.id.baseSet_edit_energy);
		energyView.setHasColorOption(true);

		strokeView = (MsBaseOptionSpinner) view.findViewById(R.id.baseSet_edit_stroke);
		strokeView.setHasColorOption(true);

		setTypeView = (MsBaseOptionSpinner) view.findViewById(R.id.baseSet_edit_setType);
		setTypeView.setHasColorOption(true);

		racePaceView = (MsRacePace) view.findViewById(R.id.baseSet_edit_racePace);

		descriptionView = (MsAutoCompleteTextView<BaseOption>) view.findViewById(R.id.baseSet_edit_description);
		// Only the energy picker supports an extra item; the stroke and set type pickers do not.
		energyView.setSupportExtraItem(true);
		strokeView.setSupportExtraItem(false);
		setTypeView.setSupportExtraItem(false);
		return view;
	}

	/**
	 * Wires keyboard and selection events into a fixed entry order, then sizes the description
	 * drop-down from the measured layout.
	 */
	private void setUpInputBehavior(){
        // When focus leaves the repeat field, empty, unparsable, zero or negative text becomes 1
        // (NumberUtils.toLong gives 0 for bad text). For example, "0" or "abc" becomes "1", while
        // "4" is left as is.
        repeatTimesView.setOnFocusLostListener(new MsEditText.OnFocusLostListener() {
            @Override
            public void onFocusLost(MsEditText v) {
                long val = 0;
                if(v.getText() != null && !StringUtils.isEmpty(v.getText().toString())){
                    val = NumberUtils.toLong(v.getText().toString());
                }
                if(val <= 0){
                    val = 1;
                    v.setText(String.valueOf(val));
                }
            }
        });

        // Next in the interval field hides the keyboard and opens the stroke picker instead of
        // moving focus; returning true consumes the action.
        intervalView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_NEXT) {
                    GuiUtil.hideSoftKeyboard(intervalView);
                    strokeView.performClick();
                    return true;
                }
                return false;
            }
        });

		// Each selection opens the next picker in the order stroke, set type, energy, race pace,
		// so entry walks through them. A null selection breaks the chain.
		strokeView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(strokeView.getSelectedItem() != null) {
                    setTypeView.performClick();
                }
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

        setTypeView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(setTypeView.getSelectedItem() != null) {
                    energyView.performClick();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

		energyView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(energyView.getSelectedItem() != null) {
                    racePaceView.performClick();
                }
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Next on the tolerance field moves focus to the description, which ends the chain.
		racePaceView.setToleranceViewEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_NEXT) {
					descriptionView.requestFocus();
					return true;
				}
				return false;
			}
		});

		// The drop-down is anchored to a separate view and pushed down by the description label's
		// measured height plus its top and bottom padding, for example 40 + 8 + 8 = 56 px. If the
		// label is missing or not yet measured, 15 dp converted to pixels is used instead.
		EditText descriptionTextView = descriptionView.getEditText();
        if(descriptionTextView instanceof AutoCompleteTextView){
            AutoCompleteTextView autoCompleteTextView = ((AutoCompleteTextView)descriptionTextView);
            View labelDescriptionView = (View) findViewById(R.id.baseSet_edit_label_description);
            int offsetY;
            if (labelDescriptionView != null && labelDescriptionView.getMeasuredHeight() != 0) {
                offsetY = labelDescriptionView.getMeasuredHeight();
                offsetY += labelDescriptionView.getPaddingTop();
                offsetY += labelDescriptionView.getPaddingBottom();
            } else {
                offsetY = (int)UIHelper.dpToPixel(15);
            }
            LogUtil.d("Vertical offset: "+offsetY);
            autoCompleteTextView.setDropDownAnchor(R.id.descriptionAutoCompleteAnchor);
            autoCompleteTextView.setDropDownVerticalOffset(offsetY);
            // The drop-down height is 35% of the editor view's height; for example, 1000 px gives
            // 350 px after the int cast.
            autoCompleteTextView.setDropDownHeight((int) (createdView.getHeight() * 0.35f));
        }
	}

	/**
	 * Sets a spinner's label provider, sorts and loads its items, and preselects one item.
	 * isGetValue chooses whether codes or names are both shown and sorted on.
	 */
	private void setSpinnerProvider(Spinner spinnerView, final boolean isGetValue,List<BaseOption> itemList,BaseOption selectedItem){
		spinnerView.setValueProvider(new BaseOptionSpinnerValueProvider(){
			@Override
			public String provide(int position, Object item) {
				// Null items, or items that are not BaseOption, show this placeholder text.
				String text = "<Not specified>";
				if(item != null && item instanceof BaseOption){
					text = isGetValue ? ((BaseOption)item).getCode() : ((BaseOption)item).getName();
				}
				return text;
			}
		});
		List<Object> itemListToSet = new ArrayList<Object>();
		if(itemList != null ){
			// Sorts the caller's list in place with nulls first. Codes are compared directly,
			// while names are compared through SortUtil with an extra false argument.
			Collections.sort(itemList, new Comparator<BaseOption>() {
				@Override
				public int compare(BaseOption lhs, BaseOption rhs) {
					if(lhs == null && rhs == null)return 0;
					else if(lhs != null && rhs == null) return 1;
					else if(lhs == null && rhs != null) return -1;

					return isGetValue ? SortUtil.compareString(lhs.getCode(),rhs.getCode()) : SortUtil.compareString(lhs.getName(), rhs.getName(),false);
				}
			});
			itemListToSet.addAll(itemList);
		}

		// A null itemList leaves the spinner with an empty list.
		spinnerView.setItemList(itemListToSet);
		// From onShown this is a new BaseOption built from an id alone, not an element of
		// itemList.
		if(selectedItem != null){
			spinnerView.setSelectedItem(selectedItem);
		}
	}

	@Override
	public void onShown() {
		super.onShown();
		boolean hasData = data != null;

		// The numeric fields are written only when data exists; otherwise they are left unchanged.
		if (hasData) {
			repeatTimesView.setText(String.valueOf(data.getRepeatTimes()));
			distanceView.setText(String.valueOf(data.getDistance()));
			intervalView.setSeconds(data.getInterval());
		}

		// Stroke and set type display names, while energy and pace display codes, as set by the
		// isGetValue flag.
		setSpinnerProvider(strokeView,false,strokes, hasData ? new BaseOption(data.getStrokeId()) : null);
		setSpinnerProvider(setTypeView,false,setTypes, hasData ? new BaseOption(data.getTypeId()) : null);
		setSpinnerProvider(energyView, true,energies, hasData ? new BaseOption(data.getEnergyId()) : null);
		int paceTolerance = hasData ? data.getPaceTolerance() : 0;
		setSpinnerProvider(racePaceView.getPaceView(), true,racePaces, hasData ? new BaseOption(data.getPace()) : null);
		racePaceView.setTolerance(paceTolerance);

		BaseOptionContentProvider contentProvider = new BaseOptionContentProvider();
		descriptionView.setContentProvider(contentProvider);
		descriptionView.setItems(descriptions);
		String matchedDescription = hasData ? data.getDescription() : null;
		// A non-blank description is looked up in the option list through the content provider.
		// The first match becomes the selected option; text with no match goes into the field
		// unchanged. The descriptions list must be non-null at this point.
		if (StringUtils.isNotBlank(matchedDescription)) {
			BaseOption selectedOption = null;
			Iterator<BaseOption> iterator = descriptions.iterator();
			while (iterator.hasNext()) {
				BaseOption description = iterator.next();
				if (contentProvider.isMatched(matchedDescription, description)) {
					selectedOption = description;
					break;
				}
			}
			if (selectedOption != null) {
				descriptionView.setSelectedItem(selectedOption);
			} else {
				descriptionView.setText(matchedDescription);
			}
		}
		energies = null;
		strokes = null;
		setTypes = null;
		descriptions = null;
		// Posted to the view's queue so the listeners and drop-down sizing run after this call
		// returns, when the label may have a measured height.
		createdView.post(new Runnable() {
            @Override
            public void run() {
                setUpInputBehavior();
            }
        });
	}

	/**
	 * Checks the three text inputs through the base validate, then stroke, then set type, then
	 * energy or pace. The first missing choice shows a warning dialog whose action reopens that
	 * picker, and the EditorException stops the check.
	 */
	@Override
	public void validate() {
		validate(repeatTimesView, distanceView, intervalView);
		if(strokeView.getSelectedItem() == null){
			GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_warning), "Please select stroke value!", new Runnable() {
				@Override
				public void run() {
					strokeView.performClick();
				}
			});
			throw new EditorException("Missing value");
		}
		if(setTypeView.getSelectedItem() == null){
			GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_warning), "Please select type value!", new Runnable() {
				@Override
				public void run() {
					setTypeView.performClick();
				}
			});
			throw new EditorException("Missing value");
		}

        Object selectedEnergy = energyView.getSelectedItem();
        BaseOption currentPace = racePaceView.getSelectedPace();
        // Energy may be empty only when a race pace is chosen. For example, a pace with no energy
        // passes, but no pace and no energy fails.
        if(selectedEnergy == null && currentPace == null){
            GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_warning), "Please select energy value!", new Runnable() {
                @Override
                public void run() {
                    energyView.performClick();
                }
            });
            throw new EditorException("Missing value");
        }
	}

	@Override
	public Swim getValue() {
		// Reuses data when present, so fields this editor does not touch are kept; a new Swim gets
		// id -1.
		Swim swim = data != null ? data : new Swim();
		if(data == null){
			swim.setId(-1);
		}
		swim.setRepeatTimes((int)repeatTimesView.getValue());
		swim.setDistance(distanceView.getValue());
		// An unreadable interval is stored as 0.
		long intervalValue = 0;
		try{
			intervalValue = intervalView.getSeconds();
		}catch (Exception e){

		}
		swim.setInterval((int) intervalValue);

		// The stroke and set type selections are read without null checks, so validate must have
		// passed first.
		BaseOption strokeOption = (BaseOption) strokeView.getSelectedItem();
		swim.setStrokeId(strokeOption.getId());
		swim.setStrokeKey(strokeOption.getCode());
		swim.setStrokeName(strokeOption.getName());

		BaseOption setTypeOption = (BaseOption) setTypeView.getSelectedItem();
		swim.setTypeId(setTypeOption.getId());
		swim.setTypeKey(setTypeOption.getCode());
		BaseOption energyOption = (BaseOption) energyView.getSelectedItem();
		// With no energy chosen, id 0 and an empty key are stored.
		swim.setEnergyId(energyOption == null ? 0 : energyOption.getId());
		swim.setEnergyKey(energyOption == null ? "" : energyOption.getCode());
		BaseOption paceOption = racePaceView.getSelectedPace();
		// With no pace chosen, the pace id, key, name and tolerance are all cleared, so an earlier
		// pace does not survive on a reused Swim.
		if(paceOption != null){
			swim.setPace(paceOption.getId());
			swim.setPaceTolerance(racePaceView.getTolerance());
			swim.setPaceKey(paceOption.getCode());
			swim.setPaceName(paceOption.getName());
		}else{
			swim.setPaceKey(null);
			swim.setPaceName(null);
			swim.setPace(0);
			swim.setPaceTolerance(0);
		}
		swim.setDescription(descriptionView.getText());
		return swim;
	}

	@Override
	public boolean showAsActivity() {
		return true;
	}

	@Override
	public boolean longView() {
		return false;
	}

	/**
	 * These setters must run before onShown, which reads the lists and then clears four of them.
	 */
	public void setEnergies(List<BaseOption> energies) {
		this.energies = energies;
	}

	public void setStrokes(List<BaseOption> strokes) {
		this.strokes = strokes;
	}

	public void setSetTypes(List<BaseOption> setTypes) {
		this.setTypes = setTypes;
	}

	public void setDescriptions(List<BaseOption> descriptions) {
		this.descriptions = descriptions;
	}

	public void setRacePaces(List<BaseOption> racePaces){
		this.racePaces = racePaces;
	}
}
