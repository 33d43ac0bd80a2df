/*
 * Tablet form of MeetEntriesFragment that adds a paging image viewer over the meet entries screen.
 * displayImage opens the viewer on a meet's event image URLs at a given page. Switching to the
 * upcoming or past view first hides the viewer. Back closes the viewer when it is showing, and
 * otherwise calls the main activity's back; either way the press is consumed.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.view.View;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.ui.views.MeetEntriesMeetListView;
import com.elrafen.ondeck.ui.views.PhotoPagingView;

public class MeetEntriesTabletFragment extends MeetEntriesFragment implements MeetEntriesMeetListView.BaseMeetEntriesMeetListViewListener {
    private PhotoPagingView viewImage;

    public MeetEntriesTabletFragment() {
        viewName = MeetEntriesTabletFragment.class.getSimpleName();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        viewImage = (PhotoPagingView) view.findViewById(R.id.viewImage);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Override
    public boolean handleBackPressed() {
        //hide the image viewer if it is showing
        if(viewImage.getVisibility() == View.VISIBLE){
            viewImage.setVisibility(View.GONE);
            return true;
        }
        //navigate back ourselves and consume the back press
        this.getMainActivity().back();
        return true;
    }

    @Override
    protected void displayUpcomingView(boolean flag) {
        // Hides the viewer before switching views so it does not stay over the new list.
        viewImage.setVisibility(View.GONE);
        super.displayUpcomingView(flag);
    }

    @Override
    protected void displayPastView(boolean flag) {
        viewImage.setVisibility(View.GONE);
        super.displayPastView(flag);
    }

    /**
     * pos is the starting index into the meet's event image URL list.
     */
    private void displayImage(MEMeet meet, int pos){
        viewImage.setVisibility(View.VISIBLE);
        viewImage.showData(meet.getEventImageURLs(), pos);
    }
}
