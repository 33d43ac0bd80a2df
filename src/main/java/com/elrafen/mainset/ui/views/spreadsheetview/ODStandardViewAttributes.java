/*
 * Supplies per-table configuration for a spreadsheet-style data view as maps keyed by field name:
 * layout per field, cell widths, key replacement lists, titles, row height and cell decorators.
 * The base class returns null or 0 from every hook, so a subclass overrides only what it needs.
 * The order subclasses build decorators as lambdas that restyle an already inflated cell view,
 * reading the row model and, for the order cell, the enableColumns list to choose which sub-text
 * to show. OrderListAttribute builds its decorator map once in the constructor, while
 * OrderViewAttributes builds a fresh map on each call.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.dataviewdecorations.DataViewDecoration;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.model.dataview.SalesOrderDataView;
import com.elrafen.pos.widget.PosUIUtils;

import java.util.List;
import java.util.Map;

/**
 * Every hook returns null (for maps) or 0 (for row height) unless a subclass overrides it, and the
 * context given to the constructor is kept for the object's lifetime.
 */
public abstract class ODStandardViewAttributes {
	private Context context;
	public Context getContext() {
		return context;
	}
	public Map<String, Integer> getCellWidths() {
		return null;
	}

	public Map<String, String[]> replaceKeys() {
		return null;
	}

	public Map<String, String> titleForFields() {
		return null;
	}

	public Map<String, Integer> viewForFields() {
		return null;
	}

	/**
	 * The base ignores rowFreezeCount and reports no height.
	 */
	public int getRowHeight(int rowFreezeCount) {
		return 0;
	}
	public Map<String, DataViewDecoration.CellDecorator> getCellDecorators() {
		return null;
	}

	public ODStandardViewAttributes(Context context) {
		this.context = context;
	}

	/**
	 * Pairs a caller-supplied decorator with the synthetic key "this.item.decorate", and adds
	 * fixed price and sub-text decorators for the order columns.
	 */
	public static class OrderListAttribute extends ODStandardViewAttributes {
		private Map decoratorMap;

		@Override
		public Map<String, String[]> replaceKeys() {
			// The synthetic key is replaced by the single field orderNumber, which is the same key
			// the constructor binds listDecorator to.
			Map replaceKeys = new ArrayMap();
			replaceKeys.put("this.item.decorate", new String[] {"orderNumber"});
			return replaceKeys;
		}

		public OrderListAttribute(Context context, DataViewDecoration.CellDecorator listDecorator) {
			super(context);
			// The map is built once here and returned as-is by getCellDecorators, so every call
			// shares this instance.
			Map<String, DataViewDecoration.CellDecorator> map = new ArrayMap<>();
			map.put("this.item.decorate", listDecorator);
			// The order total is formatted as a price, and the four secondary fields below are
			// hidden whenever their value is empty.
			map.put(OrderViewAttributes.COLUMN_ORDERTOTAL, OrderViewAttributes.getPriceDecorator());
			map.put(OrderViewAttributes.FIELDS_ORDER_COLUM_PAYMENTMETHOD, OrderViewAttributes.getSubtextDecorator());
			map.put(OrderViewAttributes.FIELDS_ORDER_COLUM_PURCHASEDDATE, OrderViewAttributes.getSubtextDecorator());
			map.put(OrderViewAttributes.FIELDS_ORDER_COLUM_CREATEBYNAME, OrderViewAttributes.getSubtextDecorator());
			map.put(OrderViewAttributes.FIELDS_ORDER_COLUM_LOCATION, OrderViewAttributes.getSubtextDecorator());
			decoratorMap = map;
		}

		@Override
		public Map<String, DataViewDecoration.CellDecorator> getCellDecorators() {
			return decoratorMap;
		}
	}

	public static class OrderViewAttributes extends ODStandardViewAttributes {
		public static final String COLUMN_ACCOUNT = "accountName";
		public static final String COLUMN_ORDERNUMBER = "orderNumber";
		public static final String COLUMN_ORDERTOTAL = "totalOrder";
		public static final String FIELDS_ORDER_COLUM_PURCHASEDDATE = "purchasedDate";
		public static final String FIELDS_ORDER_COLUM_PAYMENTMETHOD = "paymentMethodDescription";
		public static final String FIELDS_ORDER_COLUM_CREATEBYNAME = "createdByAccountName";
		public static final String FIELDS_ORDER_COLUM_LOCATION = "locationName";
		public static final String COLUMN_SALESTAX = "salesTax";
		/**
		 * Must be set before the order-cell decorator runs on a SalesOrderDataView row, because
		 * that lambda calls contains on it.
		 */
		public List<String> enableColumns;
		public OrderViewAttributes(Context context) {
			super(context);
		}
		@Override
		public Map<String, Integer> viewForFields() {
			Map<String, Integer> viewForFields = new ArrayMap<>();
			// The order number is drawn with a custom layout, and getOrderCellDecorator looks up
			// viewOrder, viewAccount, tvPaymentMethod and tvSubdescription inside it.
			viewForFields.put("orderNumber", R.layout.pos_sheet_order_data_item);
			return viewForFields;
		}

		@Override
		public Map<String, Integer> getCellWidths() {
			Map<String, Integer> mapWidths = new ArrayMap<>();
			// 180 dp is converted to pixels for the current screen, and WRAP_CONTENT is the
			// layout-params sentinel, not a pixel count.
			mapWidths.put("orderNumber", (int)UIHelper.dpToPixel(180));
			mapWidths.put("orderTotal", ViewGroup.LayoutParams.WRAP_CONTENT);
			return mapWidths;
		}

		@Override
		public Map<String, String[]> replaceKeys() {
			Map replaceKeys = new ArrayMap();
			// The composite orderNumber cell draws on these fields besides its own.
			replaceKeys.put("orderNumber", new String[] {"orderNumber", COLUMN_ACCOUNT,
					FIELDS_ORDER_COLUM_PURCHASEDDATE, FIELDS_ORDER_COLUM_PAYMENTMETHOD,
					FIELDS_ORDER_COLUM_PURCHASEDDATE, FIELDS_ORDER_COLUM_CREATEBYNAME});
			return replaceKeys;
		}

		@Override
		public int getRowHeight(int rowFreezeCount) {
			// With 0 frozen rows this gives 40 dp, and with any other count 80 dp, which is then
			// converted to pixels.
			int mainRowHeight = rowFreezeCount == 0 ? 40 : 80;
			return (int)UIHelper.dpToPixel(mainRowHeight);
		}

		@Override
		public Map<String, DataViewDecoration.CellDecorator> getCellDecorators() {
			Map<String, DataViewDecoration.CellDecorator> decoratorMap = new ArrayMap<>();
			decoratorMap.put("orderNumber", getOrderCellDecorator());
			decoratorMap.put(COLUMN_ORDERTOTAL, getPriceDecorator());
			decoratorMap.put(COLUMN_SALESTAX, getPriceDecorator());
			return decoratorMap;
		}

		private DataViewDecoration.CellDecorator getOrderCellDecorator() {
			return (view, rowModel, section, cellIndex, totalFreeze) -> {
				// The plain tag and the keyed tag under tag_dv_view_render are separate slots on
				// an Android View, so the second call does not overwrite the first.
				view.setTag("orderNumberTitle");
				view.setTag(R.id.tag_dv_view_render, "dv_renderer");
				View tvOrderNumber = view.findViewById(R.id.viewOrder);
				ODTextView tvLeftNumberOrder = (ODTextView)tvOrderNumber.findViewById(R.id.tvLeft);
				tvLeftNumberOrder.setTextColor(UIHelper.getResourceColor(R.color.blue_ocean));
				tvLeftNumberOrder.setBold();
				TextView returnRight = (TextView)tvOrderNumber.findViewById(R.id.tvRight);
				PosUIUtils.formatRefundedMakerView(returnRight);

				View tvAccount = view.findViewById(R.id.viewAccount);
				ODTextView tvLeftAccountName = (ODTextView)tvAccount.findViewById(R.id.tvLeft);
				tvLeftAccountName.setTextColor(UIHelper.getResourceColor(R.color.black));
				PosUIUtils.formatGuestMakerView((TextView)tvAccount.findViewById(R.id.tvRight));
				// Each text view is tagged with the field it shows, so code reading
				// R.id.tag_field_name can map the view back to its field.
				tvLeftNumberOrder.setTag(R.id.tag_field_name, COLUMN_ORDERNUMBER);
				tvLeftAccountName.setTag(R.id.tag_field_name, COLUMN_ACCOUNT);
				view.findViewById(R.id.tvPaymentMethod).setTag(R.id.tag_field_name, FIELDS_ORDER_COLUM_PAYMENTMETHOD);

				// The refund and guest markers and the sub-description are only updated for
				// SalesOrderDataView rows, and other row models leave them as inflated.
				if (rowModel instanceof SalesOrderDataView) {
					SalesOrderDataView salesOrderDataView = (SalesOrderDataView)rowModel;
					tvAccount.findViewById(R.id.tvRight).setVisibility(salesOrderDataView.isGuest() ? View.VISIBLE : View.GONE);
					tvOrderNumber.findViewById(R.id.tvRight).setVisibility(salesOrderDataView.isHasReturned() ? View.VISIBLE : View.GONE);
					// A disabled column contributes an empty string instead of its value.
					String purchasedDate = enableColumns.contains(FIELDS_ORDER_COLUM_PURCHASEDDATE)? (String)salesOrderDataView.getFieldDataBy(FIELDS_ORDER_COLUM_PURCHASEDDATE): "";
					String createdBy = enableColumns.contains(FIELDS_ORDER_COLUM_CREATEBYNAME)? (String)salesOrderDataView.getFieldDataBy(FIELDS_ORDER_COLUM_CREATEBYNAME): "";
					// With date "D" and creator "N" this gives "D by N"; with no creator it gives
					// "D"; with both empty it gives "", and the line below is then hidden.
					String createDateAccount = purchasedDate + (TextUtils.isEmpty(createdBy)?"":" by ") + createdBy;
					ODTextView tvSubDescription = view.findViewById(R.id.tvSubdescription);
					tvSubDescription.setText(createDateAccount);
					tvSubDescription.setVisibility(TextUtils.isEmpty(createDateAccount)?View.GONE:View.VISIBLE);
				}
			};
		}

		/**
		 * Skipped for frozen cells. Otherwise the text is reparsed with a comma accepted as the
		 * decimal mark, so "12,5" becomes 12.5 and is then passed to formatPOSPrice.
		 */
		protected static DataViewDecoration.CellDecorator getPriceDecorator() {
			return (view, rowModel, section, cellIndex, totalFreeze) -> {
				if (totalFreeze)
					return;
				if (view instanceof TextView) {
					TextView tvPrice = ((TextView) view);
					String newValue = (String) tvPrice.getText();
					try {
						float value = Float.parseFloat(newValue.replace(',', '.'));
						// If parsing fails, the caught NumberFormatException leaves newValue as
						// the original text, which is written back unchanged.
						newValue = Utils.formatPOSPrice(value);
					}catch (NumberFormatException e) {
					}
					tvPrice.setText(newValue);
				}
			};
		}

		/**
		 * Shows the view only when the item is a non-empty String, and hides it for empty strings
		 * and for any other type.
		 */
		protected static DataViewDecoration.CellDecorator getSubtextDecorator() {
			return (view, item, section, cellIndex, totalFreeze) -> {
				if (item instanceof String) {
					String stringValue = (String)item;
					view.setVisibility(TextUtils.isEmpty(stringValue)? View.GONE : View.VISIBLE);
				} else view.setVisibility(View.GONE);
			};
		}
	}
}
