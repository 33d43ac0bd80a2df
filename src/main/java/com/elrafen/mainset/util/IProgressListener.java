package com.elrafen.mainset.util;

/**
 * Progress of a long task, in percent completed, with a status message.
 */
public interface IProgressListener {
    void onProgress(float percentCompleted, String status);

    /**
     * Separate from onProgress, so completion does not depend on a report of 100 percent.
     */
    void onDone();
}
