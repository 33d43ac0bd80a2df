package com.elrafen.mainset.service.request;

/**
 * Key/value body of option requests.
 */
public class OptionParam extends BaseParam {
}
