/*
 * Shows a paged list of payment verifications and lets the user authenticate or reject each one.
 * onCreateView inflates the binding and sets up the list, and onViewCreated asks the view model
 * for the first page. LiveData observers then swap in a new adapter for each full load, append
 * items for each load-more page and toggle the spinner. Tapping verify opens an authentication
 * activity, and its result reloads the list and shows a dialog. The verificationViewModel getter
 * casts financeBaseViewModel, so initViewModel must have stored a PaymentVerificationViewModel
 * before it is read.
 */
package com.elrafen.finance.ui.verification

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.stripe.android.Stripe
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.PaymentVerificationFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.finance.fragment.FinanceBaseFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.model.PaymentVerification
import com.vn.daltenor.commons.UIUtil

class PaymentVerificationFragment : FinanceBaseFragment(),
    PaymentVerificationAdapter.OnPaymentVerificationListener {
    private lateinit var binding: PaymentVerificationFmBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = PaymentVerificationFmBinding.inflate(inflater, container, false)
        // Runs only after binding is assigned, because it reads binding.rcvList, and reading the
        // lateinit binding earlier would throw.
        initUIControls(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Results of this first load arrive through the onPaymentVerificationListLoaded observer,
        // not as a return value.
        verificationViewModel.loadPaymentVerification()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)

        binding.rcvList.setHasFixedSize(true)
        binding.rcvList.layoutManager = LinearLayoutManager(context)
        binding.rcvList.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Paging stops once the view model reports no further pages, so scrolling then
                // triggers no requests.
                if (verificationViewModel.getCanLoadMore()) {
                    val layoutManager =
                        binding.rcvList.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    // Request the next page when the second-to-last item becomes fully visible
                    if (lastVisibleItemPosition == (binding.rcvList.adapter?.itemCount ?: 0) - 2) {
                        verificationViewModel.loadMorePaymentVerification()
                    }
                }
            }
        })
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        verificationViewModel.onPaymentVerificationListLoaded.observe(
            viewLifecycleOwner,
            { paymentVerificationList ->
                binding.rcvList.adapter = PaymentVerificationAdapter(paymentVerificationList, this)

                // An empty result hides the list and shows lblNoResultsFound in its place.
                if (paymentVerificationList.isEmpty()) {
                    binding.rcvList.visibility = View.GONE
                    binding.lblNoResultsFound.visibility = View.VISIBLE
                } else {
                    binding.rcvList.visibility = View.VISIBLE
                    binding.lblNoResultsFound.visibility = View.GONE
                }
            })
        verificationViewModel.onLoadingMore.observe(
            viewLifecycleOwner,
            { isLoadingMore ->
                binding.prgLoadMore.visibility =
                    if (isLoadingMore) View.VISIBLE else View.GONE
            })
        verificationViewModel.onPaymentVerificationLoadMoreLoaded.observe(
            viewLifecycleOwner,
            { paymentVerificationList ->
                (binding.rcvList.adapter as? PaymentVerificationAdapter)?.appendData(
                    paymentVerificationList ?: emptyList()
                )
            })
    }

    override fun initViewModel(accountId: Long, stripe: Stripe?) {
        // Both branches produce a PaymentVerificationViewModel, and the Stripe instance is passed
        // to the factory only when one is available.
        financeBaseViewModel = if (stripe != null) {
            ViewModelProviders.of(
                this,
                ParameterViewModelProviderFactory(accountId, stripe)
            ).get(PaymentVerificationViewModel::class.java)
        } else {
            ViewModelProviders.of(
                this,
                ParameterViewModelProviderFactory(accountId)
            ).get(PaymentVerificationViewModel::class.java)
        }
    }

    /**
     * The cast is repeated on every access and throws ClassCastException if financeBaseViewModel
     * holds another type.
     */
    private val verificationViewModel: PaymentVerificationViewModel
        get() = financeBaseViewModel as PaymentVerificationViewModel

    /**
     * The launcher is registered as a property initializer so registration happens during
     * construction. The Activity Result API rejects registration once the fragment is past
     * CREATED.
     */
    private val paymentVerificationLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing extra or a non-HashMap value ends handling silently, with no reload
                // and no dialog.
                val authenticationResult = IntentCompat.getSerializableExtra(
                    result.data,
                    "PARAM_RESULT_MAP",
                    HashMap::class.java
                ) as? HashMap<*, *> ?: return@registerForActivityResult
                // A map without a status shows a generic error and skips the reload.
                if (authenticationResult[PaymentVerificationUtils.PARAM_STATUS] == null) {
                    showError("Payment verification failed!")
                    return@registerForActivityResult
                }
                // The list reloads for both success and failure, before either dialog appears.
                verificationViewModel.loadPaymentVerification()
                // Only the String "true" counts as success. Any other status shows the error
                // dialog with the map's error message.
                if (authenticationResult[PaymentVerificationUtils.PARAM_STATUS] == "true") {
                    GuiUtil.showInfoDialog(
                        requireContext(),
                        UIHelper.getResourceString(R.string.payment_verification_authenticated_title),
                        UIHelper.getResourceString(R.string.payment_verification_authenticated),
                        null
                    )
                } else {
                    GuiUtil.showErrorDialog(
                        requireContext(),
                        authenticationResult[PaymentVerificationUtils.PARAM_ERROR_MESSAGE] as String?,
                        null
                    )
                }
            }
        }

    override fun onVerifyPayment(paymentVerification: PaymentVerification) {
        // The item's paymentVerificationLink is handed to the authentication screen, and its
        // outcome is handled in paymentVerificationLauncher.
        val intent = PaymentVerificationAuthenticationActivity.createIntent(
            requireContext(),
            null,
            paymentVerification.paymentVerificationLink
        )
        paymentVerificationLauncher.launch(intent)
    }

    override fun onRejectPayment(paymentVerification: PaymentVerification) {
        // Rejection is confirmed first, with the item's source formatted into the question text.
        UIUtil.askAndExecute(requireContext(),
            UIHelper.getResourceString(R.string.label_reject_payment),
            String.format(
                UIHelper.getResourceString(R.string.payment_verification_reject_question_format),
                paymentVerification.source
            ),
            UIHelper.getResourceString(R.string.label_reject).uppercase(),
            UIHelper.getResourceString(R.string.label_cancel),
            {
                // This runs only when the user confirms. It passes the transactionId and the
                // localized reject label to the view model.
                verificationViewModel.rejectPaymentVerification(
                    paymentVerification.transactionId,
                    UIHelper.getResourceString(R.string.label_reject)
                )
            },
            null
        )
    }
}
