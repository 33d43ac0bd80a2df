/*
 * Declares authenticated JSON POST calls rooted at api for billing data: client module data, data
 * view specifications and account invoice lists. Each method repeats @AuthenticatedApi even though
 * the interface already carries it. Each method sends its parameter object as the whole request
 * body.
 */
package com.elrafen.sestudio.services;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.BaseParam;
import com.elrafen.sestudio.entities.RemoteFillterModuleData;
import com.elrafen.sestudio.entities.SEAccountBalance;
import com.elrafen.sestudio.services.models.BillingFilterParam;

import java.util.List;

@Api(uri = "api")
@AuthenticatedApi
public interface ISEBiilingServices {
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, uri = "coreService/loadClientModuleData/")
    @RequestContentType(contentType = ContentType.JSON)
    RemoteFillterModuleData loadBISModuleData(@Param(name = "", postBody = true) BaseParam params);

    /**
     * Gets the getSpecification reply parsed into a DataTableViewSpecification.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, uri = "dataViewService/getSpecification")
    @RequestContentType(contentType = ContentType.JSON)
    DataTableViewSpecification loadSpecification(
            @Param(name = "", postBody = true) BaseParam param);

    /**
     * Posts to the same getSpecification endpoint as loadSpecification but returns the reply as a
     * raw String, leaving any parsing to the caller.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, uri = "dataViewService/getSpecification")
    @RequestContentType(contentType = ContentType.JSON)
    String loadClassBillingFilterItems(@Param(name = "", postBody = true) BaseParam param);

    /**
     * traced = true is set only on the two ibisService calls; this one returns a plain list with
     * no paging data.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, uri = "ibisService/listAccountInvoices", traced = true)
    @RequestContentType(contentType = ContentType.JSON)
    List<SEAccountBalance> loadAccountInvoicesData(@Param(name = "", postBody = true) BillingFilterParam params);


    /**
     * Takes the same BillingFilterParam as loadAccountInvoicesData but wraps the results in a
     * PaginatedResponse, so paging data comes back with them.
     */
    @AuthenticatedApi
    @EndPoint(method = ApiMethod.POST, uri = "ibisService/listAccountInvoiceItems", traced = true)
    @RequestContentType(contentType = ContentType.JSON)
    PaginatedResponse<SEAccountBalance> listAccountInvoiceItems(@Param(name = "", postBody = true) BillingFilterParam params);
}
