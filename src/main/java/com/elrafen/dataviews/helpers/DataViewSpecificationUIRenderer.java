/*
 * Fills a tagged view tree with one person's data. displayAMAValues stores the renderer and
 * specification in static fields, then renderAMAValues walks the children recursively, reading
 * field names, renderer kinds, formats and colors from view tags. Each text value goes through
 * renderAMATextValue, which renders from the person and falls back to the person's AMA info when
 * the result is empty. It then hands the value to setHiddenValue or setTextViewValue, which set
 * the color and the tag_data marker. Because the state is static, calls must not overlap, and
 * renderAMATextValue needs displayAMAValues to have run first.
 */
package com.elrafen.dataviews.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.widgets.CustomDataRenderers;
import com.elrafen.dataviews.widgets.IDataRenderer;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;

public class DataViewSpecificationUIRenderer {
    public static String DateRendererKey = "date";
    public static String FilterRendererKey = "filter";
    public static String OptionRendererKey = "option";
    /**
     * Both fields are overwritten by each displayAMAValues call and read throughout the recursive
     * walk; all callers share them.
     */
    private static IDataRenderer dataRenderer;
    private static DataTableViewSpecification dataTableViewSpecification;


    public static <T extends Person> void displayAMAValues(Context context, ViewGroup root,
                                                           T person, DataTableViewSpecification specification,
                                                           IViewDecoration viewDecoration){
        dataRenderer = new CustomDataRenderers.AMADataRenderer();
        dataTableViewSpecification = specification;
        renderAMAValues(context, root, person, viewDecoration);
    }

    private static void renderAMAValues(Context context, ViewGroup root, Person person, IViewDecoration viewDecoration){
        int childCount = root.getChildCount();
        for(int i=0; i<childCount; i++){
            View child = root.getChildAt(i);
            if(child instanceof ViewGroup){
                // Group children may carry a field name; a missing tag becomes the empty string.
                String fName = child.getTag(R.id.tag_field_name) == null ? "" : String.valueOf(child.getTag(R.id.tag_field_name));
                if(child instanceof KeyValuePopupableView){
                    IDataRenderer keyValuePopupDataRenderer = dataRenderer;
                    // Popup views render into their inner value view, then copy any non-empty text
                    // back as the popup value. A popup view that is not an avatar view also
                    // reaches the recursive else below, so its inner views are rendered as well.
                    renderAMATextValue(context, keyValuePopupDataRenderer, ((KeyValuePopupableView) child).getValueView(), fName, person);
                    if(!TextUtils.isEmpty(((KeyValuePopupableView) child).getValueView().getText().toString())){
                        ((KeyValuePopupableView) child).setValue(((KeyValuePopupableView) child).getValueView().getText().toString());
                    }
                    if(viewDecoration != null){
                        viewDecoration.decorate(isFieldNameHidden(fName, person), person, child);
                    }
                }
                if(child instanceof AvatarIndicatorImageGroupView){
                    // The specification's display value is the default image URL. For Account and
                    // Member persons it is replaced by an id-based avatar URL at the chosen pixel
                    // size.
                    String imageUrl =  dataTableViewSpecification.getDisplayValue(fName, person);
                    int imgSize;
                    // tag_extra must hold an Integer pixel size; otherwise 60dp converted to
                    // pixels is used.
                    if(child.getTag(R.id.tag_extra) != null){
                        imgSize = (int)child.getTag(R.id.tag_extra);
                    }else{
                        imgSize = (int)UIHelper.dpToPixel(60);
                    }
                    if(person instanceof Account){
                        imageUrl = AvatarImageGroupView.getAvatarUrlById(imgSize,imgSize , person.getId());
                    }else if(person instanceof Member){
                        imageUrl = Member.getImageUrl(person.getId(), imgSize);
                    }
                    ((AvatarIndicatorImageGroupView) child).setData(imageUrl, R.color.gray,
                            person instanceof Member ? ((Member)person).getDateOfBirth(true):null);
                }else {
                    // Any other group is searched recursively with the same person and decoration.
                    renderAMAValues(context, (ViewGroup) child, person, viewDecoration);
                }
            }else {
                // Leaf views without a field name tag are skipped entirely, decoration included.
                Object objField=  child.getTag(R.id.tag_field_name);
                if(objField != null) {
                    final String fieldName = String.valueOf(objField);
                    final boolean isFieldHidden = isFieldNameHidden(fieldName, person);

                    if(child instanceof TextView) {
                        Object objRenderer = child.getTag(R.id.tag_renderer);
                        // Each renderer tag gets a new renderer registered only for this field. A
                        // missing or empty output format falls back to "yyyy-MM-dd".
                        if(DateRendererKey.equals(objRenderer)){
                            String outputFormat = child.getTag(R.id.tag_output_format) == null ? "" : String.valueOf(child.getTag(R.id.tag_output_format));
                            CustomDataRenderers.DateDataRenderer dateDataRendererEx = new CustomDataRenderers.DateDataRenderer(){
                                @Override
                                protected List<String> getDefinedOutputDateFormat() {
                                    return Arrays.asList(TextUtils.isEmpty(outputFormat) ? "yyyy-MM-dd" : outputFormat);
                                }
                            };
                            dateDataRendererEx.registerColumns(Arrays.asList(fieldName));
                            renderAMATextValue(context, dateDataRendererEx, (TextView)child, fieldName, person);
                        }else if (FilterRendererKey.equals(objRenderer)){
                            CustomDataRenderers.ConfigFilterDataRenderer configFilterDataRenderer = new CustomDataRenderers.ConfigFilterDataRenderer();
                            configFilterDataRenderer.registerColumns(Arrays.asList(fieldName));
                            renderAMATextValue(context, configFilterDataRenderer, (TextView)child, fieldName, person);

                        }else if (OptionRendererKey.equals(objRenderer)){
                            CustomDataRenderers.SelectOptionsDataRenderer dateDataRendererEx = new CustomDataRenderers.SelectOptionsDataRenderer();
                            dateDataRendererEx.registerColumns(Arrays.asList(fieldName));
                            renderAMATextValue(context, dateDataRendererEx, (TextView)child, fieldName, person);
                        }else {
                            // Views with no recognised renderer tag use the shared renderer set by
                            // displayAMAValues.
                            renderAMATextValue(context, dataRenderer, (TextView)child, fieldName, person);
                        }
                    }
                    // Decoration runs for every tagged leaf, TextView or not, using the hidden
                    // state computed before rendering.
                    if(viewDecoration != null){
                        viewDecoration.decorate(isFieldHidden, person, child);
                    }
                }
            }
        }
    }

    private static boolean isFieldNameHidden(String fieldName, Person person){
        // Columns in alwaysShownColumns are never treated as hidden, whatever the person reports.
        if(CustomDataRenderers.alwaysShownColumns.contains(fieldName))
            return false;
        return person.isHiddenField(fieldName);
    }

    /**
     * A hidden value still shows the rendered text, only recolored. tag_data receives HIDDEN_CODE
     * instead of the text.
     */
    private static void setHiddenValue(Context context, TextView textView, String text){
        int hiddenColor = textView.getTag(R.id.tag_hidden_color) != null ?
                UIHelper.getResourceColor(context, (int)textView.getTag(R.id.tag_hidden_color)): UIHelper.getResourceColor(context, R.color.hidden_field_color);
        String hiddenString =  text;
        textView.setTextColor(hiddenColor);
        textView.setText(hiddenString);
        textView.setTag(R.id.tag_data, Constants.HIDDEN_CODE);
    }

    /**
     * Empty text, or the "None&Empty" marker in any case, shows the tag_empty_value text (empty by
     * default) in the empty color. Otherwise an optional tag_text_color applies and the text is
     * shown as is. The exception is a tagged output format with data type "float": the text is
     * then parsed and formatted, so "3.14159" with "%.2f" shows "3.14", and a parse failure shows
     * the raw text.
     */
    private static void setTextViewValue(Context context, TextView textView, String text){
        int emptyColor = textView.getTag(R.id.tag_empty_color) != null ? UIHelper.getResourceColor(context, (int)textView.getTag(R.id.tag_empty_color)): UIHelper.getResourceColor(context, R.color.empty_field_color);
        String emptyString = textView.getTag(R.id.tag_empty_value) != null ? (String)textView.getTag(R.id.tag_empty_value) : "";
        String outputFormat = "";
        if(!TextUtils.isEmpty(text) && !"None&Empty".equalsIgnoreCase(text)){
            if(textView.getTag(R.id.tag_output_format) != null){
                outputFormat = (String)textView.getTag(R.id.tag_output_format);
            }
            Integer textColor = getTextColor(textView);
            if(textColor != null){
                textView.setTextColor(textColor);
            }
            if(TextUtils.isEmpty(outputFormat)){
                textView.setText(text);
            }else{
                String dataType = textView.getTag(R.id.tag_data_type) != null ? (String)textView.getTag(R.id.tag_data_type) : "string";
                if("float".equals(dataType)){
                    try{
                        float valueAfterParse = Float.parseFloat(text);
                        textView.setText(String.format(outputFormat, valueAfterParse));
                    }catch (Exception ex){
                        textView.setText(text);
                    }
                }else{
                    textView.setText(text);
                }
            }
        }else {
            textView.setText(emptyString);
            textView.setTextColor(emptyColor);
        }
        // tag_data always ends up holding the trimmed text on screen, so an empty value stores the
        // placeholder text rather than the raw input.
        textView.setTag(R.id.tag_data, textView.getText().toString().trim());
    }

    private static void renderAMATextValue(Context context, IDataRenderer dataRenderer, TextView renderTextView, String fieldName, Person person){
        // The value is rendered before the hidden check, so hidden fields still show the rendered
        // text.
        String renderedValue = dataRenderer.render(fieldName, person, dataTableViewSpecification);
        final boolean isFieldHidden = isFieldNameHidden(fieldName, person);

        if(isFieldHidden){
            setHiddenValue(context, renderTextView, renderedValue);
        }else{
            // The empty marker defaults to "None&Empty" unless the view tags its own empty text. A
            // match sends the field to the fallback below.
            String defaultEmptyText = renderTextView.getTag(R.id.tag_empty_value) == null ? "None&Empty" :
                    String.valueOf(renderTextView.getTag(R.id.tag_empty_value));
            if(TextUtils.isEmpty(renderedValue) || defaultEmptyText.equalsIgnoreCase(renderedValue)){
                // The second attempt renders the same field against the person's AMA info. Its
                // result is used even if it is also empty, in which case setTextViewValue shows
                // the placeholder.
                String adaValues = dataRenderer.render(fieldName, person.getDataViewAMAInfo(), dataTableViewSpecification);
                renderedValue = adaValues ;
            }
            setTextViewValue(context, renderTextView, renderedValue);
        }
    }

    private static Integer getTextColor(TextView textView){
        // A numeric string tag is taken as a color resource id, and any other string is parsed as
        // a color by CommonUtil. Non-string tags, Integer ids included, give null and leave the
        // current color.
        Object objTextColor = textView.getTag(R.id.tag_text_color);

        if(objTextColor instanceof String){
            if(NumberUtils.isNumber(String.valueOf(objTextColor))){
                return UIHelper.getResourceColor(Integer.parseInt((String) objTextColor));
            }
            return CommonUtil.getColorFromString((String)objTextColor);

        }
        return null;
    }

    public static void displayTextViewValue(Context context, TextView tv, String value) {
        // Applies the same empty handling, formatting and tag_data update as the tree walk, and
        // does not need displayAMAValues to have run.
        setTextViewValue(context, tv, value);
    }
}
