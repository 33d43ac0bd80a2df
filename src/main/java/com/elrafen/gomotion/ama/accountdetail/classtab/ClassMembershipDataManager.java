/*
 * Static helpers that run class-admin service calls through Invoker as Task objects, each pairing
 * one remote call with callbacks to an optional listener. Each method captures its arguments in an
 * anonymous Task. Its operate fetches IClassAdminService from ServiceFactory and makes one call,
 * updateUI passes the result to onResponse, and handleErrorInUI passes the throwable's message to
 * onError. Every callback skips a null listener. The caller's progress watcher is handed to
 * Invoker with an empty Void array, and no state is kept between calls.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.sestudio.entities.ClassDetailInfo;
import com.elrafen.sestudio.entities.PaymentPlanStudent;
import com.elrafen.sestudio.entities.classmembership.AnnualRegAccount;
import com.elrafen.sestudio.services.IClassAdminService;
import com.elrafen.sestudio.services.models.AssignedStudentParam;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassMembershipDataManager {

  /**
   * Looks up one account's annual registration by accountId and hands it to the listener.
   */
  public static void getAnnualRegByAccountId(final int accountId, final BaseDataManager.DataManagerListener<AnnualRegAccount> listerner, IProgressWatcher watcher) {
    Invoker.invoke(new Task<Void, AnnualRegAccount>() {
      @Override
      public AnnualRegAccount operate(Void... ignored) throws Exception {
        IClassAdminService service = ServiceFactory.get(IClassAdminService.class);
        return service.getAnnualRegByAccountId(accountId);
      }

      @Override
      public void updateUI(AnnualRegAccount annualRegAccount) {
        if(listerner != null) {
          listerner.onResponse(annualRegAccount);
        }
      }

      @Override
      public boolean handleErrorInUI(Throwable throwable) {
        if(listerner != null) {
          listerner.onError(throwable.getLocalizedMessage());
        }
        // The listener is told first; the boolean result is left to the base Task.
        return super.handleErrorInUI(throwable);
      }
    }, watcher, new Void[0]);
  }

  public static void getClassDetailById(final int classId, final BaseDataManager.DataManagerListener<ClassDetailInfo> listerner, IProgressWatcher watcher) {
    Invoker.invoke(new Task<Void, ClassDetailInfo>() {
      @Override
      public ClassDetailInfo operate(Void... ignored) throws Exception {
        IClassAdminService service = ServiceFactory.get(IClassAdminService.class);
        // This is the only helper that calls onPrepare. It does so inside operate, after the
        // service lookup and before the request, rather than from updateUI.
        if (listerner != null) {
          listerner.onPrepare();
        }
        return service.getClassDetailById(classId);
      }

      @Override
      public void updateUI(ClassDetailInfo annualReg) {
        if(listerner != null) {
          listerner.onResponse(annualReg);
        }
      }

      @Override
      public boolean handleErrorInUI(Throwable throwable) {
        if(listerner != null) {
          listerner.onError(throwable.getLocalizedMessage());
        }
        return super.handleErrorInUI(throwable);
      }
    }, watcher, new Void[0]);
  }

  /**
   * Saves one AssignedStudentParam that links a class to a payment plan. The listener gets the
   * list of PaymentPlanStudent entries the service returns.
   */
  public static void savePaymentPlan(final int classId, final int paymentId, final BaseDataManager.DataManagerListener<List<PaymentPlanStudent>> listener, IProgressWatcher watcher) {
    Invoker.invoke(new Task<Void, List<PaymentPlanStudent>>() {
      @Override
      public List<PaymentPlanStudent> operate(Void... voids) throws Exception {
        IClassAdminService classAdminService = ServiceFactory.get(IClassAdminService.class);
        // For example, classId 12 and paymentId 5 give a param with classInId=12 and
        // paymentPlanId=5.
        AssignedStudentParam param = new AssignedStudentParam();
        param.put("classInId", classId);
        param.put("paymentPlanId", paymentId);

        // Sent as a one-element array, with false as the boolean argument.
        return classAdminService.saveAssignedStudents(new AssignedStudentParam[] { param }, false);
      }

      @Override
      public void updateUI(List<PaymentPlanStudent> paymentPlanStudents) {
        if(listener != null) {
          listener.onResponse(paymentPlanStudents);
        }
      }

      // Passes getMessage rather than the localized message, and returns false itself instead of
      // deferring to the base Task.
      @Override
      public boolean handleErrorInUI(Throwable throwable) {
        if(listener != null) {
          listener.onError(throwable.getMessage());
        }
        return false;
      }
    }, watcher, new Void[0]);
  }

  public static void updatePaidDate(final int id, final Date paidDate, final boolean isMember, final BaseDataManager.DataManagerListener<Void> listener, IProgressWatcher watcher) {
    Invoker.invoke(new Task<Void, Void>() {
      @Override
      public Void operate(Void... voids) throws Exception {
        IClassAdminService classAdminService = ServiceFactory.get(IClassAdminService.class);
        // isMember picks the member call, otherwise the account call; both get the same id and
        // paidDate.
        if(isMember) {
          return classAdminService.updateMemberAnnualRegPaidDate(id, paidDate);
        }
        else {
          return classAdminService.updateAccountAnnualRegPaidDate(id, paidDate);
        }
      }

      @Override
      public void updateUI(Void aVoid) {
        if(listener != null) {
          // The result is typed Void, so onResponse always receives null as a completion signal.
          listener.onResponse(aVoid);
        }
      }

      @Override
      public boolean handleErrorInUI(Throwable throwable) {
        if(listener != null) {
          listener.onError(throwable.getMessage());
        }
        return super.handleErrorInUI(throwable);
      }
    }, watcher, new Void[0]);
  }

  public static void updateStartDropDatePolicy(final int lessonClassInId, final Date startDate, final Date dropDate, final BaseDataManager.DataManagerListener<Void> listener, IProgressWatcher watcher) {
    Invoker.invoke(new Task<Void, Void>() {
      @Override
      public Void operate(Void... params) throws Exception {
        IClassAdminService service = ServiceFactory.get(IClassAdminService.class);
        // For example, lessonClassInId 7 gives {lessonClassInId=7, sddPolicyDropDate=dropDate,
        // sddPolicyStartDate=startDate}. HashMap accepts null values, so a null date is sent as a
        // null entry.
        Map<String, Object> param = new HashMap<>();
        param.put("lessonClassInId", lessonClassInId);
        param.put("sddPolicyDropDate", dropDate);
        param.put("sddPolicyStartDate", startDate);
        return service.updateStartDropDatePolicy(param);
      }

      @Override
      public void updateUI(Void aVoid) {
        if (listener != null) {
          listener.onResponse(aVoid);
        }
      }

      @Override
      public boolean handleErrorInUI(Throwable throwable) {
        if (listener != null) {
          // Failure reaches the listener as getMessage, and the return value comes from the base
          // Task, as in updatePaidDate.
          listener.onError(throwable.getMessage());
        }
        return super.handleErrorInUI(throwable);
      }
    }, watcher, new Void[0]);
  }
}
