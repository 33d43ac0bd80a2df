/*
 * Variant of the message-channel dialog for a single member's birthday. It adds a header with the
 * member's avatar and a colored countdown line, and passes no dialog title while that header
 * exists. It can also swap the analytics category and leave out the member count. Its
 * configuration lives in static fields set by static setters, so it applies to every later
 * showView call until changed. showView reuses one shared instance, refills its recipients and
 * shows it, so the base flow runs through the overrides here.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class CreateHeaderMessageDialog extends CreateMessageDialog {

  /**
   * Kept apart from the base class's instance, so showView always gets the overridden header,
   * title and analytics behavior.
   */
  private static CreateHeaderMessageDialog _instance;
  private static String _inputCategory;

  public static void setInputCategory(String category){
    _inputCategory = category;
  }

  private static boolean sendMemberCount = true;

  public static void setSendMemberCount(boolean mSendMemberCount){
    sendMemberCount = mSendMemberCount;
  }

  private static Member selectMember;

  public static void setSelectMember(Member mSelectMember){
    selectMember = mSelectMember;
  }


  public static void showView(List<? extends Person> persons, boolean isMember){
    showView(persons, isMember, true);
  }

  public static void showView(List<? extends Person> persons, boolean isMember, boolean hasPushDisabled){
    // A null or empty list shows nothing.
    if(CollectionUtils.isEmpty(persons)) return;

    if(_instance == null) _instance = new CreateHeaderMessageDialog();

    _instance.setPersons(persons, isMember);
    _instance.showImpl(hasPushDisabled);

  }

  protected View getHeaderView(){
    // With no member selected there is no header, and the dialog looks like the base one.
    if(selectMember == null) return null;

    LayoutInflater inflater = LayoutInflater.from(CoreAppService.getInstance().getCurrentActivity());
    // Inflated without a parent; the base dialog obtains it through createHeaderView.
    View view = inflater.inflate(R.layout.item_header_message_type, null, false);

    AvatarIndicatorImageGroupView avatar = view.findViewById(R.id.avatar);

    avatar.setData(selectMember.getImageUrl(), R.color.gray, selectMember.getDateOfBirth(true));

    ODTextView txtTittle = (ODTextView) view.findViewById(R.id.txt_title);

    setTitle(txtTittle);

    ODTextView txtDes = (ODTextView) view.findViewById(R.id.txt_des);
    txtDes.setText("Send " + selectMember.getFullNameInList() + " a Birthday Message");

    return view;
  }

  @Override
  protected String getTitleDialog(){
    // When a member is selected, null is passed as the dialog title, since setTitle writes the
    // title line into the header instead.
    if(selectMember != null) return null;
    return super.getTitleDialog();
  }
  private void setTitle(ODTextView txtTittle){

    String txtName = selectMember.getFullNameInList() + " ";
    int color;
    String title;

    // The day count picks the color and wording: 0 gives red "turns N today", 1 gives green "will
    // be N tomorrow", and anything else gives blue. For example, age 30 and 5 days away reads
    // "<name> will be 30 in 5 days".
    int day = Utils.getDayDifferent(selectMember.getDateOfBirth());
    if(day == 0){
      color = UIHelper.getResourceColor(R.color.primary_red);
      title = txtName + String.format("turns %d today",Utils.getYearsOld(selectMember.getDateOfBirth()));
    }else if(day == 1){
      color = UIHelper.getResourceColor(R.color.primary_green);
      title = txtName + String.format("will be %d tomorrow",Utils.getYearsOld(selectMember.getDateOfBirth()));
    }else {
      color = UIHelper.getResourceColor(R.color.primary_blue);
      int year = Utils.getYearsOld(selectMember.getDateOfBirth());
      day = Utils.getDayDifferent(selectMember.getDateOfBirth());
      title = txtName + String.format("will be %d in %d days",year, day);
    }

    txtTittle.setText(title);
    txtTittle.setTextColor(color);
  }

  @Override
  protected String getGACategoryString(){
    // A non-empty category from setInputCategory replaces the base category.
    if(!TextUtils.isEmpty(_inputCategory)){
      return _inputCategory;
    }
    return super.getGACategoryString();
  }

  @Override
  protected void sendGoogleAnalysticAction(String category, String action, String label){
    // With member count sending off, the event goes straight to the three-argument tracking call,
    // without the member count the base method adds.
    if(sendMemberCount){
      super.sendGoogleAnalysticAction(category, action, label);
    }else{
      CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action, label);
    }
  }

}
