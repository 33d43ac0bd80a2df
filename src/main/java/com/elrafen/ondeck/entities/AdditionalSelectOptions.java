/*
 * Holds meet-setup lookup data: response codes, sex codes, strokes, meet-result strokes and lane
 * and heat limits, read from JSON by Gson or, for the two stroke lists, loaded from app
 * string-array resources. Lookup methods search these lists by code, id or name, and several
 * return a fallback instead of null. addMissingSexCodesIfNeed() adds the F, X and 2 entries to a
 * parsed sex code list that lacks them.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nonnull;

public class AdditionalSelectOptions extends ODObject {
    @SerializedName("MAX_LANE")
    private int maxLanes;
    @SerializedName("MAX_HEAT")
    private int maxHeats;
    @SerializedName("responseCodes")
    private List<ResponseCode> responseCodes;
    @SerializedName("strokes")
    private List<Stroke> strokes;
    @SerializedName("sex")
    private List<SexCode> sexCodes;
    @SerializedName("mrStrokes")
    private List<Stroke> mrStrokes;

    private SocialAppConfig twitter;
    private SocialAppConfig facebook;

    public SocialAppConfig getTwitter() {
        return twitter;
    }

    public SocialAppConfig getFacebook() {
        return facebook;
    }

    public void setTwitter(SocialAppConfig twitter) {
        this.twitter = twitter;
    }

    /**
     * Does nothing when no sex codes were parsed. Each required code is added only if no entry has
     * the same code ignoring case, so an existing entry keeps its own name; the change shows in
     * the list returned by getSexCodes().
     */
    public void addMissingSexCodesIfNeed() {
        if (sexCodes == null) {
            return;
        }
        SexCode[] missingSexCode = new SexCode[] {new SexCode("F", "Female"), new SexCode("X", "Mixed"),
            new SexCode("2", "Mixed")};

        for (SexCode requiredSexCode : missingSexCode) {
            boolean found = false;
            for (SexCode sexCode : sexCodes) {
                if (sexCode.getCode().equalsIgnoreCase(requiredSexCode.getCode())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                sexCodes.add(requiredSexCode);
            }
        }
    }

    public List<SexCode> getSexCodes() {
        return sexCodes;
    }

    /**
     * Case-insensitive match on the code; returns null when the list is absent or nothing matches.
     */
    public SexCode getSexCodeById(String sexCode) {
        if (sexCodes != null) {
            for (SexCode sex : sexCodes) {
                if (sex.getCode().equalsIgnoreCase(sexCode)) {
                    return sex;
                }
            }
        }

        return null;
    }

    public List<ResponseCode> getResponseCodes() {
        return responseCodes;
    }

    public ResponseCode getResponseCodeByCode(String code) {
        for (ResponseCode responseCode : responseCodes) {
            if (responseCode.getCode()!=null && responseCode.getCode().equals(code)) {
                return responseCode;
            }
        }
        return null;
    }

    public List<Stroke> getStrokes() {
        return strokes;
    }

    public void setStrokes(List<Stroke> strokes) {
        this.strokes = strokes;
    }

    /**
     * Never returns null: an unknown id falls back to the first stroke, and a missing or empty
     * list gives a Stroke with id 0 and an empty name.
     */
    @Nonnull
    public Stroke getStrokeById(int id) {
        if (strokes != null) {
            for (Stroke s : strokes) {
                if (s.getId() == id) {
                    return s;
                }
            }
            if (strokes.size() > 0) {
                return strokes.get(0);
            }
        }
        return new Stroke(0, "");
    }

    /**
     * Names containing medley, im or individual, in any case, count as medleys. Entries are
     * checked in list order, and for each one an exact name match wins first, then an IM or medley
     * entry, which comes back as a new Stroke with that id and the name IM; an IM entry earlier in
     * the list is therefore returned before a later exact match.
     */
    @Nonnull
    public Stroke getStrokeByName(String name) {
        boolean isMedley = name.toLowerCase().contains("medley");
        if (!isMedley) {
            isMedley = name.toLowerCase().contains("im");
        }
        if (!isMedley) {
            isMedley = name.toLowerCase().contains("individual");
        }
        for (Stroke s : strokes) {
            if (s.getName().equalsIgnoreCase(name)) {
                return s;
            } else if (isMedley && (s.getName().equalsIgnoreCase("IM") || s.getName().equalsIgnoreCase("medley"))) {
                return new Stroke(s.getId(), "IM");
            }
        }
        return new Stroke(0, "");
    }

    public List<String> getStrokeNames() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < strokes.size(); i++) {
            list.add(strokes.get(i).getName());
        }
        return list;
    }

    public List<Stroke> getMeetResultsStrokes() {
        return mrStrokes;
    }

    /**
     * Unlike getMeetResultStrokeById, returns null for an unknown id.
     */
    public Stroke getMeetResultsStrokeById(int id) {
        for (Stroke s : mrStrokes) {
            if (s.getId() == id) {
                return s;
            }
        }
        return null;
    }

    public Stroke getMeetResultsStrokeByName(String name) {
        for (Stroke s : mrStrokes) {
            if (s.getName().equalsIgnoreCase(name)) {
                return s;
            }
        }
        return null;
    }

    public List<String> getMeetResultsStrokeNames() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mrStrokes.size(); i++) {
            list.add(mrStrokes.get(i).getName());
        }
        // Plain String order, so uppercase names sort before lowercase ones.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        return list;
    }

    /**
     * A zero or negative value from the server falls back to the default in Constants; getMaxHeats
     * follows the same rule.
     */
    public int getMaxLanes() {
        return maxLanes > 0 ? maxLanes : Constants.RUNMEET_ASSIGNMENT_MAX_LANES;
    }

    public int getMaxHeats() {
        return maxHeats > 0 ? maxHeats : Constants.RUNMEET_ASSIGNMENT_MAX_HEATS;
    }

    public Stroke getMeetResultStrokeById(int id) {
        if (mrStrokes != null) {
            for (Stroke s : mrStrokes) {
                if (s.getId() == id) {
                    return s;
                }
            }
            if (mrStrokes.size() > 0) {
                return mrStrokes.get(0);
            }
        }
        return new Stroke(0, "");
    }

    public List<Stroke> getMrStrokes() {
        return mrStrokes;
    }

    public void setMrStrokes(List<Stroke> mrStrokes) {
        // Stores a copy, so later changes to the caller's list do not alter this one.
        this.mrStrokes = new ArrayList<Stroke>(mrStrokes);
    }

    /**
     * Replaces both stroke lists with the values from the app's resources, overwriting any lists
     * parsed from JSON.
     */
    public void loadDataFromResource() {
        loadStrokesFromResource(CoreAppService.getInstance().getApplicationContext().getResources()
            .getStringArray(R.array.strokes));

        loadMeetResultsStrokesFromResource(CoreAppService.getInstance().getApplicationContext().getResources()
            .getStringArray(R.array.meet_result_strokes));
    }

    /**
     * Each entry has the form id_name: the text before the first underscore is parsed as the
     * integer id and the text up to any next underscore becomes the name, e.g. 3_Back gives
     * Stroke(3, Back). Any existing list is replaced.
     */
    private void loadMeetResultsStrokesFromResource(String[] stringArray) {
        mrStrokes = new ArrayList<>();
        for (String strStroke : stringArray) {
            String[] arr = strStroke.split("_");
            Stroke stroke = new Stroke(Integer.parseInt(arr[0]), arr[1]);
            mrStrokes.add(stroke);
        }
    }

    private void loadStrokesFromResource(String[] stringArray) {
        strokes = new ArrayList<>();
        for (String strStroke : stringArray) {
            String[] arr = strStroke.split("_");
            Stroke stroke = new Stroke(Integer.parseInt(arr[0]), arr[1]);
            strokes.add(stroke);
        }
    }
}
