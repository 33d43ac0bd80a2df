/*
 * Age-group filter popup. Its items are the cached best-time age groups with two entries placed in
 * front: "All" (bounds -2) first, then "Open" (bounds -1). setDefaultFilter chooses an item for a
 * swimmer's age and selects it.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AgeGroup;

import java.util.ArrayList;
import java.util.List;

public class BestTimeFilterAgeGroup extends BasePopupView<AgeGroup>{

	public BestTimeFilterAgeGroup(Context context) {
		super(context);
	}

	public BestTimeFilterAgeGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected List<AgeGroup> getItems() {
		// The cache is copied into a new list, so the inserts never change it. Each call also
		// makes new All and Open objects.
		List<AgeGroup> data = new ArrayList<AgeGroup>(CacheDataManager.getBestTimeAgeGroups());
		AgeGroup openAgeGroup = new AgeGroup(-1, -1, -1);
		openAgeGroup.setName("Open");
		data.add(0, openAgeGroup);
		
		AgeGroup allAgeGroup = new AgeGroup(-2, -2, -2);
		allAgeGroup.setName("All");
		data.add(0, allAgeGroup);
		return data;
	}

	@Override
	public String getDisplayText(AgeGroup sortBy) {
		return sortBy.getName();
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	protected boolean same(AgeGroup one, AgeGroup two) {
		return super.same(one, two);
	}

	@Override
	public void setSortBy(AgeGroup selectedValue) {
		super.setSortBy(selectedValue);
	}

	@Override
	public BasePopupViewListener getSortListener() {
		return super.getSortListener();
	}

	@Override
	public void setSortListener(BasePopupViewListener sortListener) {
		super.setSortListener(sortListener);
	}


	/**
	 * Takes the first group in list order whose low bound is at or below the age and whose high
	 * bound is 0 (no upper limit) or at least the age. All and Open never match a positive age
	 * because their high bounds are negative. An age of 0 or below picks All, and an unmatched
	 * age, such as 30 when no group reaches it, picks Open.
	 */
	public AgeGroup setDefaultFilter(int age) {
		AgeGroup selectedAgeGroup = null;
		List<AgeGroup> data = getItems();
		if(age > 0){
			for(AgeGroup ageGroup : data){
				if(age >= ageGroup.getAgeLow() && (ageGroup.getAgeHigh() == 0 || age <= ageGroup.getAgeHigh())){
					selectedAgeGroup = ageGroup;
					break;
				}
			}
		}else{
			selectedAgeGroup = data.get(0); // All
		}

		if(null == selectedAgeGroup) {
			selectedAgeGroup = data.get(1);
		}
		setSortBy(selectedAgeGroup);
		return selectedAgeGroup;
	}
	
}
