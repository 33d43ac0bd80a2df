/*
 * Receives the list of deleted message ids from the JSON key deletedIds.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CannedMessageDelete extends ODObject{

    @SerializedName("deletedIds")
    private ArrayList<Integer> listDelete;

    public ArrayList<Integer> getListDelete() {
        return listDelete;
    }

    public void setListDelete(ArrayList<Integer> listDelete) {
        this.listDelete = listDelete;
    }
}
