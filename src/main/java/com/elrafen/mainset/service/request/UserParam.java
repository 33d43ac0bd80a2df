package com.elrafen.mainset.service.request;

/**
 * Key/value body of user and account requests.
 */
public class UserParam extends BaseParam {
}
