/*
 * A numeric keypad view that turns key taps into NumpadInput events and pushes each one to its
 * registered observers. Digit keys are found at inflation time as the container's TextView
 * children whose tag is all digits, and the tag is parsed as the key's value. Every tap stores its
 * event in inputNumber before notifyObservers runs, because observers read it from there. The
 * next/done key either sends a next event or dismisses the pad, depending on isDoneMode, which
 * setDoneMode sets and, in TIME mode, also shows as the key's label.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.entities.INumpadViewObservrable;
import com.elrafen.ondeck.ui.entities.IObserver;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class NumPadView extends BaseView implements INumpadViewObservrable {
  public enum INPUT_IME {
    SIMPLE, TIME
  }
  /**
   * Each factory sets at most one flag: makeValueInput sets none, so a value input is the one with
   * all three flags false, and value stays 0 for the other kinds.
   */
  public static class NumpadInput{
    private boolean isDeleted;
    private boolean isNext;
    private boolean isFinished;
    private int value;
    public static NumpadInput makeDeleteInput(){
      NumpadInput input = new NumpadInput();
      input.isDeleted = true;
      return input;
    }
    public static NumpadInput makeNextInput(){
      NumpadInput input = new NumpadInput();
      input.isNext = true;
      return input;
    }
    public static NumpadInput makeFinishedInput(){
      NumpadInput input = new NumpadInput();
      input.isFinished = true;
      return input;
    }
    public static NumpadInput makeValueInput(int value){
      NumpadInput input = new NumpadInput();
      input.value = value;
      return input;
    }

    public boolean isDeleted() {
      return isDeleted;
    }

    public boolean isNext() {
      return isNext;
    }

    public boolean isFinished() {
      return isFinished;
    }

    public int getValue() {
      return value;
    }
  }
  /**
   * Holds only the latest event and is overwritten on every key, so observers must read it during
   * update.
   */
  protected NumpadInput inputNumber;
  /**
   * Defaults to TIME, so setDoneMode relabels the next key unless setInputFormat switches to
   * SIMPLE.
   */
  protected INPUT_IME inputIme = INPUT_IME.TIME;

  private TextView lblNext;
  private View btnDelete;
  private ViewGroup container;
  private List<IObserver> observers;

  private View ltDismiss;
  /**
   * When true, the next key dismisses the pad instead of emitting a next event.
   */
  private boolean isDoneMode;
  public NumPadView(Context context){
    super(context);
  }
  public NumPadView(Context context, AttributeSet set){
    super(context, set);
  }
  protected int getResourceLayout(){
    return R.layout.num_pad_view;
  }
  @Override
  public View inflateContentView(Context context, AttributeSet attrs) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Passing this as the root attaches the layout to this view, so the later lookups search the
    // inflated hierarchy.
    View rootView = inflater.inflate(getResourceLayout(), this);
    container = rootView.findViewById(R.id.container);
    btnDelete = rootView.findViewById(R.id.btnDelete);
    btnDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View sender ) {
        UIHelper.onRippleControlClicked(new Runnable() {
          @Override
          public void run() {
            onDeleteClicked(sender);
          }
        });

      }
    });

    lblNext = rootView.findViewById(R.id.lblNext);
    lblNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UIHelper.onRippleControlClicked(new Runnable() {
          @Override
          public void run() {
            // The same key finishes input in done mode and advances to the next field otherwise.
            if(isDoneMode){
              dismissPad();
            } else {
              inputNumber = NumpadInput.makeNextInput();
              notifyObservers();
            }
          }
        });
      }
    });

    View.OnClickListener numberClickListener = new View.OnClickListener() {
      @Override
      public void onClick(final View sender) {
        UIHelper.onRippleControlClicked(new Runnable() {
          @Override
          public void run() {
            onNumberClicked(sender);
          }
        });

      }
    };
    // Number keys are the TextView children whose tag holds their digit
    for(int i = 0; i <container.getChildCount(); i++){
      View child = container.getChildAt(i);
      if(child instanceof TextView){
        TextView btn = (TextView) child;
        if(btn.getTag() == null){
          continue;
        }
        // Only all-digit tags get the listener, so the parseInt in onNumberClicked sees digits; a
        // tag of "7" produces a value input of 7.
        if(TextUtils.isDigitsOnly(btn.getTag().toString())){
          btn.setOnClickListener(numberClickListener);
        }
      }
    }
    ltDismiss = rootView.findViewById(R.id.ltDismiss);
    // Tapping the area around the keypad closes it the same way the done key does.
    ltDismiss.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissPad();
      }

    });
    makeDismissBackgroundTransparent();
    return rootView;
  }

  private NumPadViewListener numPadViewListener;

  public NumPadViewListener getNumPadViewListener() {
    return numPadViewListener;
  }

  public void setNumPadViewListener(NumPadViewListener numPadViewListener) {
    this.numPadViewListener = numPadViewListener;
  }

  private void onNumberClicked(View sender) {
    this.inputNumber = NumpadInput.makeValueInput(Integer.parseInt(sender.getTag().toString()));
    notifyObservers();
  }

  protected void onDeleteClicked(View sender) {
    // In TIME mode a deletion switches the key back to next, because the entry is no longer
    // complete.
    if(inputIme == INPUT_IME.TIME){
      setDoneMode(false);
    }
    this.inputNumber = NumpadInput.makeDeleteInput();
    notifyObservers();
  }

  @Override
  public void initVariables() {
    observers = new ArrayList<>();
  }

  /**
   * Called at the end of inflation, so ltDismiss must already be looked up.
   */
  public void makeDismissBackgroundTransparent() {
    ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
  }

  @Override
  public void show() {

  }

  public boolean isOpening(){
    return getVisibility() == VISIBLE;
  }

  /**
   * Observers receive the finished event while the pad is still visible; only then is it hidden
   * and the dismiss listener called.
   */
  public void dismissPad(){
    this.inputNumber = NumpadInput.makeFinishedInput();
    notifyObservers();
    setVisibility(View.GONE);
    if(getNumPadViewListener() != null){
      getNumPadViewListener().onDismiss();
    }
  }
  @Override
  public void setTitle(String title) {

  }

  /**
   * In SIMPLE mode the label stays unchanged, but the flag still switches the key's behaviour.
   */
  public void setDoneMode(boolean hasDoneButton){
    isDoneMode = hasDoneButton;
    if(inputIme == INPUT_IME.TIME){
      lblNext.setText(UIHelper.getResourceString(getContext(), isDoneMode ?R.string.label_done : R.string.label_next));
    }
  }

  @Override
  public void removeObserver(IObserver observer) {
    observers.remove(observer);
  }

  @Override
  public void addObserver(IObserver observer) {
    observers.add(observer);
  }

  /**
   * Observers are called in the order they were added, each with this view and the current
   * inputNumber.
   */
  @Override
  public void notifyObservers() {
    for(IObserver observer: observers){
      observer.update(this, inputNumber);
    }
  }
  @Override
  public void display(IObserver observer, boolean hasDoneButton){
    if(getVisibility() != VISIBLE){
      setVisibility(View.VISIBLE);
    }
    setDoneMode(hasDoneButton);
  }

  @Override
  public void doLayout(int y, int x) {
    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) container.getLayoutParams();
    // A negative x becomes a left margin of 0; x = -1, y = 200 gives margins (0, 200, 0, 0) plus
    // horizontal centering.
    p.setMargins(x >= 0 ? x : 0, y, 0, 0);
    // A negative left offset centers the pad horizontally
    if(x < 0){
      p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    }
    container.setLayoutParams(p);
  }

  public void setInputFormat(INPUT_IME textFormat){
    this.inputIme = textFormat;
  }

  /**
   * Only restyles the next key and hides the dismiss area; isDoneMode is left untouched, so the
   * key's action still follows setDoneMode.
   */
  public void setupViewForAddLane() {
    ltDismiss.setVisibility(View.GONE);
    lblNext.setBackgroundResource(R.drawable.rounded_numpad_button_white);
    lblNext.setTextColor(getContext().getResources().getColor(R.color.primary_black));
    lblNext.setText(getContext().getResources().getString(R.string.label_done));
  }

  public interface NumPadViewListener {
    void onDismiss();
  }

}
