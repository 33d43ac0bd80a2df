/*
 * Shows payment methods in a RecyclerView and lets the user pick cards and assign card usages such
 * as auto pay, class fees or split fees to them. setItems filters the given cards by the current
 * CardType, inserts any customized rows at their keyed positions, and rebuilds the FormManager,
 * which maps each usage to one row position and keeps each position's split fee as a (committed,
 * ratio) pair. Each row is bound by a CardDecorator chosen by its CardType: cards with type value
 * 9000 use ACHCardDecorator, other cards use PaymentCardDecorator, and custom rows use the
 * decorator registered as CUSTOMIZED. Row clicks edit the shared selectIds list and usage clicks
 * edit the form, and the whole list is then rebound; callers read the result through
 * isDataChanged, isDataValidated and getCardsSetting. The UsageCheckRole decides whether
 * decorators get the form at all (HIDDEN) and whether usage clicks are accepted (READONLY).
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.R;
import com.elrafen.finance.model.CardCaution;
import com.elrafen.finance.model.Constants;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.payment.interfaces.ICardInfo;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;
import com.elrafen.pos.widget.ODTwoPartTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The adapter, holders and form share the fields below; adapterCards is the list the RecyclerView
 * shows, and every form index is a position in it.
 */
public class PaymentListCardView extends LinearLayout {
    private RecyclerView listView;
    /**
     * The list last passed to setItems, before the CardType filter; buildForm and
     * getValidItemCount read it, so both need setItems to have been called first.
     */
    private List<IPaymentMethodInfo> filteredCards;
    private List<ICardInfo> adapterCards;
    private int cardResourceId = R.layout.finance_wallet_card_item;
    private ISelectItem selectionHandler;
    /**
     * Ids of selected cards; bindingData marks a row selected when its id is here, and row clicks
     * replace or toggle entries.
     */
    private List<Integer> selectIds;
    private boolean isSingleSelection;
    private Map<CardType, CardDecorator> mapCardDecorator;
    /**
     * Listeners keyed by action id (PAYMENT_DELETE_CARD, PAYMENT_EDIT_CARD, PAYMENT_DATA_CHANGED
     * or any id a caller picks), created on the first addAction.
     */
    private Map<Integer, PaymentListActionListenter> mapAtions;
    private CardType showCardType = CardType.ALL;
    private FormManager formManager;
    private UsageCheckRole checkRole = UsageCheckRole.EDITABLE;
    private boolean canPickError;
    /**
     * Custom row layouts keyed by insert position, which is also the row's view type;
     * Integer.MAX_VALUE means append at the end.
     */
    private Map<Integer, Integer> customizeItem;
    public PaymentListCardView(Context context) {
        super(context);
        init();
    }

    public PaymentListCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaymentListCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both built-in decorators are registered before the adapter exists, so every payment row
     * finds a decorator; stable ids let RecyclerView match rows by id across notifyDataSetChanged.
     */
    private void init() {
        this.setOrientation(VERTICAL);
        formManager = new FormManager();
        selectIds = new ArrayList<>();
        mapCardDecorator = new ArrayMap<>();
        registerCardDecorator(CardType.ALL, new PaymentCardDecorator());
        registerCardDecorator(CardType.ACH, new ACHCardDecorator());
        listView = new RecyclerView(this.getContext());
        ListCardAdapter listCardAdapter = new ListCardAdapter();
        listCardAdapter.setHasStableIds(true);
        listView.setAdapter(listCardAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        listView.setLayoutManager(layoutManager);
        // -1 is MATCH_PARENT for both width and height.
        addView(listView, new LayoutParams(-1, -1));
    }

    /**
     * Replaces any decorator for the type. PaymentCardDecorator and its ACH subclass get the form
     * only while the role is not HIDDEN, and their edit and delete clicks go to handleAction, so
     * listeners from addAction receive them.
     */
    public void registerCardDecorator(CardType type, CardDecorator cardDecorator) {
        mapCardDecorator.put(type, cardDecorator);
        if (cardDecorator instanceof PaymentCardDecorator) {
            ((PaymentCardDecorator) cardDecorator).setFormManager(this.checkRole.isVisile()? formManager : null);
            ((PaymentCardDecorator) cardDecorator).setActionHandler((selectData, actionType) -> handleAction(selectData, actionType));
        }
    }

    /**
     * cardType is both the position where the custom row is inserted and its view type, so it must
     * not exceed the row count when it is inserted, or List.add throws. Every call replaces the
     * single CUSTOMIZED decorator, so the last one registered serves all custom rows. Rows appear
     * on the next setItems or switchCardType.
     */
    public void addCustomizeItem(int layoutId, int cardType, CardDecorator decorator) {
        if (customizeItem == null) {
            customizeItem = new HashMap<>();
        }
        if (cardType == -1) {// add to last item
            customizeItem.put(Integer.MAX_VALUE, layoutId);
        }
        else {
            customizeItem.put(cardType, layoutId);
        }
        registerCardDecorator(CardType.CUSTOMIZED, decorator);
    }

    /**
     * A second listener for the same id replaces the first.
     */
    public void addAction(int actionId, PaymentListActionListenter listener) {
        if (mapAtions == null) {
            mapAtions = new ArrayMap<>();
        }
        mapAtions.put(actionId, listener);
    }

    /**
     * A null or empty array leaves the current selection as it is instead of clearing it;
     * otherwise the selection becomes exactly the given ids. Rows are not redrawn here, so call
     * this before setItems or follow it with notifyDataChange.
     */
    public void setSelectedItems(IPaymentMethodInfo[] selectItems) {
        if(selectItems == null || selectItems.length == 0) return;
        selectIds = new ArrayList<>();
        for (IPaymentMethodInfo item : selectItems){
            selectIds.add(item.getId());
        }
    }

    /**
     * Rebuilds the shown rows and the form from the new list, which discards unsaved usage and
     * split fee edits, then redraws.
     */
    public void setItems(List<IPaymentMethodInfo> filteredCards){
        this.filteredCards = filteredCards;
        setAdapterCards();
        notifyDataChange();
    }

    public void setCanPickError(boolean canPickError) {
        this.canPickError = canPickError;
    }

    /**
     * Counts the list given to setItems, including cards hidden by the CardType filter and
     * excluding custom rows; throws if setItems has not been called.
     */
    public int getValidItemCount() {
        return filteredCards.size();
    }

    public void setCanScrollable(boolean canScrollable) {
        listView.setNestedScrollingEnabled(canScrollable);
    }

    /**
     * Example: with filter ACH, cards [visa, ach1, ach2] and customizeItem {0: header, MAX_VALUE:
     * footer}, the rows become [header, ach1, ach2, footer].
     */
    private void setAdapterCards() {
        this.adapterCards = new ArrayList<>();
        if (this.filteredCards != null && this.filteredCards.size() > 0) {
            for (IPaymentMethodInfo method : this.filteredCards) {
                if (showCardType.matchCardType(method)) {
                    this.adapterCards.add(method);
                }
            }
        }

        if (customizeItem != null && customizeItem.size() > 0) {
            Iterator<Integer> it = customizeItem.keySet().iterator();
            while(it.hasNext()) {
                int key = it.next();
                CustomizeCard item = new CustomizeCard();
                item.setCardType(key);
                // Integer.MAX_VALUE is the key that addCustomizeItem stores for cardType -1.
                if (key == Integer.MAX_VALUE) { // add to last
                    adapterCards.add(item);
                }
                else {
                    // Inserts before the row now at that position and shifts later rows down by
                    // one.
                    adapterCards.add(key, item);
                }
            }
        }
        // Form positions come from adapterCards.indexOf, so the form is built once the filtered
        // list and custom rows are set; cards hidden by the filter get index -1 and hold no usage.
        if (this.filteredCards != null) {
            formManager.buildForm(this.filteredCards);
        }
    }

    public boolean isDataValidated() {
        return formManager.isValidate();
    }

    /**
     * False right after buildForm; each later usage or split fee edit recomputes it.
     */
    public boolean isDataChanged() {
        return formManager.isChanged;
    }

    /**
     * Returns usage to card id, not row position, for each assigned usage, or null when the role
     * is HIDDEN. Example: form {AUTO_PAY: 1} with rows [card id 7, card id 12] gives {AUTO_PAY:
     * 12}.
     */
    public Map<Constants.CARD_USAGE, Integer> getCardsSetting() {
        Map<Constants.CARD_USAGE, Integer> newCardSettings = checkRole.isVisile()? formManager.getMapCardUsage(this.adapterCards) : null;
        return newCardSettings;
    }

    /**
     * Reloads usages and split fees from the cards' own data and drops edits, without filtering
     * the rows again; needs setItems first.
     */
    public void refreshAndCancelChanged() {
        formManager.buildForm(this.filteredCards);
        notifyDataChange();
    }

    /**
     * Rebinds every row, because usage and selection changes affect rows other than the clicked
     * one, such as the row that loses a moved usage.
     */
    public void notifyDataChange() {
        getListCardAdapter().notifyDataSetChanged();
    }

    /**
     * Filters again and rebuilds the form, so unsaved usage edits are lost and positions are
     * recomputed for the new rows.
     */
    public void switchCardType(CardType newCardType) {
        this.showCardType = newCardType;
        setAdapterCards();
        notifyDataChange();
    }

    /**
     * The redraw shows or hides each row's settings block to match the role; READONLY keeps the
     * form, but onUsageCheckBoxClicked ignores clicks.
     */
    public void setCheckRole(UsageCheckRole role) {
        this.checkRole = role;
        Iterator<CardDecorator> decoratorItr = this.mapCardDecorator.values().iterator();
        while (decoratorItr.hasNext()) {
            CardDecorator decorator = decoratorItr.next();
            // Every PaymentCardDecorator is updated; a decorator registered after the role is
            // changed reads the role when it is registered.
            if (decorator instanceof PaymentCardDecorator) {
                ((PaymentCardDecorator) decorator).setFormManager(role.isVisile() ? formManager : null);
            }
        }
        notifyDataChange();
    }

    public void addItemDecorator(RecyclerView.ItemDecoration itemDecorator){
        listView.addItemDecoration(itemDecorator);
    }

    /**
     * The handler runs on every bind of a payment row with that row's selection state, not only on
     * click; with single selection a click replaces the whole selection with that card.
     */
    public void setSelectionHandler(ISelectItem selectionHandler, boolean isSingleSelection){
        this.selectionHandler = selectionHandler;
        this.isSingleSelection = isSingleSelection;
    }

    private ListCardAdapter getListCardAdapter() {
        return (ListCardAdapter) listView.getAdapter();
    }

    /**
     * Called with the view type, which is -1 for payment rows; subclasses may override it to vary
     * the layout, and by default it returns cardResourceId.
     */
    protected int getCardResource(int cardType) {
        return cardResourceId;
    }

    /**
     * Affects only holders created afterwards; existing holders keep their inflated layout.
     */
    public void setCardResourceId(int resourceId) {
        this.cardResourceId = resourceId;
    }

    /**
     * If no listener is registered for the id, the action is dropped.
     */
    private void handleAction(IPaymentMethodInfo cardInfo, int actionId) {
        if (mapAtions == null) return;
        PaymentListActionListenter actionListener = mapAtions.get(actionId);
        if (actionListener != null) {
            actionListener.onAction(cardInfo);
        }
    }

    /**
     * 9000 is the same value as CardType's ACH_TYPE_ID; every other value uses the ALL decorator.
     */
    private CardType getCardTypeOfCard(IPaymentMethodInfo card) {
        return card.getCardType() == 9000 ? CardType.ACH : CardType.ALL;
    }

    public interface PaymentListActionListenter {
        void onAction(IPaymentMethodInfo info);
    }

    public interface ISelectItem {
        void didSelectItem(View itemView, IPaymentMethodInfo item, int index, int id, boolean selected);
    }

    /**
     * Action ids passed to handleAction and used as addAction keys: delete and edit come from the
     * row icons, and data changed comes from usage clicks and the split fee agreement box.
     */
    public static final int PAYMENT_DELETE_CARD = 101;
    public static final int PAYMENT_EDIT_CARD = 102;
    public static final int PAYMENT_DATA_CHANGED = 103;

    /**
     * View types are -1 for payment rows, which get a CardHolder; a custom row's type is its
     * customizeItem key, which also picks its layout.
     */
    private class ListCardAdapter extends RecyclerView.Adapter<ItemHolder> {
        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == -1 ? new CardHolder(getCardResource(viewType), parent) : new ItemHolder((int) customizeItem.get(viewType), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // The position is stored before binding, because decorators and form lookups read it
            // through getCurrentPosition.
            holder.setCurrentPosition(position);
            ICardInfo item = getItemAtPosiontion(position);
            holder.bindingData(item, position);
        }

        @Override
        public int getItemCount() {
            return adapterCards != null ? adapterCards.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return getItemAtPosiontion(position) instanceof CustomizeCard ? ((CustomizeCard)getItemAtPosiontion(position)).getCardType() : -1;
        }

        /**
         * Custom rows all report id 0, since CustomizeCard.getId returns 0.
         */
        @Override
        public long getItemId(int position) {
            ICardInfo item = getItemAtPosiontion(position);
            return item != null ? item.getId() : -1;
        }

        public ICardInfo getItemAtPosiontion(int position) {
            return adapterCards != null ? adapterCards.get(position) : null;
        }
    }

    /**
     * Holder used as is for custom rows: it inflates the layout, lets the decorator set up the
     * views once, and hands the row data to the decorator on each bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        private int currentPosition;

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        /**
         * bindingSubviews is called from this constructor, so an override runs before the
         * subclass's own field initializers; fields it assigns must have no initializer, or they
         * would be overwritten once this constructor returns.
         */
        public ItemHolder(int cardResId, ViewGroup viewGroup) {
            super(LayoutInflater.from(getContext()).inflate(cardResId, viewGroup, false));
            bindingSubviews(super.itemView);
        }

        public void bindingSubviews(View cardView) {
            CardDecorator decorator = getDecorator();
            if (decorator instanceof CustomCardDecorator) {
                ((CustomCardDecorator) decorator).setUpView(cardView);
            }
        }

        public void bindingData(ICardInfo data, int position) {
            CardDecorator decorator = getDecorator();
            if (decorator != null) {
                decorator.decorateCardItem(this, data, position);
            }
        }

        /**
         * The decorator key comes from getCardType, which CardHolder overrides per card.
         */
        protected CardDecorator getDecorator() {
            return mapCardDecorator.get(getCardType());
        }

        protected CardType getCardType() {
            return CardType.CUSTOMIZED;
        }

        public View getViewById(int viewId) {
            return itemView.findViewById(viewId);
        }
    }

    /**
     * Holder for payment rows: it keeps the row's views, its card in data, and listeners for the
     * usage selectors, the split fee agreement box and the ratio field, which all write to the
     * shared FormManager at this holder's current position.
     */
    public class CardHolder extends ItemHolder implements TextWatcher {
        private ODTwoPartTextView tvExpires;
        private ODTextView lblExpired;
        protected TextView lblCardError;
        private ODTextView lblPreferred;
        private ODTextView tvAccountName;
        private ODTextView tvCardNumber;
        private ImageView icnCardType;
        private View icAchCard;
        private LinearLayout ltUpdateInfo;
        private View icnEdit;
        private View icnDelete;
        private LinearLayout ltSettingCard;
        private LinearLayout ltCardError;
        private ODTwoPartTextView lbRatio;
        private LinearLayout ltRatio;
        private ODCheckBox cbAgreement;
        private MsNumberEditText tfRatio;
        private View vContent;
        private ODTextView tvBankName;
        private ODTextView lbAchCard;
        /**
         * Usage selector views, each tagged with its CARD_USAGE; setIsCheckedCardUsage finds them
         * by that tag.
         */
        private ArrayList<View> selectorViews;
        private LinearLayout ltSplitFee;
        private IPaymentMethodInfo data;
        /**
         * True while setSplitFeeInfo writes form values into the views, so the checkbox and text
         * listeners do not write them back.
         */
        private boolean isBindingSplitFee;
        /**
         * Usages whose selectors are redrawn on each bind; the field is assigned after
         * bindingSubviews runs, which is fine because only binding reads it.
         */
        private final Constants.CARD_USAGE[] supportUsages = new Constants.CARD_USAGE[] {
                Constants.CARD_USAGE.COMPETITION_FEES, Constants.CARD_USAGE.CLASS_FEES, Constants.CARD_USAGE.SPLIT_FEES, Constants.CARD_USAGE.AUTO_PAY, Constants.CARD_USAGE.ON_DEMAND_PAYMENT
        };
        public CardHolder(int cardResId, ViewGroup viewGroup) {
            super(cardResId, viewGroup);
        }

        /**
         * Most views may be missing from the layout and are set up through setViewNonNul or a null
         * check; lblPreferred, vContent and tvCardNumber are used without a check, so the layout
         * must contain them.
         */
        @Override
        public void bindingSubviews(View cardView) {
            selectorViews = new ArrayList<>();
            vContent = cardView.findViewById(R.id.vContent);
            tvExpires = cardView.findViewById(R.id.tvExpires);
            lblExpired = cardView.findViewById(R.id.lblExpired);
            lblCardError = cardView.findViewById(R.id.lblCardDisable);
            ltCardError = cardView.findViewById(R.id.ltCardDisable);
            lblPreferred = cardView.findViewById(R.id.lblPreferred);
            // The check icon is sized to 20 dp square before it becomes the preferred label's left
            // compound drawable.
            Drawable checkedIcon = UIHelper.getDrawable(R.drawable.checked_white);
            checkedIcon.setBounds(0, 0, (int) UIHelper.dpToPixel(20), (int) UIHelper.dpToPixel(20));
            lblPreferred.setCompoundDrawables(checkedIcon, null, null, null);
            lblPreferred.setCompoundDrawablePadding((int) UIHelper.dpToPixel(5));
            lblPreferred.setCompoundDrawables(checkedIcon, null, null, null);
            ltUpdateInfo = cardView.findViewById(R.id.ltUpdateInfo);
            icnEdit = cardView.findViewById(R.id.icnEdit);
            icnDelete = cardView.findViewById(R.id.icnDelete);
            tvAccountName = cardView.findViewById(R.id.tvAccountName);
            tvCardNumber = cardView.findViewById(R.id.tvCardNumber);
            ltSettingCard = cardView.findViewById(R.id.ltSettingCard);
            icnCardType = cardView.findViewById(R.id.icnCardType);
            icAchCard = cardView.findViewById(R.id.icAchCard);
            tvBankName = cardView.findViewById(R.id.tvBankName);
            lbAchCard = cardView.findViewById(R.id.lbAchCard);
            ltRatio = cardView.findViewById(R.id.ltRatio);
            lbRatio = cardView.findViewById(R.id.lbRatio);
            cbAgreement = cardView.findViewById(R.id.cbAgreement);
            tfRatio = cardView.findViewById(R.id.tfRatio);

            setViewNonNul(this.tvExpires, () -> this.tvExpires.setLabelAttributes(Arrays.asList(
                    new RelativeSizeSpan(0.9f),
                    new ForegroundColorSpan(UIHelper.getResourceColor(R.color.dark_gray))
            )));

            // The check is on ltRatio but the body styles lbRatio, so the two are expected
            // together.
            setViewNonNul(this.ltRatio, () -> this.lbRatio.setLabelAttributes(Arrays.asList(
                    new RelativeSizeSpan(0.9f),
                    new ForegroundColorSpan(UIHelper.getResourceColor(R.color.dark_gray))
            )));

            // Commits at this holder's current position, so a recycled holder updates the row it
            // now shows, then notifies the PAYMENT_DATA_CHANGED listener.
            setViewNonNul(this.cbAgreement, () -> this.cbAgreement.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isBindingSplitFee) return;
                formManager.updateSplitFeeCommit(this.getCurrentPosition(), isChecked);
                handleAction(this.data, PAYMENT_DATA_CHANGED);
            }));

            bindCardUsageView(cardView,R.id.ltCbAutoPay, Constants.CARD_USAGE.AUTO_PAY);
            bindCardUsageView(cardView,R.id.ltCbCompFee, Constants.CARD_USAGE.COMPETITION_FEES);
            bindCardUsageView(cardView,R.id.ltCbClassFee, Constants.CARD_USAGE.CLASS_FEES);
            bindCardUsageView(cardView,R.id.ltOnDemand, Constants.CARD_USAGE.ON_DEMAND_PAYMENT);

            // The view is looked up first, so the body runs whenever the layout has ltSplitFee.
            ltSplitFee = cardView.findViewById(R.id.ltSplitFee);
            setViewNonNul(ltSplitFee, () -> {
                ltSplitFee.setTag(Constants.CARD_USAGE.SPLIT_FEES);
                selectorViews.add(ltSplitFee);
                ltSplitFee.setOnClickListener(clickedView -> onUsageCheckBoxClicked(clickedView, this.data));
            });

            // The holder itself is the TextWatcher, and afterTextChanged writes the typed ratio to
            // the form.
            if (tfRatio != null) {
                tfRatio.addTextChangedListener(this);
            }
        }

        /**
         * Tags the view with its usage so the shared click handler and setIsCheckedCardUsage know
         * which usage it stands for; returns null when the layout lacks the view.
         */
        private View bindCardUsageView(View cardView, int viewId, Object tag) {
            View checkBoxView = cardView.findViewById(viewId);
            if (checkBoxView != null) {
                checkBoxView.setTag(tag);
                selectorViews.add(checkBoxView);
                checkBoxView.setOnClickListener(clickedView -> onUsageCheckBoxClicked(clickedView, this.data));
            }
            return checkBoxView;
        }

        /**
         * Runs the set-up only when the view exists; the runner may touch other views too, as with
         * ltRatio and lbRatio.
         */
        protected void setViewNonNul(View view, ISetViewRunnable runner) {
            if (view != null && runner != null) {
                runner.onSetupView();
            }
        }

        /**
         * lblPreferred is kept as a field, so it is returned without a lookup.
         */
        @Override
        public View getViewById(int viewId) {
            if (viewId == R.id.lblPreferred) {
                return lblPreferred;
            }
            else {
                return super.getViewById(viewId);
            }
        }

        /**
         * data is set first because getCardType, and so the decorator chosen in super.bindingData,
         * reads it. The decorator sets vContent's enabled state, and the selected state below
         * depends on it: a selected card that can't be used shows as selected only when
         * canPickError is on.
         */
        @Override
        public void bindingData(ICardInfo data, int position) {
            this.data = (IPaymentMethodInfo) data;
            itemCardType = getCardTypeOfCard(this.data);
            super.bindingData(data, position);
            boolean isSelected = selectIds.contains(data.getId());
            this.vContent.setSelected(isSelected && (canPickError || vContent.isEnabled()));
            // Called on every bind, so the handler sees the selection state after each click that
            // triggers notifyDataChange.
            if (selectionHandler != null) selectionHandler.didSelectItem(this.itemView, this.data, position, data.getId(), isSelected);
            this.itemView.setOnClickListener(getItemClickListener(this.data, position));
        }

        /**
         * Clicking a usage moves it to this row; clicking it again leaves it there, because only
         * index -1 removes a usage. A banned card shows its caution message instead of taking the
         * usage, so a banned card needs a caution.
         */
        private void onUsageCheckBoxClicked(View clickedView, IPaymentMethodInfo selectData) {
            if (checkRole == UsageCheckRole.READONLY) return;
            if (selectData.isBanned()) {
                DialogHelper.displayInfoDialog(BaseActivity.getInstance(), selectData.getCardCaution().getMessage());
                return;
            }
            Constants.CARD_USAGE cardUsage = (Constants.CARD_USAGE) clickedView.getTag();
            formManager.updateSelectedUsage(cardUsage, getCurrentPosition());
            // Redraws all rows because the usage may have been taken from another row.
            PaymentListCardView.this.notifyDataChange();
            handleAction(selectData, PAYMENT_DATA_CHANGED);
        }

        /**
         * Without a renderer, as with a decorator that isn't a PaymentCardDecorator, the views are
         * left as they are. Tags are compared by identity, which works because usages are enum
         * constants.
         */
        protected void setIsCheckedCardUsage(Constants.CARD_USAGE usage, boolean isChecked) {
            CardUsageSelectedRender usageSelection = getUsageSelector(usage);
            if (usageSelection == null) {
                return;
            }
            for (View selectorView : selectorViews) {
                if (selectorView.getTag() instanceof Constants.CARD_USAGE && selectorView.getTag() == usage) {
                    usageSelection.renderCardSelected(selectorView, isChecked);
                }
            }
        }

        private CardUsageSelectedRender getUsageSelector(Constants.CARD_USAGE usage) {
            return getDecorator() instanceof PaymentCardDecorator ? ((PaymentCardDecorator)getDecorator()).getSettingViewHandler(usage) : null;
        }

        /**
         * Example: if the form holds (true, 25) for this row, the box is checked, the label reads
         * SPLIT RATIO 25% and the field shows 25; with no entry the box is unchecked and the ratio
         * shows 0.
         */
        protected void setSplitFeeInfo() {
            isBindingSplitFee = true;
            if (cbAgreement != null) cbAgreement.setChecked(formManager.getSplitFeeCommited(getCurrentPosition()));
            Integer splitRatio = formManager.getSplitFeeValue(getCurrentPosition());
            setSplitRatioText(lbRatio, splitRatio +"%");
            if (tfRatio != null) tfRatio.setValue(splitRatio + "");
            isBindingSplitFee = false;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        /**
         * An empty field counts as 0, so clearing it stores ratio 0, which isValidate rejects.
         * While setSplitFeeInfo runs, only the label is updated. No action is fired, so
         * PAYMENT_DATA_CHANGED listeners do not hear of ratio edits.
         */
        @Override
        public void afterTextChanged(@NonNull Editable text) {
            String strVal = text.toString();
            if(TextUtils.isEmpty(strVal)) {
                strVal = "0";
            }
            setSplitRatioText(lbRatio, strVal + "%");
            if (!TextUtils.isEmpty(strVal) && !isBindingSplitFee) {
                formManager.updateSplitFeeValue(getCurrentPosition(), Integer.valueOf(strVal));
            }
        }

        /**
         * Clicks on a card that can't be used are ignored unless canPickError is set. id is an
         * Integer, so remove uses the Object overload and drops that id, not the entry at that
         * index. The listener does not call the selection handler itself; the rebind from
         * notifyDataChange does.
         */
        private View.OnClickListener getItemClickListener(IPaymentMethodInfo cardInfo, int index) {
            return v -> {
                if (selectionHandler == null) return;
                if (!canPickError && !cardInfo.canUseCard()) return;
                Integer id = cardInfo.getId();
                if(isSingleSelection) {
                    selectIds = new ArrayList<>();
                    selectIds.add(id);
                }else{
                    if (selectIds.contains(id)) {
                        selectIds.remove(id);
                    } else {
                        selectIds.add(id);
                    }
                }
                PaymentListCardView.this.notifyDataChange();
            };
        }

        private void setSplitRatioText(ODTwoPartTextView label, String value) {
            if (label == null) return;
            label.setLabelText("SPLIT RATIO", value);
            label.setDividerLabel(":", 2);
        }

        /**
         * Set on each bind; getCardType reads data directly.
         */
        private CardType itemCardType;
        /**
         * Picks the ACH decorator for type value 9000 and the ALL decorator otherwise, as
         * getCardTypeOfCard does; data must be bound before this is called.
         */
        @Override
        public CardType getCardType() {
            return data.getCardType() == 9000 ? CardType.ACH : CardType.ALL;
        }
    }

    private interface ISetViewRunnable {
        void onSetupView();
    }

    /**
     * Keeps the edited usage assignment (usage to row position) and split fees (row position to
     * committed flag and ratio), plus copies taken by buildForm that isChanged is measured
     * against.
     */
    public class FormManager {
        private boolean isChanged = false;
        private Map<Constants.CARD_USAGE, Integer> _mapCardUsage = new HashMap<>();
        private Map<Integer, Pair<Boolean, Integer>> _mapSplitFees = new HashMap<>();
        private Map<Constants.CARD_USAGE, Integer> originalCardsUsage;
        private Map<Integer, Pair<Boolean, Integer>> originalSplittFees;

        /**
         * Resets everything, replays each card's stored usages and split value through the update
         * methods, then takes snapshots. The originals are null during the replay, so
         * checkSplitFeeChanged returns false there, and isChanged is reset at the end. A usage
         * listed on several cards ends on the last card that lists it, or is removed if that card
         * is hidden.
         */
        public void buildForm(List<IPaymentMethodInfo> cards) {
            this.isChanged = false;
            _mapCardUsage.clear();
            _mapSplitFees.clear();
            this.originalCardsUsage = null;
            this.originalSplittFees = null;
            int cardIndex;
            for (IPaymentMethodInfo card : cards) {
                if (card.getCardUsages() != null && card.getCardUsages().length > 0) {
                    for (Constants.CARD_USAGE cardUsage : Arrays.asList(card.getCardUsages())) {
                        cardIndex = adapterCards.indexOf(card);
                        updateSelectedUsage(cardUsage, cardIndex);

                        final Pair<Boolean, Integer> splitValue = card.getSplitValue();
                        if (cardUsage == Constants.CARD_USAGE.SPLIT_FEES && splitValue != null) {
                            updateSplitFee(cardIndex, splitValue.first, splitValue.second);
                        }

                    }
                }
            }
            this.originalCardsUsage = new HashMap<>(_mapCardUsage);
            this.originalSplittFees = new HashMap<>(_mapSplitFees);
            this.isChanged = false;
        }

        /**
         * A row with no entry reads as ratio 0 and, below, as not committed.
         */
        public Integer getSplitFeeValue(int itemIndex) {
            return _mapSplitFees.containsKey(itemIndex) ? _mapSplitFees.get(itemIndex).second : 0;
        }

        public boolean getSplitFeeCommited(int itemIndex) {
            return _mapSplitFees.containsKey(itemIndex) ? _mapSplitFees.get(itemIndex).first : false;
        }

        public Pair<Boolean, Integer> getSplitFee(int itemIndex) {
            if (_mapSplitFees.containsKey(itemIndex)) {
                return _mapSplitFees.get(itemIndex);
            }
            return null;
        }

        /**
         * Keeps the committed flag, which defaults to false for a new row.
         */
        public void updateSplitFeeValue(int itemIndex, Integer value) {
            Pair<Boolean, Integer> existSplitFee = _mapSplitFees.get(itemIndex);
            updateSplitFee(itemIndex, existSplitFee != null ? existSplitFee.first : false, value);
        }

        /**
         * Keeps the ratio, which defaults to 0 for a new row.
         */
        public void updateSplitFeeCommit(int itemIndex, Boolean isCommited) {
            Pair<Boolean, Integer> existSplitFee = _mapSplitFees.get(itemIndex);
            updateSplitFee(itemIndex, isCommited, existSplitFee != null ? existSplitFee.second : 0);
        }

        /**
         * Each split fee edit recomputes isChanged against both originals.
         */
        public void updateSplitFee(int itemIndex, boolean isCommited, Integer value) {
            _mapSplitFees.put(itemIndex, new Pair<>(isCommited, value));
            this.isChanged = checkSplitFeeChanged() || !_mapCardUsage.equals(this.originalCardsUsage);
        }

        /**
         * One card per usage: selecting a usage on a card moves it there, and index -1 removes it.
         * isChanged compares the whole usage map with the loaded one and also counts split fee edits.
         */
        public void updateSelectedUsage(Constants.CARD_USAGE cardUsage, int cardIndex) {
            if (cardIndex == -1 && _mapCardUsage.containsKey(cardUsage)) { // unselected
                _mapCardUsage.remove(cardUsage);
            }
            else if (cardIndex != -1){ // selected
                _mapCardUsage.put(cardUsage, cardIndex);
            }
            // checkSplitFeeChanged is consulted only when at least one split fee entry exists.
            this.isChanged = !_mapCardUsage.equals(this.originalCardsUsage) || (!_mapSplitFees.isEmpty() && checkSplitFeeChanged());
        }

        /**
         * Reports a change only while SPLIT_FEES is assigned: when the number of split fee entries
         * differs, when the usage sits on a different row than the first original entry, or when
         * that row's (committed, ratio) pair differs. Example: with original {2: (true, 50)},
         * typing 60 on row 2 gives {2: (true, 60)}, same size and row but a different pair, so the
         * result is true.
         */
        private boolean checkSplitFeeChanged() {
            if (this.originalSplittFees == null || _mapCardUsage == null) {
                return false;
            }
            if (_mapCardUsage.containsKey(Constants.CARD_USAGE.SPLIT_FEES)) {
                if (this.originalSplittFees.size() != _mapSplitFees.size()) return true;
                int selectedSplitFeeIndex = _mapCardUsage.get(Constants.CARD_USAGE.SPLIT_FEES);
                Pair<Boolean, Integer> selectedSplitFee = _mapSplitFees.get(selectedSplitFeeIndex);
                // HashMap key order is not defined, so this is a specific row only when there is
                // one original entry.
                Integer[] originalSplitFeeIndices = this.originalSplittFees.keySet().toArray(new Integer[0]);
                int firstSelectedSplitFeeIndex = originalSplitFeeIndices[0];
                Pair<Boolean, Integer> firstOriginSplitFee = this.originalSplittFees.get(firstSelectedSplitFeeIndex);
                boolean selectedSplitFeeChanged = selectedSplitFeeIndex != firstSelectedSplitFeeIndex;
                if (!selectedSplitFeeChanged) {
                    selectedSplitFeeChanged = !selectedSplitFee.equals(firstOriginSplitFee);
                }
                return selectedSplitFeeChanged;
            }
            return false;
        }

        /**
         * -1 means no row holds the usage, and it never equals a row position.
         */
        public Integer getCardUsageItemPotision(Constants.CARD_USAGE cardUsage) {
            return _mapCardUsage.containsKey(cardUsage) ? _mapCardUsage.get(cardUsage) : -1;
        }

        /**
         * Invalid only when SPLIT_FEES is assigned and its row has no split fee, is not committed,
         * or has ratio 0; for example (true, 0) and (false, 30) both fail.
         */
        public boolean isValidate() {
            // split fee required infos
            if (_mapCardUsage.containsKey(Constants.CARD_USAGE.SPLIT_FEES)) {
                int splitFeeForm = _mapCardUsage.get(Constants.CARD_USAGE.SPLIT_FEES);
                Pair<Boolean, Integer> splitFeeInfo = _mapSplitFees.get(splitFeeForm);
                if (splitFeeInfo == null) return false;
                if (!splitFeeInfo.first || splitFeeInfo.second == 0) return false;
            }
            return true;
        }

        /**
         * Turns row positions into card ids, skipping positions past the end of cards.
         */
        public Map<Constants.CARD_USAGE, Integer> getMapCardUsage(List<ICardInfo> cards) {
            Map<Constants.CARD_USAGE, Integer> usageMap = new HashMap<>();
            Iterator<Map.Entry<Constants.CARD_USAGE, Integer>> cardUsageSet = _mapCardUsage.entrySet().iterator();
            while (cardUsageSet.hasNext()) {
                Map.Entry<Constants.CARD_USAGE, Integer> entry = cardUsageSet.next();
                if (entry.getValue() < cards.size()) {
                    ICardInfo card = cards.get(entry.getValue());
                    usageMap.put(entry.getKey(), card.getId());
                }
            }
            return usageMap;
        }
    }

    /**
     * Shows the bank name and ACH marks instead of expiry and card errors, never offers edit or
     * delete, and hides the settings block only when there is no form (HIDDEN role).
     */
    public static class ACHCardDecorator extends PaymentCardDecorator{
        @Override
        protected void checkNeedVisibleView(CardHolder itemHolder, IPaymentMethodInfo cardInfo) {
            UIHelper.setGoneView(itemHolder.tvExpires, true);
            UIHelper.setGoneView(itemHolder.icAchCard, false);
            UIHelper.setGoneView(itemHolder.lbAchCard, false);

            UIHelper.setGoneView(itemHolder.icAchCard, false);
            UIHelper.setGoneView(itemHolder.tvBankName, false);
            UIHelper.setGoneView(itemHolder.ltCardError, true);
            UIHelper.setGoneView(itemHolder.lblExpired, true);
        }

        @Override
        public void decorateCardItem(ItemHolder cardHolder, IPaymentMethodInfo cardInfo, int index) {
            // super calls this class's checkNeedVisibleView and checkCardEnable overrides, so the
            // bank name is the only extra step.
            super.decorateCardItem(cardHolder, cardInfo, index);
            CardHolder itemHolder = (CardHolder) cardHolder;
            itemHolder.setViewNonNul(itemHolder.tvBankName, () -> itemHolder.tvBankName.setText(cardInfo.getBankName()));
        }

        @Override
        protected void checkCardEnable(CardHolder itemHolder, IPaymentMethodInfo itemData) {
            itemHolder.vContent.setEnabled(itemData.canUseCard());
            UIHelper.setGoneView(itemHolder.ltSettingCard, this.formManager == null);
            UIHelper.setGoneView(itemHolder.lblCardError, true);
        }

        @Override
        protected boolean canUseCardAction(int actionType, IPaymentMethodInfo cardData) {
            return false;
        }
    }

    /**
     * Binds a payment row in this order: visibility, enabled and error state, card icon, edit and
     * delete icons, masked number, name, split fee, then usage checks. formManager is null when
     * the role is HIDDEN, which hides the settings block and skips the usage checks.
     */
    public static class PaymentCardDecorator implements CardDecorator<IPaymentMethodInfo> {

        protected FormManager formManager;
        public void setActionHandler(ICardActionHandler actionHandler) {
            this.actionHandler = actionHandler;
        }
        private ICardActionHandler actionHandler;
        protected ImageLoader imageLoader;

        /**
         * CoreAppService must be set up before any decorator is built, including the ones created
         * in init.
         */
        public PaymentCardDecorator() {
            imageLoader = CoreAppService.getInstance().getImageLoader();
        }
        protected void setFormManager(FormManager formManager) {
            this.formManager = formManager;
        }

        /**
         * The resource id is the fallback for the URL load; when the lookup returns 0, the icon is
         * hidden.
         */
        protected void setIconCardByType(ImageView cardTypeIcon, IPaymentMethodInfo cardInfo) {
            int cardIconId = FinanceUIUtils.getResourceWithCCType(cardInfo.getCardType());
            String cardIconUrl = FinanceUIUtils.getCardTypeIconName(cardInfo.getCardType());
            imageLoader.load(cardTypeIcon, cardIconUrl, cardIconId,null);
            UIHelper.setGoneView(cardTypeIcon, cardIconId == 0);
        }

        protected void checkNeedVisibleView(CardHolder itemHolder, IPaymentMethodInfo cardInfo) {
            UIHelper.setGoneView(itemHolder.ltUpdateInfo, false);
            UIHelper.setGoneView(itemHolder.icAchCard, true);
            UIHelper.setGoneView(itemHolder.lbAchCard, true);
            UIHelper.setGoneView(itemHolder.icnCardType, false);
            UIHelper.setGoneView(itemHolder.tvBankName, true);
        }

        @Override
        public void decorateCardItem(ItemHolder cardHolder, IPaymentMethodInfo itemData, int position) {
            CardHolder itemHolder = (CardHolder) cardHolder;
            checkNeedVisibleView(itemHolder, itemData);
            checkCardEnable(itemHolder, itemData);

            setIconCardByType(itemHolder.icnCardType, itemData);

            boolean canUseCardEditAction = canUseCardAction(PAYMENT_EDIT_CARD, itemData);
            itemHolder.setViewNonNul(itemHolder.icnEdit, () -> {
                itemHolder.icnEdit.setVisibility(canUseCardEditAction ? View.VISIBLE : View.GONE);
                itemHolder.icnEdit.setOnClickListener(getActionHandler(itemData, PAYMENT_EDIT_CARD));
            });

            boolean canUseCardDeleteAction = canUseCardAction(PAYMENT_DELETE_CARD, itemData);
            itemHolder.setViewNonNul(itemHolder.icnDelete, () -> {
                itemHolder.icnDelete.setVisibility(canUseCardDeleteAction ? View.VISIBLE : View.GONE);
                itemHolder.icnDelete.setOnClickListener(getActionHandler(itemData, PAYMENT_DELETE_CARD));
            });
            // Example: last4 4242 shows as **** **** **** 4242.
            itemHolder.tvCardNumber.setText(String.format("%s %s", getCardNumberPrefix(), itemData.getLast4()));
            itemHolder.setViewNonNul(itemHolder.tvAccountName, () -> itemHolder.tvAccountName.setText(itemData.getCardName()));
            // Shows the split fee the form holds for this row on each bind, since holders are
            // reused between rows.
            itemHolder.setSplitFeeInfo();
            setCardUsagesCheckBox(itemHolder, itemData);
        }

        /**
         * Expired cards show the expired label instead of the expiry date; a card with a caution
         * shows its message, and the error block is hidden when that message is empty. The
         * settings block shows only for a card that is neither expired nor cautioned, and only
         * when there is a form.
         */
        protected void checkCardEnable(CardHolder itemHolder, IPaymentMethodInfo itemData) {
            CardCaution cardError = itemData.getCardCaution();
            boolean cardNotError = cardError == null;
            boolean isExpired = itemData.isExpired();
            itemHolder.vContent.setEnabled(itemData.canUseCard());
            UIHelper.setGoneView(itemHolder.tvExpires, isExpired);
            UIHelper.setGoneView(itemHolder.lblExpired, !isExpired);
            UIHelper.setGoneView(itemHolder.ltCardError, cardNotError);

            if (!isExpired) {
                itemHolder.setViewNonNul(itemHolder.tvExpires, () -> {
                    itemHolder.tvExpires.setLabelText("Expires", itemData.getExpText());
                    itemHolder.tvExpires.setDividerLabel(":", 2);
                });
            }

            UIHelper.setGoneView(itemHolder.ltSettingCard, isExpired || !cardNotError || this.formManager == null);
            UIHelper.setGoneView(itemHolder.lblCardError, cardNotError);
            if (!cardNotError) {
                String errorContent = getUnableCardContent(itemData);
                setCardMessage(itemHolder.lblCardError, errorContent);
                UIHelper.setGoneView(itemHolder.ltCardError, TextUtils.isEmpty(errorContent));
            }
        }

        protected String getUnableCardContent(IPaymentMethodInfo itemData) {
            return itemData.getCardCaution().getMessage();
        }

        protected void setCardMessage(TextView textView, String errorMessage) {
            textView.setText(errorMessage);
        }

        /**
         * Checks each supported usage when the form assigns it to this row's position and unchecks
         * it otherwise, which clears any state left from the holder's earlier row.
         */
        private void setCardUsagesCheckBox(CardHolder itemHolder, IPaymentMethodInfo cardInfo) {
            if (this.formManager == null) return;
            for (Constants.CARD_USAGE supportUsage: itemHolder.supportUsages) {
                Integer selectionPosition = formManager.getCardUsageItemPotision(supportUsage);
                itemHolder.setIsCheckedCardUsage(supportUsage, selectionPosition == itemHolder.getCurrentPosition());
            }
        }

        /**
         * Returns null when there is no handler, which clears any click listener on the icon.
         */
        protected View.OnClickListener getActionHandler(IPaymentMethodInfo itemData, int actionId) {
            if (this.actionHandler != null){
                return view -> this.actionHandler.handleAction(itemData, actionId);
            }
            return null;
        }

        protected interface ICardActionHandler {
            void handleAction(IPaymentMethodInfo itemState, int actionId);
        }

        /**
         * Returns a new renderer on each call; subclasses can return another per usage, and
         * returning null makes setIsCheckedCardUsage skip that usage.
         */
        protected CardUsageSelectedRender getSettingViewHandler(Constants.CARD_USAGE usage) {
            return new CardUsageSelectedRender();
        }

        protected boolean canUseCardAction(int actionType, IPaymentMethodInfo cardData) {
            return true;
        }

        protected String getCardNumberPrefix() {
            return "**** **** ****";
        }
    }

    /**
     * Each selector view must contain an icnCb image, whose selected state shows whether the usage
     * is checked.
     */
    public static class CardUsageSelectedRender {
        protected void renderCardSelected(View selectorView, boolean isSelected) {
            ImageView checkedIcon = selectorView.findViewById(R.id.icnCb);
            checkedIcon.setSelected(isSelected);
        }
    }

    /**
     * setUpView runs once when a holder is created; decorateView runs on every bind with the row
     * position and ignores the row data.
     */
    public static abstract class CustomCardDecorator implements CardDecorator<ICardInfo> {
        public void setUpView(View cardView) {

        }
        public void decorateCardItem(ItemHolder cardHolder, ICardInfo itemData, int position) {
            decorateView(cardHolder.itemView, position);
        }
        public abstract void decorateView(View cardView, int position);
    }

    public interface CardDecorator<T extends ICardInfo> {
        void decorateCardItem(ItemHolder cardHolder, T itemData, int position);
    }

    /**
     * Serves both as the filter for shown rows through matchCardType and as the decorator key. ALL
     * keeps the base method and matches every card; CREDIT acts only as a filter, since holders
     * pick ACH or ALL.
     */
    public enum CardType {
        CREDIT() {  // not ACH Card
            @Override
            public boolean matchCardType(IPaymentMethodInfo card) {
                return card.getCardType() != ACH_TYPE_ID;
            }
        },
        ACH() {
            @Override
            public boolean matchCardType(IPaymentMethodInfo card) {
                return card.getCardType() == ACH_TYPE_ID;
            }
        },
        CUSTOMIZED() {
            @Override
            public boolean matchCardType(IPaymentMethodInfo card) {
                return card.getCardType() == CUSTOMIZED_ID;
            }
        },
        ALL(),
        ;

        private static final int ACH_TYPE_ID = 9000;
        private  static final int CUSTOMIZED_ID = 100001;
        CardType() {

        }
        public boolean matchCardType(IPaymentMethodInfo card){
            return true;
        }
    }

    /**
     * Placeholder row for a custom layout; cardType holds its customizeItem key, which is its view
     * type.
     */
    private class CustomizeCard implements ICardInfo {
        private int cardType;
        public CustomizeCard() {
        }
        @Override
        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        @Override
        public int getId() {
            return 0;
        }
    }

    /**
     * EDITABLE allows usage edits, READONLY shows usages but ignores clicks, and HIDDEN withholds
     * the form from decorators, so settings are hidden and getCardsSetting returns null.
     */
    public enum UsageCheckRole {
        EDITABLE, READONLY, HIDDEN;

        public boolean isVisile() {
            return this != HIDDEN;
        }
        public boolean isEditable() {
            return this == EDITABLE;
        }
    }
}
