package com.elrafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.elrafen.ama.edit.EditMemberFragment;
import com.elrafen.ama.usasregistration.view.USASRegistrationView2;
import com.elrafen.core.ui.membership.accounts.detail.AccountDetailFragment;
import com.elrafen.finance.fragment.MakePaymentFragment;
import com.elrafen.gomotion.ama.accountdetail.classtab.SelectClassAttributeDialog;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Guardian;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.adapters.AccountSubAdapter;
import com.elrafen.ondeck.ui.dialogs.AccountMultipleEditDialog;
import com.elrafen.ondeck.ui.fragments.AccountsHandsetFragment;
import com.elrafen.ondeck.ui.fragments.AddAccountFragment;
import com.elrafen.ondeck.ui.fragments.AddMemberFragment;
import com.elrafen.ondeck.ui.fragments.EditAccountFragment;
import com.elrafen.ondeck.ui.fragments.StaffsFragment;
import com.elrafen.ondeck.ui.fragments.USASwimmerMultipleEditFragment;
import com.elrafen.ondeck.ui.fragments.YMCADeckPassFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.sestudio.ui.fragments.GomoMemberDetailFragment;
import com.elrafen.sestudio.ui.fragments.PaymentPlanDetailFragment;
import com.elrafen.sestudio.ui.membership.accounts.detail.GMAccountDetailFragment;
import com.elrafen.sestudio.ui.views.dialogs.AgreementDialog;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;
import com.elrafen.tools.AppTest;
import com.elrafen.tools.LaunchApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import teamserver.TeamData;

/** The members and accounts jobs against the stand-in server's members area (members.json). */
@Config(qualifiers = "h900dp")
public class MembersJobsTest extends AppTest {

    /** An account list row's box shows its own person's selection, also on a row reused for another person, and a tick selects that person. */
    @Test
    public void accountRowsShowTheirOwnPersonsSelection() {
        Person pat = new Person(), dana = new Person();
        pat.setId(1);
        dana.setId(2);
        AccountSubAdapter adapter = new AccountSubAdapter(RuntimeEnvironment.getApplication(), java.util.Arrays.asList(pat, dana));
        adapter.setSelectedPersons(java.util.Collections.singletonList(dana));
        ViewGroup parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(1, null, parent);
        assertTrue(((CompoundButton) row.findViewById(com.elrafen.R.id.chkSelect)).isChecked());
        adapter.getView(0, row, parent);
        assertFalse(((CompoundButton) row.findViewById(com.elrafen.R.id.chkSelect)).isChecked());
        ((CompoundButton) row.findViewById(com.elrafen.R.id.chkSelect)).setChecked(true);
        assertTrue(adapter.isSelected(1) && adapter.isSelected(2));
    }

    /** Accounts opens the accounts list (no layout-params crash) with the team's accounts; the members tab lists the members; the menu still opens other entries after it. */
    @Test
    public void accountsListShowsAccountsAndMembersAndTheMenuStillWorks() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Accounts");
        settle(2000);
        Fragment accounts = shownFragment(main);
        assertTrue("the accounts screen is shown, not " + accounts, accounts instanceof AccountsHandsetFragment);
        String shown = shownTexts(accounts.getView());
        assertTrue(shown, shown.contains("Brooks, Dana") && shown.contains("Nguyen, Chris") && shown.contains("Family, Pat"));

        tap(accounts.getView().findViewById(com.elrafen.R.id.btnMember));
        settle(2000);
        shown = shownTexts(accounts.getView());
        assertTrue(shown, shown.contains("Brooks, Owen") && shown.contains("Nguyen, Kai") && shown.contains("Family, Lily"));
        assertFalse(shown, shown.contains("Nguyen, Chris"));

        open(main, "Staffs");
        settle(1500);
        assertTrue("another entry opens after Accounts", shownFragment(main) instanceof StaffsFragment);
    }

    /** The accounts list's search field (its input layout holds the clear button it reads) asks the server for the accounts matching the typed name: only they are listed. */
    @Test
    public void accountsListSearchShowsOnlyMatchingAccounts() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Accounts");
        settle(2000);
        TextView search = shownFragment(main).getView().findViewById(com.elrafen.R.id.model_input_search);
        assertTrue("the search field is shown", search.isShown());
        search.requestFocus();
        search.setText("brooks");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(3000);
        String shown = shownTexts(shownFragment(main).getView());
        assertTrue(shown, shown.contains("Brooks, Dana"));
        assertFalse(shown, shown.contains("Nguyen, Chris") || shown.contains("Family, Pat"));
    }

    /** The toolbar's filter editor: Status "Inactive" applied re-lists the accounts from the server with only the inactive one. */
    @Test
    public void accountsFilterEditorListsOnlyTheChosenStatus() throws Exception {
        for (JsonElement each : server.data().areas.get("members").getAsJsonObject("dolphins").getAsJsonArray("accounts")) {
            if (each.getAsJsonObject().get("id").getAsInt() == 5202) each.getAsJsonObject().addProperty("accountStatusId", 2);
        }
        Activity main = open(signIn(SWIM_TEAM_COACH), "Accounts");
        settle(2000);
        View list = shownFragment(main).getView();
        assertTrue(shownTexts(list), shownTexts(list).contains("Brooks, Dana"));
        list.findViewById(com.elrafen.R.id.btnFilter).performClick();
        settle(1500);
        android.app.Dialog editor = ShadowDialog.getLatestDialog();
        clickRow(editor.getWindow().getDecorView(), "Status");
        settle(1000);
        android.app.Dialog values = ShadowDialog.getLatestDialog();
        clickRow(values.getWindow().getDecorView(), "Inactive");
        values.findViewById(android.R.id.button1).performClick();
        settle(500);
        editor.findViewById(android.R.id.button1).performClick();
        settle(3000);
        String shown = shownTexts(shownFragment(main).getView());
        assertTrue(shown, shown.contains("Nguyen, Chris"));
        assertFalse(shown, shown.contains("Brooks, Dana"));
    }

    /** The members filter's Female option (the team's gender 2) takes the members whose sex code is F, as its Male option takes those with M. */
    @Test
    public void genderFilterOptionsMatchTheMembersSexCodes() {
        assertTrue(new Gender(2, "Female").isMatched("F"));
        assertFalse(new Gender(2, "Female").isMatched("M"));
        assertTrue(new Gender(1, "Male").isMatched("M"));
    }

    /** A members or accounts load with no filter chosen still sends the defaults: deleted records left out, active status only. */
    @Test
    public void filterWithNothingChosenCarriesTheDefaults() throws Exception {
        JSONObject filter = UserDataManager.buildFilterJSONValue(null);
        assertEquals("[0]", filter.getJSONArray("includeDeleted").toString());
        assertEquals("[20]", filter.getJSONArray("accountStatus").toString());
    }

    /** The SuperUser checks two accounts: Done in their multiple edit with nothing picked shows the app's message and sends nothing; "Inactive" is saved to both on the server (the dialog's choices reach the server under the names it reads), the others keep theirs. */
    @Test
    public void superUserMultipleEditsCheckedAccounts() throws Exception {
        Activity main = open(signIn(swimTeamSuperUser()), "Accounts");
        settle(2000);
        View list = shownFragment(main).getView();
        checkRow(list, "Brooks, Dana");
        checkRow(list, "Nguyen, Chris");
        list.findViewById(com.elrafen.R.id.btnMultiEdit).performClick();
        settle(1500);
        DialogFragment edit = (DialogFragment) dialogFragment(main, AccountMultipleEditDialog.class);
        assertNotNull("the multiple edit is shown", edit);
        edit.getView().findViewById(com.elrafen.R.id.btnDone).performClick();
        settle(1000);
        assertEquals(main.getString(com.elrafen.R.string.message_nothing_changed), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        list.findViewById(com.elrafen.R.id.btnMultiEdit).performClick();
        settle(1500);
        edit = (DialogFragment) dialogFragment(main, AccountMultipleEditDialog.class);
        findText(edit.getView(), "Inactive").performClick();
        edit.getView().findViewById(com.elrafen.R.id.btnDone).performClick();
        settle(2500);
        assertEquals(main.getString(com.elrafen.R.string.message_accounts_multiple_edit_success), dialogMessage());
        assertEquals(2, storedAccount("dolphins", 5201).get("accountStatusId").getAsInt());
        assertEquals(2, storedAccount("dolphins", 5202).get("accountStatusId").getAsInt());
        assertEquals(1, storedAccount("dolphins", 5101).get("accountStatusId").getAsInt());
    }

    /** The SuperUser deletes a checked account after confirming: the server no longer holds it, and the list no longer shows it. */
    @Test
    public void superUserDeletesACheckedAccount() throws Exception {
        Activity main = open(signIn(swimTeamSuperUser()), "Accounts");
        settle(2000);
        View list = shownFragment(main).getView();
        checkRow(list, "Nguyen, Chris");
        list.findViewById(com.elrafen.R.id.btnRemove).performClick();
        settle(500);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(3000);
        assertEquals(null, storedAccount("dolphins", 5202));
        assertNotNull(storedAccount("dolphins", 5201));
        String shown = shownTexts(shownFragment(main).getView());
        assertTrue(shown, shown.contains("Brooks, Dana") && !shown.contains("Nguyen, Chris"));
    }

    /** Checks the list row that shows the text (its check box). */
    private static void checkRow(View list, String text) throws InterruptedException {
        View row = findText(list, text);
        assertNotNull(text + " is listed: " + shownTexts(list), row);
        while (row.findViewById(com.elrafen.R.id.chkSelect) == null) row = (View) row.getParent();
        CompoundButton box = row.findViewById(com.elrafen.R.id.chkSelect);
        box.performClick();
        settle(300);
        assertTrue(text + " is checked", box.isChecked());
    }

    /** An account row opens the account's detail with that account's name and address from the server. */
    @Test
    public void accountRowOpensTheAccountDetail() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Accounts");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Brooks, Dana");
        settle(2500);
        Fragment detail = shownFragment(main);
        assertTrue("the account detail is shown, not " + detail, detail instanceof AccountDetailFragment);
        String shown = shownTexts(detail.getView());
        assertTrue(shown, shown.contains("Dana Brooks") && shown.contains("Orlando, FL, 32801"));
        assertFalse(shown, shown.contains("Nguyen"));
    }

    /** A studio account's detail shows, under its balances from the server, the announcement of the account's next scheduled payment. */
    @Test
    public void studioAccountDetailAnnouncesTheNextPayment() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Accounts & Members");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Star, Olga");
        settle(2500);
        String shown = shownTexts(shownFragment(main).getView());
        assertTrue(shown, shown.contains("Your next currently scheduled payment"));
    }

    /** A parent's My Account (the studio's account detail) shows the parent's own account from the server, and its Members tab the account's children. */
    @Test
    public void parentsMyAccountShowsTheirAccount() throws Exception {
        Activity main = open(signInAsParent("Star Dance Studio"), "My Account");
        settle(2500);
        Fragment account = shownFragment(main);
        assertTrue("the parent's account detail is shown, not " + account, account instanceof GMAccountDetailFragment);
        String shown = shownTexts(account.getView());
        assertTrue(shown, shown.contains("Pat Family") && !shown.contains("Alex Kim"));
        tap(tabButton(account.getView(), String.valueOf(Constants.ACCOUNT_TABS.ACCOUNT_MEMBERS.getValue())));
        settle(2000);
        shown = shownTexts(shownFragment(main).getView());
        assertTrue(shown, shown.contains("Mia Family") && shown.contains("Leo Family") && !shown.contains("Ella Kim"));
    }

    /** The parent's password opens two teams: the app asks which, and the named one is picked. */
    private Activity signInAsParent(String team) throws Exception {
        Activity login = loginScreen();
        ((TextView) login.findViewById(com.elrafen.R.id.txtEmail)).setText("parent@family.test");
        ((TextView) login.findViewById(com.elrafen.R.id.txtPassword)).setText("family-pass");
        login.findViewById(com.elrafen.R.id.btnLogIn).performClick();
        settle(3000);
        Fragment pick = ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag(PickTeamDialog.class.getName());
        assertNotNull("the team pick is shown", pick);
        clickRow(pick.getView() != null ? pick.getView() : ((DialogFragment) pick).getDialog().getWindow().getDecorView(), team);
        Activity current = login;
        long end = System.currentTimeMillis() + 20000;
        while (!(current instanceof MainActivity) && System.currentTimeMillis() < end) {
            settle(200);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        assertTrue("the parent reaches a main screen, not " + current, current instanceof MainActivity);
        settle(500);
        return current;
    }

    /** The SuperUser edits an account: an empty first name shows the app's message and saves nothing; a new last name is saved. */
    @Test
    public void superUserEditsAnAccount() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity main = open(signIn("super@stardance.test", "super-pass"), "Accounts & Members");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Kim, Alex");
        settle(2500);
        shadowOf(main).clickMenuItem(com.elrafen.R.id.action_edit);
        settle(2000);
        Fragment edit = shownFragment(main);
        assertTrue("the account editor is shown, not " + edit, edit instanceof EditAccountFragment);
        TextView firstName = edit.getView().findViewById(com.elrafen.R.id.txtFirstname);
        TextView lastName = edit.getView().findViewById(com.elrafen.R.id.txtLastname);
        assertEquals("Alex", firstName.getText().toString());

        firstName.setText("");
        edit.getView().findViewById(com.elrafen.R.id.btnSave).performClick();
        settle(1000);
        assertEquals("Firstname required.", dialogMessage());
        assertEquals("Alex", storedAccount("stardance", 6201).get("firstName").getAsString());

        firstName.setText("Alex");
        lastName.setText("Kimball");
        edit.getView().findViewById(com.elrafen.R.id.btnSave).performClick();
        settle(2000);
        assertEquals("Kimball", storedAccount("stardance", 6201).get("lastName").getAsString());
    }

    /** An account editor's Guardians tab, shown for an account with only a first guardian, reports no change while nothing is edited. */
    @Test
    public void untouchedGuardiansTabReportsNoChange() throws Exception {
        AccountDetail detail = new AccountDetail();
        detail.setGuardian1(new Guardian("5125550101", "", "", "Kim", "Jordan"));
        Account account = new Account();
        account.setDetailInfo(detail);
        PersonInfoView guardians = UIHelper.getAccountInfoView(signIn(SWIM_TEAM_COACH), Constants.ACCOUNT_TABS.ACCOUNT_GUARDIANS);
        guardians.setPerson(account);
        guardians.show();
        assertFalse(guardians.hasDataChanged());
    }

    /** The SuperUser adds an account from the accounts list; the server holds it afterwards. */
    @Test
    public void superUserAddsAnAccount() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity main = open(signIn("super@stardance.test", "super-pass"), "Accounts & Members");
        settle(2000);
        shownFragment(main).getView().findViewById(com.elrafen.R.id.btnAdd).performClick();
        settle(2000);
        Fragment add = shownFragment(main);
        assertTrue("the new-account form is shown, not " + add, add instanceof AddAccountFragment);
        ((TextView) add.getView().findViewById(com.elrafen.R.id.txtFirstname)).setText("Robin");
        ((TextView) add.getView().findViewById(com.elrafen.R.id.txtLastname)).setText("Hayes");
        ((TextView) add.getView().findViewById(com.elrafen.R.id.txtLoginEmail)).setText("robin.hayes@example.test");
        ((TextView) add.getView().findViewById(com.elrafen.R.id.txtAddress)).setText("9 Elm Street");
        ((TextView) add.getView().findViewById(com.elrafen.R.id.txtCity)).setText("Austin");
        ((TextView) add.getView().findViewById(com.elrafen.R.id.txtState)).setText("TX");
        ((TextView) add.getView().findViewById(com.elrafen.R.id.txtZip)).setText("73301");
        ((TextView) add.getView().findViewById(com.elrafen.R.id.txtHomePhone)).setText("5125550199");
        shadowOf(main).clickMenuItem(com.elrafen.R.id.action_menu_save);
        settle(2000);
        JsonObject added = null;
        for (JsonElement each : server.data().areas.get("members").getAsJsonObject("stardance").getAsJsonArray("joined")) {
            if ("Hayes".equals(each.getAsJsonObject().get("lastName").getAsString())) added = each.getAsJsonObject();
        }
        assertNotNull("the server holds the new account", added);
        assertEquals("robin.hayes@example.test", added.get("email").getAsString());
    }

    /** On a YMCA team the coach's YMCA Deck Pass shows the coach's certification record from the server; Update Registration opens the team's YMCA page in the browser. */
    @Test
    public void ymcaDeckPassShowsTheCoachsPass() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "YMCA Deck Pass");
        settle(1500);
        Fragment pass = shownFragment(main);
        assertTrue("the deck pass is shown, not " + pass, pass instanceof YMCADeckPassFragment);
        String shown = shownTexts(pass.getView());
        assertTrue(shown, shown.contains("Morgan Hale") && shown.contains("Orlando Family YMCA") && shown.contains("Association #: 4417"));
        pass.getView().findViewById(com.elrafen.R.id.btnUpdateRegistration).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().toLowerCase().contains("ymca.jsp?team=dolphins#/coaches"));
    }

    /** USAS registrations loaded with no saved view keep the default one, so Select All's action loads every id with a view. */
    @Test
    public void usasRegistrationsWithoutASavedViewKeepTheDefault() throws Exception {
        signIn(swimTeamSuperUser());
        com.elrafen.ama.usasregistration.view.USASOMRRegistrationViewModel registrations = new com.elrafen.ama.usasregistration.view.USASOMRRegistrationViewModel();
        registrations.loadData(null);
        assertNotNull(registrations.getSavedView());
        settle(1000);
    }

    /** The swim team's SuperUser opens a swimmer's USAS tab (Accounts, Members, her row): it shows her USA Swimming registration from the server; Build Member ID builds her member ID on the server, and her USAS tab shows it when she is opened again. */
    @Test
    public void usasTabShowsTheRegistrationAndBuildsTheMemberId() throws Exception {
        Activity main = open(signIn(swimTeamSuperUser()), "Accounts");
        settle(2000);
        tap(shownFragment(main).getView().findViewById(com.elrafen.R.id.btnMember));
        settle(2000);
        clickRow(shownFragment(main).getView(), "Brooks, Ruby");
        settle(2500);
        tap(tabButton(shownFragment(main).getView(), String.valueOf(Constants.ACCOUNT_TABS.MEMBER_USAS.getValue())));
        settle(1000);
        View usas = shownFragment(main).getView();
        String shown = shownTexts(usas);
        assertTrue(shown, shown.contains("2026") && shown.contains("09/15/2025") && shown.contains("YES") && shown.contains("2034"));
        assertEquals("", ((TextView) usas.findViewById(com.elrafen.R.id.txtIDCardNo)).getText().toString());

        usas.findViewById(com.elrafen.R.id.btnBuildSwimmerId).performClick();
        settle(500);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(2500);
        assertEquals("120315RUB*BROO", storedMember("dolphins", 5201, 52012).get("swimmer_identity").getAsString());
        assertEquals("Build member ID successfully.", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        main.onBackPressed();
        settle(2000);
        tap(shownFragment(main).getView().findViewById(com.elrafen.R.id.btnMember));
        settle(2000);
        clickRow(shownFragment(main).getView(), "Brooks, Ruby");
        settle(2500);
        tap(tabButton(shownFragment(main).getView(), String.valueOf(Constants.ACCOUNT_TABS.MEMBER_USAS.getValue())));
        settle(1000);
        assertEquals("120315RUB*BROO", ((TextView) shownFragment(main).getView().findViewById(com.elrafen.R.id.txtIDCardNo)).getText().toString());
    }

    /** The swim team SuperUser's USAS list (Accounts, USAS): two swimmers checked, Multi Edit opens their multiple edit; Save with nothing changed shows the app's message and sends nothing; the newsletter and a graduation year are saved to both swimmers on the server. */
    @Test
    public void usasMultipleEditSavesToTheChosenSwimmers() throws Exception {
        Activity main = open(signIn(swimTeamSuperUser()), "Accounts");
        settle(2000);
        tap(shownFragment(main).getView().findViewById(com.elrafen.R.id.btnRegister));
        settle(2500);
        View list = shownFragment(main).getView();
        View registrations = null;
        for (String swimmer : new String[]{"Brooks, Owen", "Family, Lily"}) {
            TextView row = findText(list, swimmer);
            assertNotNull(swimmer + " is listed: " + shownTexts(list), row);
            ((CompoundButton) ((View) row.getParent()).findViewById(com.elrafen.R.id.checkBox)).setChecked(true);
            for (View v = row; registrations == null; v = (View) v.getParent()) {
                if (v instanceof USASRegistrationView2) registrations = v;
            }
        }
        settle(500);
        View multiEdit = registrations.findViewById(com.elrafen.R.id.btnMultiEdit);
        assertTrue("Multi Edit is offered for the checked swimmers", multiEdit.isShown());
        multiEdit.performClick();
        settle(2000);
        Fragment edit = shownFragment(main);
        assertTrue("the multiple edit is shown, not " + edit, edit instanceof USASwimmerMultipleEditFragment);
        edit.getView().findViewById(com.elrafen.R.id.btnSave).performClick();
        settle(1000);
        assertEquals(main.getString(com.elrafen.R.string.message_nothing_changed), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(storedMember("dolphins", 5101, 51012).has("hs_graduation"));

        edit.getView().findViewById(com.elrafen.R.id.txtReceiveNewsletter).performClick();
        ((TextView) edit.getView().findViewById(com.elrafen.R.id.txtYearOfGraduation)).setText("2031");
        edit.getView().findViewById(com.elrafen.R.id.btnSave).performClick();
        settle(2500);
        assertEquals(main.getString(com.elrafen.R.string.message_usas_multiple_edit_success), dialogMessage());
        for (JsonObject swimmer : new JsonObject[]{storedMember("dolphins", 5201, 52011), storedMember("dolphins", 5101, 51012)}) {
            assertEquals(swimmer.toString(), 2031, swimmer.get("hs_graduation").getAsInt());
            assertTrue(swimmer.toString(), swimmer.get("bnewsletter").getAsBoolean());
        }
        assertFalse(storedMember("dolphins", 5101, 51011).has("hs_graduation"));
    }

    /** A swimmer's USAS editor, shown for a member whose registration status and season are not among the cached options (here unset), reports no change while nothing is edited. */
    @Test
    public void untouchedUsasEditorReportsNoChange() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        CacheDataManager.getSelectOptions().setRegistrationStatuses(List.of());
        CacheDataManager.getSelectOptions().setSeasons(List.of());
        Member member = new Member();
        member.setMemberDetailInfo(new MemberDetail());
        PersonInfoView usas = UIHelper.getMemberInfoView(main, Constants.ACCOUNT_TABS.MEMBER_USAS);
        usas.setPerson(member);
        usas.show();
        assertFalse(usas.hasDataChanged());
    }

    /** On a team connected to USA Swimming's online registration, an unregistered swimmer's USAS tab offers Register Now with her registration page from the server; Register Now (after the leaving-the-app notice) opens that page in the browser. */
    @Test
    public void usasRegisterNowOpensTheRegistrationPage() throws Exception {
        for (TeamData.TeamEntry team : server.data().teams) {
            if ("dolphins".equals(team.alias())) team.omrConnected = true;
        }
        Activity main = open(signIn(swimTeamSuperUser()), "Accounts");
        settle(2000);
        tap(shownFragment(main).getView().findViewById(com.elrafen.R.id.btnMember));
        settle(2000);
        clickRow(shownFragment(main).getView(), "Brooks, Owen");
        settle(2500);
        tap(tabButton(shownFragment(main).getView(), String.valueOf(Constants.ACCOUNT_TABS.MEMBER_USAS.getValue())));
        settle(2000);
        View register = shownFragment(main).getView().findViewById(com.elrafen.R.id.btnRegisterNow);
        assertTrue("Register Now is offered", register.isShown() && register.isEnabled());
        register.performClick();
        settle(500);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            settle(500);
        }
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertNotNull("the browser is started", browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith("https://omr.usaswimming.test/register?team=dolphins&")
                && browser.getDataString().endsWith("&members=52011"));
    }

    /** The swim team coach made the team's SuperUser (the USA Swimming screens are a SuperUser's), the team's invoice paid. */
    private String[] swimTeamSuperUser() {
        for (TeamData.UserEntry user : server.data().users) {
            if (user.username.equals(SWIM_TEAM_COACH[0])) user.accounts.get(0).role = "SuperUser";
        }
        server.setInvoicesPaid("dolphins");
        return SWIM_TEAM_COACH;
    }

    /** The birthday tracker lists a member whose birthday is today under Today. */
    @Test
    public void birthdayTrackerShowsTodaysBirthday() throws Exception {
        JsonObject owen = server.data().areas.get("members").getAsJsonObject("dolphins").getAsJsonArray("accounts")
                .get(0).getAsJsonObject().getAsJsonArray("members").get(0).getAsJsonObject();
        owen.addProperty("dob", LocalDate.now(ZoneId.of("America/New_York")).minusYears(12).toString());
        Activity main = open(signIn(SWIM_TEAM_COACH), "Birthday Tracker");
        settle(2000);
        Fragment tracker = shownFragment(main);
        String shown = shownTexts(tracker.getView());
        assertTrue(shown, shown.contains("Today") && shown.contains("Owen"));
    }

    /** The sports team's dashboard shows the membership tile counted from the server; its accounts count opens the accounts list. */
    @Test
    public void dashboardMembershipTileShowsTotalsAndOpensAccounts() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        settle(2000);
        Fragment dashboard = shownFragment(main);
        TextView totalAccounts = dashboard.getView().findViewById(com.elrafen.R.id.tvTotalAccounts);
        assertNotNull("the membership tile is shown", totalAccounts);
        assertEquals("6", totalAccounts.getText().toString());
        assertEquals("7", ((TextView) dashboard.getView().findViewById(com.elrafen.R.id.tvTotalMembers)).getText().toString());
        dashboard.getView().findViewById(com.elrafen.R.id.btnAccount).performClick();
        settle(2000);
        assertTrue("the accounts list opens, not " + shownFragment(main), shownFragment(main) instanceof AccountsHandsetFragment);
    }

    /** The studio dashboard's My Finances card shows the admin's balance from the server and, once the team's auto-pay rule has landed, offers Make a Payment, which opens the payment screen for the admin's account. */
    @Test
    public void dashboardMyFinancesCardOpensMakeAPayment() throws Exception {
        Activity main = signIn(SPORTS_TEAM_ADMIN);
        View card = null;
        for (long end = System.currentTimeMillis() + 20000; card == null; settle(100)) {
            assertTrue("waited 20 s for the card's Make a Payment", System.currentTimeMillis() < end);
            View root = shownFragment(main) == null ? null : shownFragment(main).getView();
            View row = root == null ? null : root.findViewById(com.elrafen.R.id.ltEditPayment);
            if (row != null && row.isShown() && row.isEnabled()
                    && "MAKE A PAYMENT".contentEquals(((TextView) root.findViewById(com.elrafen.R.id.tvLabelPayment)).getText())) card = row;
        }
        View ledger = card;
        while (ledger.findViewById(com.elrafen.R.id.tvBalance) == null) ledger = (View) ledger.getParent();
        String balance = ((TextView) ledger.findViewById(com.elrafen.R.id.tvBalance)).getText().toString();
        assertTrue(balance, balance.contains("95.00"));
        card.performClick();
        settle(3000);
        Fragment payment = shownFragment(main);
        assertTrue("the payment screen is shown, not " + payment, payment instanceof MakePaymentFragment);
        String shown = shownTexts(payment.getView());
        assertTrue(shown, shown.contains("Olga Star"));
    }

    /** A member row of the account's Members tab opens that member's detail: the header and the profile tab show the member's data from the server. */
    @Test
    public void accountMemberRowOpensTheMembersDetail() throws Exception {
        Activity main = accountMembersTab(signIn(SPORTS_TEAM_ADMIN));
        String members = shownTexts(shownFragment(main).getView());
        assertTrue(members, members.contains("Ella Kim") && members.contains("Liam Kim"));
        clickRow(shownFragment(main).getView(), "Ella Kim");
        settle(2500);
        Fragment detail = shownFragment(main);
        assertTrue("the member detail is shown, not " + detail, detail instanceof GomoMemberDetailFragment);
        assertEquals("Ella Kim", ((TextView) detail.getView().findViewById(com.elrafen.R.id.txtMemberName)).getText().toString());
        assertEquals("Alex Kim", ((TextView) detail.getView().findViewById(com.elrafen.R.id.txtAccount)).getText().toString());
        String shown = shownTexts(detail.getView());
        assertTrue(shown, shown.contains("DOB: 2018-12-19") && shown.contains("alex.kim@example.test"));
        assertFalse(shown, shown.contains("Liam"));
    }

    /** The SuperUser edits a member: an empty first name shows the app's message and saves nothing; a new first name is saved and the detail shows it on reload. */
    @Test
    public void superUserEditsAMember() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity main = accountMembersTab(signIn("super@stardance.test", "super-pass"));
        clickRow(shownFragment(main).getView(), "Ella Kim");
        settle(2500);
        shadowOf(main).clickMenuItem(com.elrafen.R.id.action_edit);
        settle(2500);
        Fragment edit = shownFragment(main);
        assertTrue("the member editor is shown, not " + edit, edit instanceof EditMemberFragment);
        TextView firstName = edit.getView().findViewById(com.elrafen.R.id.txtLegalFirstName);
        assertEquals("Ella", firstName.getText().toString());

        firstName.setText("");
        shadowOf(main).clickMenuItem(com.elrafen.R.id.action_menu_save);
        settle(1000);
        assertEquals("Firstname required.", dialogMessage());
        assertEquals("Ella", storedMember("stardance", 6201, 62011).get("firstName").getAsString());

        firstName.setText("Ellie");
        shadowOf(main).clickMenuItem(com.elrafen.R.id.action_menu_save);
        settle(2500);
        assertEquals("Ellie", storedMember("stardance", 6201, 62011).get("firstName").getAsString());
        assertEquals("Edit member successfully.", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(2500);
        Fragment detail = shownFragment(main);
        assertTrue("back on the member detail, not " + detail, detail instanceof GomoMemberDetailFragment);
        assertEquals("Ellie Kim", ((TextView) detail.getView().findViewById(com.elrafen.R.id.txtMemberName)).getText().toString());
    }

    /** The SuperUser's add-member button on the account's Members tab opens the new-member form; saving it without a first name shows the app's message and adds nothing. */
    @Test
    public void addMemberWithoutAFirstNameIsRefused() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity main = accountMembersTab(signIn("super@stardance.test", "super-pass"));
        shownFragment(main).getView().findViewById(com.elrafen.R.id.icnAddMember).performClick();
        settle(2500);
        Fragment add = shownFragment(main);
        assertTrue("the new-member form is shown, not " + add, add instanceof AddMemberFragment);
        shadowOf(main).clickMenuItem(com.elrafen.R.id.action_menu_save);
        settle(1000);
        assertEquals("Firstname required.", dialogMessage());
        assertEquals(2, storedAccount("stardance", 6201).getAsJsonArray("members").size());
    }

    /** Alex Kim's Agreements tab (its badge set by the unsigned count) lists each member's agreements from the server; signing Ella's Photo Release through the agreement dialog marks it signed on the server and in the list. */
    @Test
    public void agreementsTabSignsAnUnsignedAgreement() throws Exception {
        Activity main = open(signIn(SPORTS_TEAM_ADMIN), "Accounts & Members");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Kim, Alex");
        settle(2500);
        ODTabBarButton tab = tabButton(shownFragment(main).getView(), String.valueOf(Constants.ACCOUNT_TABS.AGREEMENTS.getValue()));
        assertTrue("the Agreements tab shows the unsigned badge", tab.isHasRedDot());
        tap(tab);
        settle(2500);
        View agreements = shownFragment(main).getView();
        String shown = shownTexts(agreements);
        assertTrue(shown, shown.contains("Ella Kim") && shown.contains("Liam Kim") && shown.contains("Studio Waiver") && shown.contains("Photo Release"));
        assertEquals("1", ((TextView) agreements.findViewById(com.elrafen.R.id.tvSigned)).getText().toString());

        clickRow(agreements, "Photo Release");
        settle(2000);
        AgreementDialog dialog = null;
        for (Fragment each : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (each instanceof AgreementDialog) dialog = (AgreementDialog) each;
        }
        assertNotNull("the agreement dialog is shown", dialog);
        ((CompoundButton) dialog.getView().findViewById(com.elrafen.R.id.ckAgree)).setChecked(true);
        dialog.getView().findViewById(com.elrafen.R.id.btnSave).performClick();
        settle(2500);
        JsonObject signed = server.data().areas.get("members").getAsJsonObject("stardance").getAsJsonObject("signedAgreements");
        assertTrue(signed.toString(), signed.getAsJsonArray("62011").toString().contains("photo-release"));
        assertEquals("2", ((TextView) agreements.findViewById(com.elrafen.R.id.tvSigned)).getText().toString());
    }

    /** The SuperUser's Classes tab of Alex Kim's account (whose address shows as the server holds it) lists the members' class registrations with their payment plans and annual registration from the server; a plan's info opens its projected charges; the plan picker changes the plan on the server and in the list. */
    @Test
    public void accountClassesTabShowsPaymentPlans() throws Exception {
        server.setInvoicesPaid("stardance");
        Activity main = open(signIn("super@stardance.test", "super-pass"), "Accounts & Members");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Kim, Alex");
        settle(2500);
        String info = shownTexts(shownFragment(main).getView());
        assertTrue(info, info.contains("4 Studio Lane, Austin, TX, 73301") && !info.contains("None,"));
        tap(tabButton(shownFragment(main).getView(), String.valueOf(Constants.ACCOUNT_TABS.ACCOUNT_MEMBER_CLASSES.getValue())));
        settle(3000);
        View classes = shownFragment(main).getView();
        String shown = shownTexts(classes);
        assertTrue(shown, shown.contains("Ballet Basics") && shown.contains("Jazz Juniors") && shown.contains("Monthly Tuition") && shown.contains("Jazz Monthly")
                && shown.contains("Paid Date: 08/15/2026") && shown.contains("Not Paid"));
        View ballet = (View) findText(classes, "Ballet Basics").getParent();

        ballet.findViewById(com.elrafen.R.id.icPaymentPlanInfo).performClick();
        settle(2500);
        PaymentPlanDetailFragment plan = (PaymentPlanDetailFragment) dialogFragment(main, PaymentPlanDetailFragment.class);
        assertNotNull("the payment plan detail is shown", plan);
        assertEquals("Monthly Tuition", ((TextView) plan.getView().findViewById(com.elrafen.R.id.txtPaymentPlanName)).getText().toString());
        String charges = shownTexts(plan.getView());
        assertTrue(charges, charges.contains("Registration Fee") && charges.contains("Tuition") && charges.contains("At Registration"));
        plan.getView().findViewById(com.elrafen.R.id.btnCancel).performClick();
        settle(1000);

        ((View) findText(classes, "Ballet Basics").getParent()).findViewById(com.elrafen.R.id.ltPaymentPlanInfo).performClick();
        settle(1500);
        SelectClassAttributeDialog picker = (SelectClassAttributeDialog) dialogFragment(main, SelectClassAttributeDialog.class);
        assertNotNull("the payment plan picker is shown", picker);
        String plans = shownTexts(picker.getView());
        assertTrue(plans, plans.contains("Monthly Tuition") && plans.contains("Paid in Full"));
        clickRow(picker.getView(), "Paid in Full");
        picker.getView().findViewById(android.R.id.button1).performClick();
        settle(3000);
        JsonObject registration = server.data().areas.get("members").getAsJsonObject("stardance").getAsJsonArray("classRegistrations").get(0).getAsJsonObject();
        assertEquals(72, registration.get("paymentPlanId").getAsInt());
        shown = shownTexts(shownFragment(main).getView());
        assertTrue(shown, shown.contains("Paid in Full") && !shown.contains("Monthly Tuition"));
    }

    private static Fragment dialogFragment(Activity main, Class<?> type) {
        for (Fragment each : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(each)) return each;
        }
        return null;
    }

    /** The sports team's accounts list, Alex Kim's account detail, its Members tab. */
    private Activity accountMembersTab(Activity signedIn) throws Exception {
        Activity main = open(signedIn, "Accounts & Members");
        settle(2000);
        clickRow(shownFragment(main).getView(), "Kim, Alex");
        settle(2500);
        tap(tabButton(shownFragment(main).getView(), String.valueOf(Constants.ACCOUNT_TABS.ACCOUNT_MEMBERS.getValue())));
        settle(2000);
        return main;
    }

    private static ODTabBarButton tabButton(View v, String tag) {
        if (v instanceof ODTabBarButton && tag.equals(String.valueOf(v.getTag()))) return (ODTabBarButton) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ODTabBarButton found = tabButton(((ViewGroup) v).getChildAt(i), tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    private JsonObject storedMember(String team, int accountId, int memberId) {
        for (JsonElement each : storedAccount(team, accountId).getAsJsonArray("members")) {
            if (each.getAsJsonObject().get("id").getAsInt() == memberId) return each.getAsJsonObject();
        }
        return null;
    }

    private JsonObject storedAccount(String team, int accountId) {
        for (JsonElement each : server.data().areas.get("members").getAsJsonObject(team).getAsJsonArray("joined")) {
            if (each.getAsJsonObject().get("id").getAsInt() == accountId) return each.getAsJsonObject();
        }
        return null;
    }

    /** The SMS verification dialog shows its label as the title and leaves the code field empty for the code. */
    @Test
    public void smsVerificationShowsItsTitleAndAnEmptyCode() throws Exception {
        Activity main = signIn(SWIM_TEAM_COACH);
        com.elrafen.ondeck.ui.helpers.DialogHelper.verifySMS((FragmentActivity) main, new Person(), "", null);
        settle(500);
        View dialog = dialogFragment(main, com.elrafen.ondeck.ui.dialogs.VerifySMSDialog.class).getView();
        assertEquals("SMS Verification", ((TextView) dialog.findViewById(com.elrafen.R.id.txtTitle)).getText().toString());
        assertEquals("", ((TextView) dialog.findViewById(com.elrafen.R.id.txtCode)).getText().toString());
    }

    /** Staffs lists the team's staff; a row opens that person's detail. */
    @Test
    public void staffListShowsTheTeamsStaffAndOpensADetail() throws Exception {
        Activity main = open(signIn(SWIM_TEAM_COACH), "Staffs");
        settle(1500);
        Fragment staffs = shownFragment(main);
        assertTrue("the staff list is shown, not " + staffs, staffs instanceof StaffsFragment);
        String shown = shownTexts(staffs.getView());
        assertTrue(shown, shown.contains("Jamie Ortiz") && shown.contains("Morgan Hale") && shown.contains("Robin Price"));
        clickRow(staffs.getView(), "Jamie Ortiz");
        settle(1500);
        Fragment detail = shownFragment(main);
        String detailShown = shownTexts(detail.getView());
        assertTrue(detailShown, detailShown.contains("Jamie Ortiz") && detailShown.contains("Age Group Coach"));
    }
}
