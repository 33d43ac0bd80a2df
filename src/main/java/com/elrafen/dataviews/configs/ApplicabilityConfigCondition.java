/*
 * Pairs an executor class name, held as a String, with an untyped param object; both start null
 * and are only stored and returned.
 */
package com.elrafen.dataviews.configs;

public class ApplicabilityConfigCondition {
    private String executorClass;
    private Object param;

    public ApplicabilityConfigCondition() {
    }

    public String getExecutorClass() {
        return executorClass;
    }

    public void setExecutorClass(String executorClass) {
        this.executorClass = executorClass;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }
}
