package com.elrafen.mainset.service.request;

/**
 * Key/value body of meet requests.
 */
public class MeetParam extends BaseParam {
}
