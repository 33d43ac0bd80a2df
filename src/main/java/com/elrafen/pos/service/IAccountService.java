/*
 * Declares the remote account service named accountService, whose one call searches team accounts
 * by a term and returns a PaginatedResponse of EmailAddress, limited by limit and skipping the
 * account ids in excludedAccountIds.
 */
package com.elrafen.pos.service;

import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.pos.model.EmailAddress;

import java.util.Set;

@ApiService(name = "accountService")
public interface IAccountService {
    PaginatedResponse<EmailAddress> searchTeamAccountsByTerm(@Param("term") String term,
                                                             @Param("limit") int limit,
                                                             @Param("excludedAccountIds") Set<Long> excludedAccountIds);

}
