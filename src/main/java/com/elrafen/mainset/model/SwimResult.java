/*
 * The results for one swim of a test set, as Gson reads them: the swim's place in the set, its id
 * and description, the test set it belongs to, and one SwimmerResult per swimmer.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SwimResult implements Serializable {
    /**
     * Position of this swim in the set's sequence, which orders the results when a whole set is
     * shown.
     */
    @SerializedName("set_swims_sequence")
    private int setSwimsSequence;
    @SerializedName("swim_description")
    private String swimDescription;
    @SerializedName("swim_id")
    private long swimId;
    /**
     * Id of the test set these results belong to; with swimId it identifies which swim of which
     * test the times are for.
     */
    @SerializedName("mainset_testset_id")
    private long mainsetTestSetId;
    /**
     * The array is stored and returned as the same reference, so changes made by a caller are seen
     * here.
     */
    @SerializedName("swimmerResults")
    private SwimmerResult[] swimmerResults;

    public long getMainsetTestSetId() {
        return mainsetTestSetId;
    }

    public void setMainsetTestSetId(long mainsetTestSetId) {
        this.mainsetTestSetId = mainsetTestSetId;
    }

    public int getSetSwimsSequence() {
        return setSwimsSequence;
    }

    public void setSetSwimsSequence(int setSwimsSequence) {
        this.setSwimsSequence = setSwimsSequence;
    }

    public String getSwimDescription() {
        return swimDescription;
    }

    public void setSwimDescription(String swimDescription) {
        this.swimDescription = swimDescription;
    }

    public long getSwimId() {
        return swimId;
    }

    public void setSwimId(long swimId) {
        this.swimId = swimId;
    }

    public SwimmerResult[] getSwimmerResults() {
        return swimmerResults;
    }

    public void setSwimmerResults(SwimmerResult[] swimmerResults) {
        this.swimmerResults = swimmerResults;
    }
}
