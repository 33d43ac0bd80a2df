/*
 * Extends IMainActivity with four navigation calls that open swimmer screens: an intensity report,
 * a time-standard detail for one top time, a best-times view, and event results for one meet
 * event. Each call takes a Bundle along with the selected items and lists it passes on.
 */
package com.elrafen.ondeck;

import android.os.Bundle;

import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerTopTime;

import java.util.List;

public interface IOnDeckActivity extends IMainActivity {
    void showSwimmerIntensityReportView(Bundle loadBundle);

    void showSwimmerBestTimesTimeStandardDetailView(Bundle loadBundle, Member iObjectSelectedParam, SwimmerTopTime selectedTopTime);

    void showSwimmerBestTimesView(Bundle loadBundle, MeetSwimmerCount currentSwimmer, List<MeetSwimmerCount> meetSwimmerCount);

    void showSwimmerEventsResultsView(Bundle loadBundle, Meet meet, MeetEvent eventSelectedParam, MeetSwimmerCount swimmerSelected, List<MeetSwimmerCount> swimmers);
}
