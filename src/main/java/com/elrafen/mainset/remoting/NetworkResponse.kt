/*
 * Holds a response's status code, body text and headers, and turns the body into an object of a
 * requested type. The shorter constructors default the status to HTTP 200 and the return type to
 * Void.TYPE, and the one-argument form also sets empty headers. parseJsonObject uses its
 * parameter, not the returnType property. It returns null for Void.TYPE or for a null or blank
 * body. It handles String specially and sends every other type through the Gson from
 * RemoteInvocationHandler.createDeserializeGson.
 */
package com.elrafen.mainset.remoting

import com.google.gson.Gson
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import java.lang.reflect.Type
import java.net.HttpURLConnection
import javax.annotation.Nullable

class NetworkResponse {
    val statusCode: Int
    val data: String?
    val headers: Map<String, String>?
    var returnType: Type
    constructor(data: String?) : this(HttpURLConnection.HTTP_OK, data, emptyMap(), Void.TYPE)

    constructor(data: String?, headers: Map<String, String>?) : this(HttpURLConnection.HTTP_OK, data, headers, Void.TYPE)

    constructor(statusCode: Int, data: String?,
                headers: Map<String, String>?,
                returnType: Type) {
        this.statusCode = statusCode
        this.data = data
        this.headers = headers
        this.returnType = returnType
    }

    @Nullable
    fun parseJsonObject(returnType: Type): Any? {
        if (Void.TYPE != returnType) {
            if (!data.isNullOrBlank()) {
                if(String::class.java == returnType){
                    val trimmed = data.trim()
                    // A body wrapped in quotes is parsed by Gson, which decodes its escapes; any
                    // other body has all its double quotes stripped.
                    if (trimmed.length >= 2 && trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
                        return Gson().fromJson(trimmed, String::class.java)
                    }
                    return data.replace("\"", "");
                }
                val gson: Gson = RemoteInvocationHandler.createDeserializeGson()
                return gson.fromJson(data, returnType)
            }
        }
        return null
    }
}
