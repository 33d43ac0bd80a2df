/*
 * Lets the user pick accounts either to fill the free slots of one job period or to replace a
 * given list of volunteers, then submits each pick as a sign-up. setData loads the job and period
 * and resets the picks, showData takes replaced volunteers out of the candidates, and showTitle
 * and filterAccounts refresh the header and the adapter. A pick moves an account from
 * unemployedList to employedList and adds a Volunteer to signupList; deselecting reverses all
 * three. The Save button runs doSignUp, which gives each Volunteer its period and slot, then
 * submits them one at a time through chained callbacks until the host listener is told the sign-up
 * is finished.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.FillJobSlotsAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.SignUpOtherDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

public class JobSlotListView extends BaseView {
  private ListView lstVolunteers;
  private FillJobSlotsAdapter adapter;
  private TextView txtSlots, txtTitle, txtReplace;
  private ODSearchView searchView;
  private ViewGroup ltAction, btnSave;

  /**
   * Starts empty, so filterAccounts shows every candidate until the user types a query.
   */
  private String keyword = "";
  /**
   * Accounts picked in this session, always passed to the adapter unfiltered.
   */
  private List<Account> employedList;
  /**
   * Active cached accounts still available to pick; search filtering only ever applies to this
   * list.
   */
  private List<Account> unemployedList;
  private Job job;
  private int periodId;
  private Period period;
  private List<Volunteer> replacementList;
  private List<Volunteer> signupList;
  /**
   * Index of the next signupList entry to submit; setData and doSignUp reset it to 0 before a new
   * pass.
   */
  private int signupCounter;
  private boolean alreadyDisplayErrorMessage;
  /**
   * True only when setData receives a non-empty replacement list; it changes the header text, the
   * pick limit and how doSignUp assigns slots.
   */
  private boolean isReplacement;

  public JobSlotListView(Context context) {
    super(context);
  }

  public JobSlotListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void initVariables() {
    signupList = new ArrayList<>();
    employedList = new ArrayList<>();
    // Sized to the whole cache, but only accounts with active status are added as candidates.
    unemployedList = new ArrayList<>(UserDataManager.getCachedAccounts().size());
    // keep only active accounts
    for(Account account: UserDataManager.getCachedAccounts()){
    	if (account.isActiveStatus())
    		unemployedList.add(account);
    }		
  }

  @Override
  public View inflateContentView(Context context, AttributeSet attrs) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View contentView = inflater.inflate(R.layout.job_slot_list_view, this);

    lstVolunteers = (ListView) contentView.findViewById(R.id.lstVolunteers);
    adapter = new FillJobSlotsAdapter(getActivity());	
    // The plus icon toggles a pick and the message icon opens a message dialog; plain row clicks
    // do nothing.
    adapter.setListener(new FillJobSlotsAdapter.FillJobSlotsAdapterListener() {
      @Override
      public void onIconPlusClicked(Account account, boolean isEmployed) {
        accountSignUp(account, isEmployed);
      }

      @Override
      public void onIconMessageClicked(Account account) {
        sendMessageToAccount(account);
      }

      @Override
      public void onItemClicked(Account account) {

      }
    });
    lstVolunteers.setAdapter(adapter);

    txtSlots = (TextView) contentView.findViewById(R.id.txtSlots);
    txtReplace = (TextView) contentView.findViewById(R.id.txtReplace);
    txtTitle = (TextView) contentView.findViewById(R.id.txtTitle);
    searchView =  (ODSearchView) contentView.findViewById(R.id.searchView);
    searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
      @Override
      public void onQueryChanged(String query) {
        // Each query change stores the text and filters again straight away.
        keyword = query;
        filterAccounts();
      }
    });

    ltAction = (ViewGroup) contentView.findViewById(R.id.ltAction);
    btnSave = (ViewGroup) contentView.findViewById(R.id.btnSave);
    btnSave.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The keyboard is hidden before the sign-up chain starts and the waiting message shows.
        UIHelper.hideSoftKeyboard(searchView);
        doSignUp();
      }
    });

    return contentView;
  }

  /**
   * The job comes from the cache and the period from that job. Picks and the counter are cleared,
   * but the candidate list is left as initVariables or earlier picks left it.
   */
  public void setData(int jobId, int periodId, List<Volunteer> replacementList) {
    job = CacheDataManager.getJobById(jobId);
    this.periodId = periodId;
    period = job.getPeriod(periodId);
    this.replacementList = replacementList;
    employedList.clear();
    signupList.clear();
    signupCounter = 0;

    if(replacementList != null && replacementList.size() > 0){
      isReplacement = true;
    }else{
      isReplacement = false;
    }
  }

  public void showTitle() {
    txtTitle.setText(job.getName());

    if (isReplacement) {
      txtSlots.setVisibility(View.GONE);
      txtReplace.setVisibility(View.VISIBLE);

      if (isReplacement) {
        String replaceText = "Replace ";
        for (int i = 0; i < replacementList.size(); i++) {
          replaceText += replacementList.get(i).getAccountFullName() + "; ";
        }

        // Drops the trailing "; ". With Ann and Bo replaced by Cy, the text becomes "Replace Ann;
        // Bo; ", then "Replace Ann; Bo with ", then "Replace Ann; Bo with Cy". Before any pick it
        // ends in "with ".
        replaceText = replaceText.substring(0, replaceText.length() - 2) + " with ";
        if (signupList.size() > 0) {
          for (int i = 0; i < signupList.size(); i++) {
            replaceText += signupList.get(i).getAccountFullName() + "; ";
          }

          replaceText = replaceText.substring(0, replaceText.length() - 2);
        }

        txtReplace.setText(replaceText);
      }
    } else {
      txtSlots.setVisibility(View.VISIBLE);
      txtReplace.setVisibility(View.GONE);
      if (period != null) {
        // Shows picks over the period's calculated empty slots; for example, 2 picks with 5 empty
        // slots gives "2/5 Slots".
        txtSlots.setText(String.format("%1$d/%2$d Slots", signupList.size(), period.getCalculatedEmptySlots()));
      }
    }
  }

  @Override
  public void showData() {
    // Replaced volunteers are removed from the candidates only when there is no period or it has
    // no volunteers. One replaced volunteer removes that account. Several in one period remove
    // each of their accounts. Several across periods remove the account only when they all belong
    // to one account; otherwise none are removed.
    if (period == null || period.getVolunteers().size() == 0) { // do not have any selected accounts
      if (isReplacement) {
        if(replacementList.size() == 1) { // replace one volunteer
          DataViewAccountInfo checkedAccount = UserDataManager.getCachedAccountById(replacementList.get(0).getAccountID());
          if (checkedAccount != null) {
            unemployedList.remove(checkedAccount);
          }
        }else { // replace multiple volunteers
          // Ids are kept as strings, and the contains check keeps each one only once, so the list
          // sizes count distinct periods and accounts.
          List<String> periodIds = new ArrayList<>();
          List<String> accountIds = new ArrayList<>();
          for (Volunteer volunteer : replacementList) {
            if (!periodIds.contains(String.valueOf(volunteer.getPeriodId()))) {
              periodIds.add(String.valueOf(volunteer.getPeriodId()));
            }

            if (!accountIds.contains(String.valueOf(volunteer.getAccountID()))) {
              accountIds.add(String.valueOf(volunteer.getAccountID()));
            }
          }

          if (periodIds.size() == 1) {
            // prevent volunteer is relaced by themself, unmark the checked account
            for (Volunteer volunteer : replacementList) {
              DataViewAccountInfo checkedAccount = UserDataManager.getCachedAccountById(volunteer.getAccountID());
              if (checkedAccount != null) {
                unemployedList.remove(checkedAccount);
              }
            }
          } else if (accountIds.size() == 1) {
            // prevent volunteer is relaced by themself, unmark the checked account
            DataViewAccountInfo checkedAccount = UserDataManager.getCachedAccountById(Integer.parseInt(accountIds.get(0)));
            if (checkedAccount != null) {
              unemployedList.remove(checkedAccount);
            }
          }
        }
      }
    }

    showTitle();
    filterAccounts();
  }

  private void filterAccounts() {
    // filter with keyword
    adapter.setEmployedAccounts(employedList);
    if (TextUtils.isEmpty(keyword.trim())) {
      adapter.setUnemployedAccounts(unemployedList);
    } else {
      List<Account> results = new ArrayList<>();
      for (int i = 0; i < unemployedList.size(); i++) {
        if (unemployedList.get(i).getFullName().toLowerCase().contains(keyword.trim().toLowerCase())) {
          results.add(unemployedList.get(i));
        }
      }

      adapter.setUnemployedAccounts(results);
    }

    adapter.notifyDataSetChanged();
  }

  /**
   * A picked account gets a deselect confirmation. A candidate is first checked against the
   * limits: in replacement mode, picks may not reach the number of volunteers replaced; with a
   * period, they may not reach its calculated empty slots. Both checks run when both apply.
   */
  private void accountSignUp(final Account account, boolean isEmployed) {
    if (isEmployed) {
      DialogHelper.displaySignUpDialog(getActivity(), "Confirm", String.format("Do you want to deselect \"%s\" for this job?", account.getFullName()),
              UIHelper.getResourceString(getContext(), R.string.label_ok),
              UIHelper.getResourceString(getContext(), R.string.label_cancel),
              new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                  removeJobSignUp(account);
                  changeSavingStatus();
                }

                @Override
                public void onCancelButtonClicked() {

                }
              });
    } else {
      // check slots < selected accounts
      if (isReplacement && signupList.size() >= replacementList.size()) {
        DialogHelper.displayWarningDialog(getActivity(), "All selected slots have been filled.");
        return;
      }
      if (period != null && signupList.size() >= period.getCalculatedEmptySlots()) {
        DialogHelper.displayWarningDialog(getActivity(), "All selected slots have been filled.");
        return;
      }

      // The confirm button is labelled with the account's name and signs that account up itself;
      // the "Other" button opens a dialog for the name of whoever will do the job.
      DialogHelper.displaySignUpDialog(getActivity(), "Confirm Signup", String.format("Will \"%s\" or someone else be performing this job?", account.getFullName()),
              account.getFullName(), "Other", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                  // account sign up
                  saveJobSignUp(account, "");
                  // tracking code
                  boolean isProSport  = CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser();
                  // Tracked as changeSlot in replacement mode, as signup for either of the two
                  // user kinds checked above, and as fillSlot otherwise; the label is "me" here
                  // and "Other" in the other-name path.
                  String signupType = isReplacement ? "changeSlot" : isProSport? "signup": "fillSlot";
                  CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                          "Jobs",
                          signupType,
                          "me");

                  changeSavingStatus();
                }

                @Override
                public void onCancelButtonClicked() {
                  displayJobSignUpWithOtherName(account);
                }
              });
    }
  }

  /**
   * Builds an unchecked-in Volunteer for the current period. Extra info is "" for the account
   * itself or the typed name for someone else; the id and slot are set later, in doSignUp.
   */
  private Volunteer initSignUpVolunteer(final Account account, String extranInfo) {
    Volunteer volunteer = new Volunteer();
    volunteer.setPeriodId(periodId);
    volunteer.setAccountID(account.getId());
    volunteer.setAccountName(account.getFullName());
    volunteer.setCheckedIn(false);
    volunteer.setExtraInfo(extranInfo);

    return volunteer;
  }

  private void saveJobSignUp(final Account account, String extranInfo) {
    Volunteer volunteer = initSignUpVolunteer(account, extranInfo);
    // In replacement mode a new pick replaces the earlier one: the earlier account goes back to
    // the candidates (unsorted, and only if it is missing), and both pick lists are cleared. This
    // keeps at most one entry in signupList.
    if(isReplacement) {
      if (employedList.size() > 0) {
        if (!unemployedList.contains(employedList.get(0))) {
          unemployedList.add(employedList.get(0));
        }
      }

      employedList.clear();
      signupList.clear();
    }

    signupList.add(volunteer);
    unemployedList.remove(account);
    employedList.add(account);

    showTitle();
    filterAccounts();

    adapter.notifyDataSetChanged();

    if (period != null) {
      txtSlots.setText(String.format("%1$d/%2$d Slots", signupList.size(), period.getCalculatedEmptySlots()));
    }
  }

  private void removeJobSignUp(final Account account) {
    // remove slot
    int removeIndex = -1;
    for (int i = 0; i < signupList.size(); i++) {
      // Matches the first volunteer whose account id equals the account's id; if none match, only
      // the two account lists change.
      if (signupList.get(i).getAccountID() == account.getId()) {
        removeIndex = i;
        break;
      }
    }

    if (removeIndex >= 0) {
      signupList.remove(removeIndex);
    }
    employedList.remove(account);
    unemployedList.add(account);
    // Re-sorts because the account returning to the candidates is appended at the end.
    sortAccounts(unemployedList);
    showTitle();
    filterAccounts();

    adapter.notifyDataSetChanged();

    if (period != null) {
      txtSlots.setText(String.format("%1$d/%2$d Slots", signupList.size(), period.getCalculatedEmptySlots()));
    }
  }

  /**
   * Shows the Save area while at least one pick exists and hides it when there are none; it runs
   * after every add or remove.
   */
  private void changeSavingStatus() {
    if (signupList.size() > 0) {
      UIHelper.expand(ltAction);
    } else {
      UIHelper.collapse(ltAction);
    }
  }

  private void displayJobSignUpWithOtherName(final Account account) {
    // OK records the pick with the typed name as extra info; cancel leaves the picks unchanged.
    DialogHelper.displaySignUpOtherContactDialog(getActivity(), "", new SignUpOtherDialog.SignUpOtherDialogListener() {
      @Override
      public void onOKButtonClicked(String otherName) {
        saveJobSignUp(account, otherName);
        // tracking code
        boolean isProSport  = CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser();
        String signupType = isReplacement ? "changeSlot" : isProSport ? "signup": "fillSlot";
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "Jobs",
                signupType,
                "Other");

        changeSavingStatus();
      }

      @Override
      public void onCancelButtonClicked() {

      }
    });
  }

  private void sendMessageToAccount(final Account account) {
    // The message dialog takes recipient ids as strings, so the single account id is converted.
    List<String> recipientIds = new ArrayList<>();
    recipientIds.add(String.valueOf(account.getId()));
    DialogHelper.displaySendingMessageDialog(recipientIds, false);
  }

  /**
   * Submits signupList in order, one request at a time. The response and error callbacks both
   * advance the counter and call this again, so a failed entry does not stop the rest. With 3
   * entries, requests go out for indexes 0, 1 and 2, and then finishSignUp runs once.
   */
  private void signup() {
    if (signupCounter >= signupList.size()) {
      finishSignUp();
      return;
    }

    alreadyDisplayErrorMessage = false;
    Volunteer volunteer = signupList.get(signupCounter);
    // Each request carries the job's event id and job id along with the prepared Volunteer.
    JobDataManager.jobSignUp(job.getEventId(), job.getId(), volunteer, new BaseDataManager.DataManagerListener<Volunteer>() {
      @Override
      public void onPrepare() {

      }

      @Override
      public void onResponse(Volunteer response) {
        signupCounter++;
        signup();
      }

      @Override
      public void onError(String error) {
        signupCounter++;
        signup();
        if (!alreadyDisplayErrorMessage) {
          DialogHelper.displayInfoDialog(getActivity(),
                  getResources().getString(R.string.label_warning),
                  getResources().getString(R.string.message_fill_job_slots_bad_request));
          alreadyDisplayErrorMessage = true;
        }
      }
    });
  }

  private void doSignUp() {
    if (signupList.size() == 0) {
      return;
    }

    boolean validated = validateSignup();
    if (!validated) return;
    // The waiting message stays up until the host handles onSignUpFinished.
    getListener().displayWaitingMessage(getResources().getString(R.string.message_saving_data));

    if (isReplacement) {
      int signupNumber = signupList.size();
      int replacementSize = replacementList.size();
      // When one pick replaces several volunteers, it is copied so that each replaced slot gets
      // its own Volunteer. For example, with 3 replaced, the list holds two serialized deep copies
      // followed by the original.
      if(signupNumber != replacementSize){ // replace multiple volunteers with one new volunteers
        if(signupNumber == 1){
          // cloning the volunteer object to eligible slots
          Volunteer clonedVolunteer = signupList.get(0);

          // signupList is reassigned to a new list, not changed in place.
          signupList = new ArrayList<Volunteer>(replacementSize);
          for (int i= 0; i < replacementSize -1; i++) {
            signupList.add(SerializationUtils.clone(clonedVolunteer));
          }

          signupList.add(clonedVolunteer);
          signupNumber = replacementSize;
        }
      }

      // Each new volunteer takes the id, period, slot and check-in state of the replaced volunteer
      // at the same index. Math.min keeps the indexes inside both lists when their counts still
      // differ.
      int loopCounter = Math.min(signupNumber, replacementSize);
      for (int index = 0; index < loopCounter; index++) {
        Volunteer newVolunteer = signupList.get(index);
        Volunteer replacedVolunteer = replacementList.get(index);
        newVolunteer.setId(replacedVolunteer.getId());
        newVolunteer.setPeriodId(replacedVolunteer.getPeriodId());
        newVolunteer.setSlot(replacedVolunteer.getSlot());
        newVolunteer.setCheckedIn(replacedVolunteer.getCheckedIn());
      }
    } else {  // fill empty slots starting at the first free index
      // Picks take consecutive slots from the period's filled-slot index; with index 4 and two
      // picks, they get slots 4 and 5. Without a period, both the period id and the first slot are
      // 0.
      int periodId = 0;
      int slot = 0;
      if(period != null){
        periodId = period.getId();
        slot = period.getFilledSlotIndex();
      }

      for (Volunteer volunteer : signupList) {
        volunteer.setPeriodId(periodId);
        volunteer.setSlot(slot);
        slot++;
      }
    }

    // The counter is reset so the chain starts at the first entry, including after an earlier
    // pass.
    signupCounter = 0;
    signup();
  }

  private boolean validateSignup() {

    return true;
  }

  private void finishSignUp() {
    // Called once, after the last entry's callback, to hand control back to the host.
    getListener().onSignUpFinished();
  }

  @Override
  public void customizeUIControls() {

  }

  /**
   * Sorts in place in ascending order by full name using String.compareTo, which is
   * case-sensitive, so uppercase names come before lowercase ones.
   */
  public void sortAccounts(List<Account> accounts) {
    Collections.sort(accounts, new Comparator<Account>() {
      @Override
      public int compare(Account left, Account right) {
        return left.getFullName().compareTo(right.getFullName());
      }
    });
  }

  public void restoreInstantState() {
  }

  @Override
  public void show() {

  }

  @Override
  public void setTitle(String title) {

  }

  /**
   * Lets the host close the keyboard opened by the search field.
   */
  public void hideKeyboard() {
    UIHelper.hideSoftKeyboard(searchView);
  }

  @Override
  public JobSlotListView.JobSlotListViewListener getListener() {
    // The host's listener must implement JobSlotListViewListener, or this cast throws when
    // doSignUp or finishSignUp uses it.
    return (JobSlotListView.JobSlotListViewListener) super.getListener();
  }

  /**
   * Listener contract: onSignUpFinished fires when every pick has been submitted, whether each
   * request succeeded or failed.
   */
  public interface JobSlotListViewListener extends BaseViewListener {
    void onSignUpFinished();
  }
}
