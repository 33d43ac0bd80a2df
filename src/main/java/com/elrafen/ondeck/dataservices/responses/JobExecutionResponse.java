package com.elrafen.ondeck.dataservices.responses;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * State of a server job: still running (with processed/total), done (with its data) or failed
 * (with the error message).
 */
public class JobExecutionResponse<D> {
    private boolean running;
    private boolean done;
    private int processed;
    private int total;
    /**
     * This is an Object because D is erased at runtime, so Gson fills it with maps, lists and
     * doubles.
     */
    private Object data;
    private String errorMessage;

    public boolean isRunning() {
        return running;
    }

    public boolean isDone() {
        return done;
    }

    public int getProcessed() {
        return processed;
    }

    public int getTotal() {
        return total;
    }

    @SuppressWarnings("unchecked")
    public D getData() {
        // The cast is unchecked, so a wrong D fails with ClassCastException only where the caller
        // uses the value.
        return (D) data;
    }

    /**
     * The data parsed again as the given type (Gson leaves it as maps and lists without one).
     */
    public D getData(Gson gson, Type type) {
        // This round-trips through a JSON tree. For example, a map holding 3.0 becomes an int
        // field of 3 when type asks for one.
        return gson.fromJson(gson.toJsonTree(data), type);
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
