/*
 * Shows payment verifications as RecyclerView rows, each with source, formatted amount and
 * modified date, and passes Verify or Reject taps to an optional listener. The adapter keeps its
 * own copy of the rows. The constructor list is copied once, appendData adds pages at the end and
 * clear empties it, each notifying the RecyclerView so rows redraw.
 */
package com.elrafen.finance.ui.verification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.PaymentVerificationItemBinding
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.payment.model.PaymentVerification

class PaymentVerificationAdapter(
    paymentVerifications: List<PaymentVerification>,
    val listener: OnPaymentVerificationListener?
) : RecyclerView.Adapter<PaymentVerificationAdapter.ViewHolder>() {

    /**
     * Callbacks for the two row buttons. With a null listener, taps do nothing.
     */
    interface OnPaymentVerificationListener {
        fun onVerifyPayment(payment: PaymentVerification)
        fun onRejectPayment(payment: PaymentVerification)
    }

    /**
     * The adapter's own copy of the rows, so later changes to the constructor list do not reach
     * it.
     */
    private val items = ArrayList<PaymentVerification>()

    init {
        items.addAll(paymentVerifications)
    }

    fun appendData(data: List<PaymentVerification>) {
        // The old size is where new rows start. With 3 rows, appending 2 inserts them at positions
        // 3 and 4.
        val startPosition = items.size
        items.addAll(data)
        notifyItemRangeInserted(startPosition, data.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PaymentVerificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bindData(item)

        holder.itemBinding.apply {
            btnVerify.setOnClickListener {
                // The row is looked up again when tapped, using the position captured when the row
                // was bound.
                listener?.onVerifyPayment(items[position])
            }

            btnReject.setOnClickListener {
                listener?.onRejectPayment(items[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return when {
            items.isEmpty() -> 0
            else -> items.size
        }
    }

    class ViewHolder(val itemBinding: PaymentVerificationItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindData(item: PaymentVerification) {
            itemBinding.apply {
                tvTitle.text = item.source
                tvPrice.text = Utils.formatPOSPrice(item.amount)
                // Shows the date label followed by modifiedDate formatted as MM/dd/yyyy.
                tvTime.text = "${UIHelper.getResourceString(R.string.label_date)}: ${DateTimeUtil.getDisplayedLocalTime(item.modifiedDate, "MM/dd/yyyy")}"
            }
        }
    }
}
