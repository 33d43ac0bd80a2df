/*
 * Checked exception that carries a message plus an int code, which stays 0 until setCode is
 * called.
 */
package com.elrafen.mainset.videoupload;

public class UploadException extends Exception {
    int code;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public UploadException(String message) {
        super(message);
    }
}
