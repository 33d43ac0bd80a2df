package com.elrafen.mainset.remoting;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Event posted when a remote call failed (e.g. with an invalid token); it keeps the call (proxy,
 * method, arguments) and the HTTP error code so the call can be made again later.
 */
public class InvokeEvent extends MessageEvent {
    private Object proxy;
    private Method method;
    private Object[] args;
    /**
     * HTTP error code of the failed call. It is 0 until set.
     */
    private int errorCode;

    public InvokeEvent(String event) {
        super(event);
    }

    public Object getProxy() {
        return proxy;
    }

    public void setProxy(Object proxy) {
        this.proxy = proxy;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Makes the kept call again (through the same service proxy) and returns its result.
     */
    public Object invokePendingMethod() throws Exception {
        // Returns null when there is no call to make, instead of failing.
        if (method == null || proxy == null) return null;
        try {
            // Gives the kept args as they are. A null args array is accepted for a method without
            // parameters.
            return method.invoke(proxy, args);
        } catch (InvocationTargetException e) {
            // Unwraps reflection's wrapper so callers see the service's own exception. A cause
            // that is an Error is rethrown still wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof Exception) throw (Exception) cause;
            throw e;
        }
    }
}
