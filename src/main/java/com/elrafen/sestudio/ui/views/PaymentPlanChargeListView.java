/*
 * A recycler list of payment plan charges, where each row shows a charge date and price on a
 * background the model chooses. setChargeHeight must be called before rows are bound, because
 * setupListItem gives every row that height less its margins. The tinyGap margin is applied on all
 * four sides. Until setChargeHeight is called, the height and margin stay 0.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.gomotion.R;
import com.elrafen.sestudio.entities.PaymentPlanCellModel;
import com.vn.daltenor.widget.ModernListView;

public class PaymentPlanChargeListView extends ModernListView<PaymentPlanCellModel.PaymentPlanChargeModel> {

    private int chargeHeight;
    private int margin;

    @Override
    protected PaymentPlanChargeListView.ViewHolder getListItemHolder(int viewType) {
        // Inflated without a parent, and setupListItem replaces the layout params on every bind.
        return new PaymentPlanChargeListView.ViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.payment_plan_charge_item, null));
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, PaymentPlanCellModel.PaymentPlanChargeModel chargeModel) {
        PaymentPlanChargeListView.ViewHolder chargeHolder = (PaymentPlanChargeListView.ViewHolder) holder;
        chargeHolder.bindData(chargeModel);

        // Every row gets the same fixed height from setChargeHeight, whatever the content of the
        // charge.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, chargeHeight);
        lp.setMargins(margin, margin, margin, margin);
        holder.itemView.setLayoutParams(lp);
    }

    public PaymentPlanChargeListView(Context context) {
        super(context);
    }

    public PaymentPlanChargeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentPlanChargeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChargeHeight(int chargeHeight) {
        // The margin is read here, so it stays 0 until this method is called.
        margin = getContext().getResources().getDimensionPixelOffset(R.dimen.tinyGap);
        // Twice the margin is taken off so that each row plus its top and bottom margins fills the
        // given height. With 100 px and a 4 px tinyGap, rows are 92 px tall.
        this.chargeHeight = chargeHeight - 2 * margin;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView price;
        private View container;

        public ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            price = view.findViewById(R.id.price);
            container = view.findViewById(R.id.container);
        }

        public void bindData(PaymentPlanCellModel.PaymentPlanChargeModel chargeModel) {
            container.setBackgroundResource(chargeModel.getColorBg());
            // The date row is hidden when the charge has no date text, so only the price shows.
            time.setVisibility(TextUtils.isEmpty(chargeModel.getStringChargeDate()) ? View.GONE : View.VISIBLE);
            time.setText(chargeModel.getStringChargeDate());
            price.setText(chargeModel.getStringChargePrice());
        }
    }
}
