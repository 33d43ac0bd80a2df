package com.elrafen.mainset.service.request;

/**
 * A page of swimmers.
 */
public class SwimmerBrowseParam extends PagingParam {
}
