package com.elrafen.mainset.service.request;

/**
 * Key/value body of report requests.
 */
public class ReportParam extends BaseParam {
}
