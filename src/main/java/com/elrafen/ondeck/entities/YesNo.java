/*
 * A filter option whose equality depends only on a non-empty name. By default it matches every
 * swim result and workout, and other item types fall back to FilterOption's matching.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.mainset.model.TestSetReport;
import com.elrafen.mainset.model.Workout;

public class YesNo extends FilterOption {
    private static final long serialVersionUID = -6296355172512743279L;

    public YesNo(){
        super();
    }

    public YesNo(int id, String name){
        super(id, name);
    }

    @Override
    public boolean equals(Object object)
    {
        if (object instanceof YesNo) {
            if (object == null) {
                return false;
            }
            // Two YesNo options are equal only when this name is non-null, non-empty and equal to
            // the other's name, so two unnamed options are never equal.
            return !TextUtils.isEmpty(getName()) && getName().equals(((YesNo) object).getName());
        }

        return super.equals(object);
    }

    public boolean isSwimmerResultMatched(TestSetReport.SwimmerResult swimmerResult) {return true;}

    public boolean isWorkoutMatched(Workout workout) {return true;}

    @Override
    public boolean isMatched(Object item) {
        if (item instanceof TestSetReport.SwimmerResult){
            return isSwimmerResultMatched((TestSetReport.SwimmerResult) item);
        }

        if (item instanceof Workout){
            return isWorkoutMatched((Workout) item);
        }

        return super.isMatched(item);
    }
}
