package com.elrafen.mainset.service.request;

/**
 * Date range of the scrapbooks to browse.
 */
public class ScrapbookParam extends DateRageParam {
}
