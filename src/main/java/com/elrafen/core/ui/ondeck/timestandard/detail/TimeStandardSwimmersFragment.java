/*
 * Hosts a time-standard swimmers screen: values from the bundle configure a view model, and the
 * custom view relays user choices back to it. readArguments must run before onCreateView, since
 * onCreateView uses the view model it creates. In onCreateView the view's listener is attached and
 * the view model is observed before showData starts navigation, because navigation calls that
 * listener to request swimmers. Each swimmer list the view model publishes is combined with stroke
 * and course entries from CacheDataManager and handed to the view for display.
 */
package com.elrafen.core.ui.ondeck.timestandard.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.databinding.TimeStandardSwimmersFmBinding;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

public class TimeStandardSwimmersFragment extends BaseFragment {
  /**
   * Bundle key for the serialized UIObjectList whose object list and single object seed the view
   * model.
   */
  public static String TimeStandardListKey = "tsStandardListKey";

  private TimeStandardSwimmersFmBinding binding;

  public TimeStandardSwimmersFragment() {
    viewName = "TimeStandardSwimmersFragment";
  }

  public TimeStandardSwimmersFragment(Bundle bundle) {
    viewName = "TimeStandardSwimmersFragment";
    setArguments(bundle);
  }

  private TimeStandardSwimmersViewModel timeStandardSwimmersViewModel;

  @Override
  public void readArguments() {
    // Reads the list under TimeStandardListKey, then the int arguments; any missing int falls back
    // to its default: distance 50, stroke, course and gender 1, and years 0.
    UIObjectList uiObjectList =
        BundleCompat.Companion.getSerializable(
            getArguments(), TimeStandardListKey, UIObjectList.class);
    int selectedDistance = getArguments().getInt("distance", 50);
    int selectedStrokeId = getArguments().getInt("strokeID", 1);
    int selectedCourseId = getArguments().getInt("courseID", 1);
    int selectedGenderId = getArguments().getInt("genderID", 1);
    int years = getArguments().getInt("years", 0);
    // The factory passes all seven values to the view model, and ViewModelProviders scopes the
    // instance to this fragment.
    timeStandardSwimmersViewModel = ViewModelProviders.of(
            this, new ParameterViewModelProviderFactory(
              uiObjectList.getObjects(),
              uiObjectList.getObject(),
              selectedDistance,
              selectedStrokeId,
              selectedCourseId,
              selectedGenderId,
              years))
        .get(TimeStandardSwimmersViewModel.class);
  }

  @Override
  public View onCreateView(
      LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    binding = TimeStandardSwimmersFmBinding.inflate(layoutInflater, viewGroup, false);
    // The listener must be attached before showData below, since showing data leads the view to
    // call it.
    initUIControls(binding.getRoot());
    observeViewModel(timeStandardSwimmersViewModel);
    // The details list must be set before showData, which otherwise builds a list holding only the
    // current detail.
    binding.timeStandardSwimmersView.setCurrentTSDetails(timeStandardSwimmersViewModel.getCurrentTSDetails());
    binding.timeStandardSwimmersView.showData(timeStandardSwimmersViewModel.currentStandardDetail, timeStandardSwimmersViewModel.getYearsYounger());
    return binding.getRoot();
  }

  @Override
  protected void observeViewModel(BaseViewModel baseViewModel) {
    super.observeViewModel(baseViewModel);
    timeStandardSwimmersViewModel
        .getOnTSTimeStandardSwimmerLoaded()
        .observe(
            getViewLifecycleOwner(),
            timeStandardSwimmers -> {
              // Stroke and course are looked up by the view model's ids on each result, so the
              // header text follows the current selection.
              Stroke stroke = CacheDataManager.getStrokeById(timeStandardSwimmersViewModel.getStrokeId());
              Course course = CacheDataManager.getLegacyCourseById(timeStandardSwimmersViewModel.getCourseId());
              binding.timeStandardSwimmersView.displayTSSwimmers(
                      timeStandardSwimmers,
                          timeStandardSwimmersViewModel.getGenderId(),
                          timeStandardSwimmersViewModel.getSelectedDistance(),
                      stroke,
                      course);
            });
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  protected void initUIControls(View rootView) {
    super.initUIControls(rootView);
    binding.timeStandardSwimmersView.setTsSwimmerListener(
        new TimeStandardSwimmersView.TimeStandardSwimmersViewListener() {
          @Override
          public void onTimeStandardDetailSelected(TimeStandardDetail standardDetail) {
            timeStandardSwimmersViewModel.loadTimeStandardSwimmers(standardDetail);
          }

          @Override
          public void onTimeStandardDetailChangeYearYoung(int years) {
            // The years are stored before the reload so the load of the current detail uses the
            // new value.
            timeStandardSwimmersViewModel.setYearsYounger(years);
            timeStandardSwimmersViewModel.loadTimeStandardSwimmers(timeStandardSwimmersViewModel.currentStandardDetail);
          }

          @Override
          public void onTimeStandardDetailClicked(TimeStandardDetail standardDetail) {

          }
        });
  }

  @Override
  public boolean handleBackPressed() {
    // Returning true marks the back press as handled after returning to the parent screen.
    getMainActivity().backToParent();
    return true;
  }

  @Override
  public void onDestroyView() {
    // The binding is dropped here so this fragment no longer holds the destroyed view hierarchy.
    binding = null;
    super.onDestroyView();
  }

  @Override
  public boolean displayHomeAsUpEnabled() {
    return true;
  }
}
