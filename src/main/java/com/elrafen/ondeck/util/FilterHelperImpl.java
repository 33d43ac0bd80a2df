/*
 * Decides whether one object passes one filter option by checking the object's runtime type and,
 * for relay swimmer models, the option's type. Swimmers pass every option. Test-set results are
 * filtered only by gender options, and swim sets only by author options. Relay models are checked
 * by location id, roster group id, age range or best-time yes/no. Any other pairing of object and
 * option returns false.
 */
package com.elrafen.ondeck.util;

import com.elrafen.mainset.model.TestSetReport;
import com.elrafen.ondeck.entities.Author;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.HasBestTime;
import com.elrafen.ondeck.entities.IntegerRange;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.utilities.IFilterOptionHelper;
import com.elrafen.swimcore.ui.models.RelaySwimmerModel;

public class FilterHelperImpl implements IFilterOptionHelper
{
    @Override
    public boolean isMatched(FilterOption option, Object object) {
        // The checks run top to bottom and the first type that fits returns. For example, a
        // Swimmer never reaches the later branches.
        if (object instanceof Swimmer) {
            return isSwimmerMatched(option, (Swimmer) object);
        }
        if (object instanceof SwimSet)
            return isSwimSetMatched(option, (SwimSet) object);
        if (object instanceof TestSetReport.SwimmerResult)
            return isSwimmerResultMatched (option, (TestSetReport.SwimmerResult )object);

        if (object instanceof RelaySwimmerModel && option instanceof Location)
            return ((RelaySwimmerModel)object).getLocationId() == option.getId();

        if (object instanceof RelaySwimmerModel && option instanceof RosterGroup)
            return ((RelaySwimmerModel)object).getRosterGroupId() == option.getId();

        // The age check is delegated to the range option, so the range decides whether its bounds
        // are inclusive.
        if (object instanceof RelaySwimmerModel && option instanceof IntegerRange)
            return ((IntegerRange)option).isInRange(((RelaySwimmerModel)object).getAge());

        if (object instanceof RelaySwimmerModel && option instanceof HasBestTime)
        {
            RelaySwimmerModel relaySwimmerModel = (RelaySwimmerModel)object;
            return isRelaySwimmerModelMatched (relaySwimmerModel, (HasBestTime)option);
        }
        return false;
    }

    /**
     * Matches by the option's name, compared without regard to case. "Yes" passes models that have
     * a best time. "No" passes models without one, and also a null model. Any other name matches
     * nothing.
     */
    private boolean isRelaySwimmerModelMatched (RelaySwimmerModel model, HasBestTime hasBestTime) {
        if (model == null) {
            return "No".equalsIgnoreCase(hasBestTime.getName());
        }

        return ("Yes".equalsIgnoreCase(hasBestTime.getName())
                && model.isHasBestTime())
                || ((!model.isHasBestTime() && "No".equalsIgnoreCase(hasBestTime.getName())));
    }

    /**
     * Accepts every option for every swimmer.
     */
    public boolean isSwimmerMatched(FilterOption option, Object object) {
        return true;
    }
    public boolean isSwimmerResultMatched(FilterOption option, Object object) {
        TestSetReport.SwimmerResult person = (TestSetReport.SwimmerResult)object;
        // Options that are not gender options pass, and so do ignored options. A gender option
        // passes only when its id equals the result's gender value.
        return !(option instanceof Gender) || option.isIgnored() || option.getId() == person.getGender();
    }

    public boolean isSwimSetMatched(FilterOption option, Object object)
    {
        SwimSet swimSet = (SwimSet)object;
        // Only Author options filter swim sets, by comparing the creator id with the option id;
        // every other option passes.
        return (!(option instanceof Author) || swimSet.getCreatedBy() == option.getId());
    }
}
