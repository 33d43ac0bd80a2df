/*
 * Content item kinds; the lower-case names make name() and valueOf() use text such as "voicenote".
 */
package com.elrafen.mainset.model;

public enum ContentItemType {
    mspractice,
    video,
    photo,
    voicenote,
    text,
    sticker,
    scrapbook
}
