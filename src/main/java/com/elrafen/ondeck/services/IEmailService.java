/*
 * Declares calls on the emailService remote service: sending login instructions to account ids,
 * and sending a message as a multipart form.
 */
package com.elrafen.ondeck.services;

import com.google.gson.JsonObject;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.MultipartBinaryData;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.RequestContentType;

import java.util.List;

@ApiService(name="emailService")
public interface IEmailService {
	String sendLoginInstructionsToAccounts(@Param("accountIds") Long[] accountIds);
	
	/**
	 * This method uses the fully qualified mainset Param, which has name, postBody and split,
	 * rather than the imported dataviews Param. The attachments list has an empty name with split
	 * set.
	 */
	@RequestContentType(contentType=ContentType.FORM_MULTIPART)
	void sendMessage(@com.elrafen.mainset.remoting.base.Param(name="transportation", postBody=true) String transportation, 
					 @com.elrafen.mainset.remoting.base.Param(name="dataType", postBody=true) String dataType,
					 @com.elrafen.mainset.remoting.base.Param(name="ids", postBody=true) List<Integer> ids, 
					 @com.elrafen.mainset.remoting.base.Param(name="message", postBody=true) JsonObject message, 
					 @com.elrafen.mainset.remoting.base.Param(name="", postBody=true, split=true) List<MultipartBinaryData> attachments);
}
