/*
 * Declares the point-of-sale remote service named posService. Comments group its calls into
 * invoice and tax settings, sale carts, orders and product items, payments and order emails,
 * dashboard reports, refunds, session state, processing fees and product properties. Each argument
 * is named through @Param. Many calls use the Error annotation to pair BaseException with an HTTP
 * status, mostly HTTP_BAD_REQUEST. Most calls that change a cart return the resulting SaleCart, so
 * the caller gets a cart back after each change.
 */
package com.elrafen.pos.service;

import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.payment.service.model.PaymentProcessingResult;
import com.elrafen.pos.model.BasePosDataModel;
import com.elrafen.pos.model.Commons;
import com.elrafen.pos.model.EmailAddress;
import com.elrafen.pos.model.PosProcessFeeResult;
import com.elrafen.pos.model.PosSessionStatus;
import com.elrafen.pos.model.ProductItem;
import com.elrafen.pos.model.RecipientEmail;
import com.elrafen.pos.model.RefundOrderSummaryInfo;
import com.elrafen.pos.model.RefundResultOrderDetail;
import com.elrafen.pos.model.RefundSaleOrderItem;
import com.elrafen.pos.model.SaleCart;
import com.elrafen.pos.model.SaleCartItem;
import com.elrafen.pos.model.SaleOrderDetail;
import com.elrafen.pos.model.TeamStoreLocation;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.List;
import java.util.Map;

@ApiService(name = "posService")
public interface IPosService {
    /**
     * Returns a java.util.Date, but updateSaleOrderInvoiceDueDate below takes its due date as a
     * String, so a caller passing this value on has to format it first.
     */
    Date getDefaultInvoiceDueDate();

    /**
     * The rate is a primitive double; it is read here and written through updateTaxRate at the end
     * of the interface.
     */
    double getTaxRate();

    /**
     * Returns a boxed Boolean rather than a boolean, so the reply type allows null as well as true
     * and false.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    Boolean updateSaleOrderInvoiceDueDate(@Param("id") long orderId,
                                          @Param("dueDate") String dueDateString);

    //Cart Items
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    SaleCart getSaleCart(@Param("id") long id);

    /**
     * Takes the same single id and returns the same SaleCart type as getSaleCart and
     * updateInfoAndGetSaleCart; this interface tells the three apart only by name.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    SaleCart getSimpleSaleCart(@Param("id") long id);

    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    SaleCart updateInfoAndGetSaleCart(@Param("id") long id);

    /**
     * Returns nothing; every other call in the cart group returns a SaleCart.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    void deleteSaleCart(@Param("id") long id);

    /**
     * Takes only the id, with no cart id, yet returns a whole SaleCart.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    SaleCart deleteSaleCartItem(@Param("id") long id);

    /**
     * The quantity is a long here, matching the Long values in the map of
     * bulkUpdateSaleCartItemQuantities.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    SaleCart updateSaleCartItemQuantity(@Param("id") long id, @Param("quantity") long quantity);

    /**
     * The discount is a double, so fractional values are allowed; this interface does not say
     * whether it is an amount or a percentage.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    SaleCart updateSaleCartDiscount(@Param("id") long id, @Param("discount") double discount);

    /**
     * Needs a store location id beside the cart id and the item; it is a primitive long, so it
     * cannot be left null.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    SaleCart addItemToCart(@Param("cartId") long cartId,
                           @Param("saleItem") SaleCartItem pItem,
                           @Param("storeLocationId") long storeLocationId);

    /**
     * Takes only a map from Long to Long and no cart id, yet returns a single SaleCart.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    SaleCart bulkUpdateSaleCartItemQuantities(@Param("itemQuantityMap") Map<Long, Long> itemQuantityMap);

    //Orders
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_FORBIDDEN)
    List<SaleOrderDetail> getSaleOrdersByIds(@Param("ids") long[] ids);

    /**
     * From here to bulkCloneProductItems, none of the product item calls declares an Error
     * annotation, and only getProductItemsByIds returns a value.
     */
    void updateProductItem(@Param("item") ProductItem productItem);

    /**
     * storeLocationId is a boxed Long here, so it may be null, unlike the primitive long in
     * addItemToCart.
     */
    List<ProductItem> getProductItemsByIds(@Param("ids") List<Long> ids,
                                           @Param("storeLocationId") Long storeLocationId);

    void bulkUpdateProductItems(@Param("items") List<ProductItem> items);

    void markAsProductItemsDeleted(@Param("ids") List<Long> ids);

    void markAsProductItemsUnpublished(@Param("ids") List<Long> ids);

    void markAsProductItemsPublished(@Param("ids") List<Long> ids);

    void bulkCloneProductItems(@Param("ids") List<Long> ids);

    /**
     * Takes eight arguments: the cart id, a payment method string, an account id, four guest
     * contact strings, and an open paymentInfo map whose keys this interface does not fix.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    PaymentProcessingResult processPayment(@Param("saleCartId") long saleCartId,
                                           @Param("paymentMethod") String paymentMethod,
                                           @Param("accountId") long accountId,
                                           @Param("guestFirstName") String guestFirstName,
                                           @Param("guestLastName") String guestLastName,
                                           @Param("guestEmail") String guestEmail,
                                           @Param("guestPhone") String guestPhone,
                                           @Param("paymentInfo") Map<String, Object> paymentInfo);

    /**
     * Sends one order to an array of EmailAddress; sendOrdersViaEmail sends several orders to
     * RecipientEmail entries. Both take the same two attachment flags.
     */
    void sendOrderEmail(@Param("orderId") long orderId,
                        @Param("emailAddresses") EmailAddress[] emailAddresses,
                        @Param("withPdfAttachment") boolean withPdfAttachment,
                        @Param("withExcelAttachment") boolean withExcelAttachment);

    void sendOrdersViaEmail(@Param("orderIds") long[] orderIds,
                            @Param("userRecipients") RecipientEmail[] userRecipients,
                            @Param("withPdfAttachment") boolean withPdfAttachment,
                            @Param("withExcelAttachment") boolean withExcelAttachment);

    //Dashboard
    <T> PaginatedResponse<T> getDashboardGrossSales(@Param("filter") Map<String, Object> filter);

    <T> PaginatedResponse<T> getDashboardTopSales(@Param("filter") Map<String, Object> filter);

    <T> PaginatedResponse<T> getDashboardLocationSales(@Param("filter") Map<String, Object> filter);

    <T> PaginatedResponse<T> getDashboardPaymentMethods(@Param("filter") Map<String, Object> filter);

    <T> PaginatedResponse<T> getDashboardRecentSales(@Param("filter") Map<String, Object> filter);

    /**
     * The TeamStoreLocation argument is sent under the parameter name type.
     */
    void updateTeamStoreLocation(@Param("type") TeamStoreLocation obj);

    // Refund
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    RefundOrderSummaryInfo calculateAndGetRefundSaleOrderSummary(@Param("orderId") long orderId,
                                                                 @Param("items") RefundSaleOrderItem[] items,
                                                                 @Param("options") RefundInfo options);

    /**
     * Takes the same orderId, items and options as calculateAndGetRefundSaleOrderSummary, so one
     * set of inputs serves both calls. It returns a RefundResultOrderDetail and declares no Error
     * annotation.
     */
    RefundResultOrderDetail processRefundSaleOrder(@Param("orderId") long orderId,
                                                   @Param("items") RefundSaleOrderItem[] items,
                                                   @Param("options") RefundInfo options);

    // region Session
    PosSessionStatus getPosSessionStatus();

    /**
     * The id is a boxed Long, so null can be passed.
     */
    void updateSessionLastStoreLocation(@Param("id") Long id);
    // endregion

    // region Surcharge
    PosProcessFeeResult calculateSaleCartProcessingFee(@Param("accountId") Long accountId,
                                                       @Param("id") long id,
                                                       @Param("paymentMethod") String method);
    // endregion

    // region Product properties
    void updateProductPropertyValues(@Param("type") Commons.ProductPropertyType type,
                                     @Param("items") List<? extends BasePosDataModel> items);

    /**
     * Like every product-property call, this takes a Commons.ProductPropertyType first, so each
     * call works on a single property type.
     */
    void updateProductPropertyOrders(@Param("type") Commons.ProductPropertyType type,
                                     @Param("ids") List<Long> ids);

    /**
     * Returns the values as one String, not as a list of models like the one
     * updateProductPropertyValues takes.
     */
    String getProductPropertyValues(@Param("type") Commons.ProductPropertyType type);

    /**
     * The id is a primitive long, so one value of the given type is addressed per call.
     */
    void deleteProductPropertyValue(@Param("type") Commons.ProductPropertyType type,
                                    @Param("id") long id);
    // endregion

    void updateTaxRate(@Param("tax") double value);
}
