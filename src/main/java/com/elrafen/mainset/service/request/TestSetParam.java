package com.elrafen.mainset.service.request;

/**
 * Key/value body of test set requests.
 */
public class TestSetParam extends BaseParam {
}
