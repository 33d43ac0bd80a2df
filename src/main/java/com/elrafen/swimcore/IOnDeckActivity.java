/*
 * Extends IMainActivity with two navigation calls that open swimmer best-time screens: one with a
 * meet's swimmer list, and one for a single chosen time against a time standard.
 */
package com.elrafen.swimcore;

import android.os.Bundle;

import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerTopTime;

import java.util.List;

public interface IOnDeckActivity extends IMainActivity {
    void showSwimmerBestTimesView(Bundle args, MeetSwimmerCount swimmer, List<MeetSwimmerCount> meetSwimmers);
    void showSwimmerBestTimesTimeStandardDetailView(Bundle args, Member swimmer, SwimmerTopTime selectedTime);
}
