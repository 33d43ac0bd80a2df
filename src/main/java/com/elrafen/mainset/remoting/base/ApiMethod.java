/*
 * The four HTTP methods an endpoint can name; EndPoint defaults to GET.
 */
package com.elrafen.mainset.remoting.base;

public enum ApiMethod {
    POST,
    GET,
    PUT,
    DELETE;

}
