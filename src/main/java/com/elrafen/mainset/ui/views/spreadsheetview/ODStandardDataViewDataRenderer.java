/*
 * Turns a field of a data object into display text for a spreadsheet cell through one shared
 * instance. The instance holds a date renderer and a general renderer and tries them in that
 * order. The first non-null result wins, and if neither gives one the text is empty. The general
 * renderer reads an output format from a tag on the cell view, so the view is set on each renderer
 * before it renders.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.text.TextUtils;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.widgets.CustomDataRenderers;
import com.elrafen.dataviews.widgets.IDataRenderer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ODStandardDataViewDataRenderer extends CustomDataRenderers.CustomDataRenderer {
    private List<IDataRenderer> renderers;
    /**
     * Single shared instance, used by the static entry points.
     */
    private static final ODStandardDataViewDataRenderer instance = new ODStandardDataViewDataRenderer();

    private ODStandardDataViewDataRenderer() {
        renderers = new ArrayList<>();
        // The date renderer comes first so it can format Date values before the general renderer
        // sees them.
        renderers.add(new DateTimeStandardDataRenderer());
        renderers.add(new StandardDataRender());
    }

    private String renderString(String fieldName, Object dataObject, View currentView) {
        for(IDataRenderer renderer : renderers) {
            // The date renderer is a subclass of StandardDataRender, so both renderers receive the
            // view here.
            if(renderer instanceof StandardDataRender){
                ((StandardDataRender) renderer).setCurrentView(currentView);
            }
            // A null result moves on to the next renderer in the list.
            String returnValue = renderer.render(fieldName, dataObject, null);
            if(returnValue != null) {
                return returnValue;
            }
        }
        return "";
    }

    public static String getValueFieldName(String column, Object data, View currentView, DataTableViewSpecification specification, boolean enabled) {
        // A disabled column renders as empty text without running any renderer.
        if(!enabled) {
            return "";
        }
        return instance.renderString(column, data, currentView);
    }

    public static String getValueOfField(String fieldName, Object dataObject) {
        // Returns an empty string for any input; the sorter's comparator reads field values
        // through this method.
        return "";
    }

    /**
     * Matches every column and never hides a field; all other behaviour comes from the base
     * renderer.
     */
    public static class ObjectDataRender extends CustomDataRenderers.CustomDataRenderer {
        @Override
        protected boolean isHiddenField(String column, Object data, DataTableViewSpecification specification) {
            return false;
        }

        @Override
        protected boolean isMatch(String column) {
            return true;
        }
    }

    private class StandardDataRender extends CustomDataRenderers.CustomDataRenderer {
        private View currentView;

        public void setCurrentView(View currentView) {
            this.currentView = currentView;
        }

        protected String formatValue(Object value) {
            if(value == null) {
                // A null value is shown as "NA".
                return getEmptyValue();
            }
            return String.valueOf(value);
        }

        protected boolean isMatchDataType(Object value) {
            return value instanceof String;
        }

        @Override
        protected String getValue(String fieldName, Object dataObject, DataTableViewSpecification specification) {
            // When the data object itself is of the matching type, it is formatted directly;
            // otherwise the base renderer resolves the field.
            if(isMatchDataType(dataObject)) {
                return formatValue(dataObject);
            }
            return super.getValue(fieldName, dataObject, specification);
        }

        @Override
        protected boolean isMatch(String dataKey) {
            return true;
        }

        protected String getDataFormat(){
            // Needs setCurrentView to have been called, because it reads the view's format tag;
            // any tag that is not a String gives null.
            Object format = currentView.getTag(R.id.tag_output_format);
            if(format instanceof String){
                return (String) format;
            }
            return null;
        }

        protected String getEmptyValue(){
            return "NA";
        }
    }

    private class DateTimeStandardDataRenderer extends StandardDataRender {

        private String defaulOutputFormat = "dd/MM/yyyy";
        @Override
        protected boolean isMatchDataType(Object value) {
            return value instanceof Date;
        }

        @Override
        protected String formatValue(Object value) {
            Date date = (Date) value;
            String format =  getDataFormat();
            // A null or empty format tag falls back to two-digit day, two-digit month and
            // four-digit year, separated by slashes.
            String formatString = TextUtils.isEmpty(format) ? defaulOutputFormat : format;
            return DateFormatUtils.Companion.dateToString(date, formatString);
        }
    }
}
