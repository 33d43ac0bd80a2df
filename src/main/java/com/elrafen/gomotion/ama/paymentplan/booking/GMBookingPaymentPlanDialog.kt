/*
 * Shows an appointment's payment plan as a scrollable table in a dialog, with edge arrows that
 * appear while more columns lie off screen. readArguments builds the view model from the parcelled
 * AppointmentDetail, and onCreateView reads its booking name, so the view model must exist before
 * the view is inflated. onViewCreated wires the observer, sets up the table and only then calls
 * loadPaymentPlan, so results always find the adapter ready. Each load resizes the cells and hands
 * the rows to the adapter, while the arrows are added once after the first layout and re-toggled
 * on every column-header scroll.
 */
package com.elrafen.gomotion.ama.paymentplan.booking

import android.os.Bundle
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.gomotion.databinding.GmBookingPaymentPlanDlgBinding
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.ui.adapters.PaymentPlanAdapter

class GMBookingPaymentPlanDialog : BaseDialogFragment() {
	private lateinit var binding: GmBookingPaymentPlanDlgBinding
	private lateinit var paymentPlayViewModel: GMBookingPaymentViewModel
	private lateinit var adapter: PaymentPlanAdapter
	/**
	 * Both indicators stay null until the first global layout, and the safe calls in
	 * setVisibilityHorizontalIndicator skip them until then.
	 */
	var leftHorizontalIndicatorScroll: View? = null
	var rightHorizontalIndicatorScroll: View? = null

	companion object {
		const val KEY_APPOINTMENT_DATA = "KEY_APPOINTMENT_DATA"
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = GmBookingPaymentPlanDlgBinding.inflate(inflater, container, false);
		setTitle(UIHelper.getResourceString(R.string.label_payment_plan).uppercase())
		binding.tvPaymentPlanName.text = paymentPlayViewModel.appointmentDetail.bookingName
		return binding.root;
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		observeViewModel(paymentPlayViewModel)
		setupContentView()

		paymentPlayViewModel.loadPaymentPlan()
	}

	override fun readArguments() {
		super.readArguments()
		// The appointment argument is required: if it is absent, the not-null assertion below
		// throws.
		var appointmentDetail = BundleCompat.getParcelable(arguments, KEY_APPOINTMENT_DATA, AppointmentDetail::class.java)
		paymentPlayViewModel = ViewModelProviders.of(
			this, ParameterViewModelProviderFactory(*arrayOf<Any>(appointmentDetail!!))
		)[GMBookingPaymentViewModel::class.java]
	}

	override fun observeViewModel(viewModel: BaseViewModel?) {
		super.observeViewModel(viewModel)

		paymentPlayViewModel?.run {
			// The cell size is recomputed on each load because it divides by numberColumns as it
			// stands at that moment.
			onPaymentPlansLoaded.observe(this@GMBookingPaymentPlanDialog) {
				adapter.setCellSize(getCellSize().width, getCellSize().height)
				binding.tableView.setRightRowHeaderWidth(if (paymentPlayViewModel.haveRightColumn) getCellSize().width else 0)
				adapter.setListItem(onPaymentPlansLoaded.value)
			}
		}
	}

	/**
	 * Splits the screen width left after the row header evenly across the columns, with integer
	 * division dropping the remainder; for example, a 1080 px screen with a 280 px row header and
	 * 4 columns gives 800 / 4 = 200 px cells.
	 */
	private fun getCellSize(): Size {
		var heightCell = requireContext().resources.getDimensionPixelOffset(R.dimen.default_column_header_height)
		var widthTable = UIHelper.getScreenWidth(context) - binding.tableView.rowHeaderWidth
		var widthCell = widthTable / paymentPlayViewModel.numberColumns
		return Size(widthCell, heightCell)
	}

	private fun setupContentView() {
		binding.tableView.setShowRightRowHeaderRecyclerView(paymentPlayViewModel.haveRightColumn)

		var cellSize = getCellSize()
		binding.tableView.setIgnoreSelectionColors(true)
		adapter = PaymentPlanAdapter(requireContext())
		adapter.setCellSize(cellSize.width, cellSize.height)
		binding.tableView.setAdapter(adapter)

		// The right row header is one cell wide when the plan has a right column, and zero wide
		// otherwise.
		binding.tableView.setRightRowHeaderWidth(if (paymentPlayViewModel.haveRightColumn) cellSize.width else 0)

		binding.tableView.columnHeaderRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				setVisibilityHorizontalIndicator()
			}
		})

		// Adds the left/right scroll indicators once the table has been laid out
		binding.tableView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				// The arrow is a tenth of the row header width; for example, a 280 px header gives
				// a 28 px arrow.
				val widthIndicator = binding.tableView.rowHeaderWidth / 10

				leftHorizontalIndicatorScroll = getHorizontalIndicatorScroll(widthIndicator).apply {
					binding.tableView.addView(this, getHorizontalIndicatorParams(widthIndicator, true))
				}

				rightHorizontalIndicatorScroll = getHorizontalIndicatorScroll(widthIndicator).apply {
					// The arrow is mirrored so that the right indicator points the opposite way to
					// the left one.
					rotationY = 180f
					binding.tableView.addView(this, getHorizontalIndicatorParams(widthIndicator, false))
				}

				setVisibilityHorizontalIndicator()

				// Removing the listener keeps the indicators from being added again on every later
				// layout pass.
				binding.tableView.viewTreeObserver.removeOnGlobalLayoutListener(this)
			}
		})
	}

	/**
	 * Hides the left arrow while the first column is visible, and the right arrow while the last
	 * column is visible.
	 */
	internal fun setVisibilityHorizontalIndicator() {
		val adapter = binding.tableView.columnHeaderRecyclerView.adapter
		val itemCount = adapter?.itemCount ?: 0
		val positionLeft: Int = binding.tableView.columnHeaderLayoutManager.findFirstVisibleItemPosition()
		val positionRight: Int = binding.tableView.columnHeaderLayoutManager.findLastVisibleItemPosition()

		leftHorizontalIndicatorScroll?.visibility = if (positionLeft == 0) View.GONE else View.VISIBLE
		rightHorizontalIndicatorScroll?.visibility =
			if (positionRight == itemCount - 1) View.GONE else View.VISIBLE
	}

	/**
	 * Builds one arrow: the drawable is rotated 90 degrees to point sideways, sized as a square of
	 * widthIndicator, and centred in a frame as tall as the column header.
	 */
	internal fun getHorizontalIndicatorScroll(widthIndicator: Int): View {
		val view: View = LayoutInflater.from(context)
			.inflate(R.layout.payment_plan_horizontal_scroll_indicator, null, false)
		val llButton = view.findViewById<FrameLayout>(R.id.llButton)
		val image = ImageView(context)
		image.setBackgroundResource(R.drawable.arrow_down_white)
		image.rotation = 90f
		val imgParam: LayoutParams = LayoutParams(widthIndicator, widthIndicator)
		imgParam.gravity = Gravity.CENTER
		llButton.addView(image, imgParam)

		val columnHeaderHeight = binding.tableView.columnHeaderHeight;
		val param = LayoutParams(LayoutParams.WRAP_CONTENT, columnHeaderHeight)
		llButton.layoutParams = param

		return view
	}

	/**
	 * The left arrow is placed so that it ends at the row header's edge; for example, 280 - 28
	 * gives a 252 px margin. The right margin is clamped at zero, so with no right column the
	 * margin of 0 - 28 becomes 0.
	 */
	internal fun getHorizontalIndicatorParams(widthIndicator: Int, isLeft: Boolean): LayoutParams {
		val height = binding.tableView.height;
		val params: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, height)

		if (isLeft) {
			params.leftMargin = binding.tableView.rowHeaderWidth - widthIndicator
			params.gravity = Gravity.LEFT
		} else {
			params.rightMargin = (binding.tableView.getRightRowHeaderWidth() - widthIndicator).coerceAtLeast(0)
			params.gravity = Gravity.RIGHT
		}
		return params
	}

	override fun showAsActivity() = true
}
