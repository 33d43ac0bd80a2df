/*
 * Holds a flag object and the callback interfaces that data managers report through.
 */
package com.elrafen.ondeck.businesses;

public class BaseDataManager {
    /**
     * Only a flag: lock sets it without waiting, and the synchronized methods make each read see
     * the last write.
     */
    public static class LockObject {
        private boolean isLocked = false;

        public synchronized boolean isLocked() {
            return isLocked;
        }

        public synchronized void unlock() {
            isLocked = false;
        }

        public synchronized void lock() {
            isLocked = true;
        }
    }

    public interface DataManagerListener<T> {
        void onPrepare();

        void onResponse(T response);

        void onError(String errorMessage);
    }

    /**
     * Same callbacks as DataManagerListener, but errors arrive as the Throwable rather than its
     * message.
     */
    public interface DataManagerExceptionListener<T> {
        void onPrepare();

        void onResponse(T response);

        void onError(Throwable throwable);
    }

    public interface DataTypeManagerListener<T> extends DataManagerListener<T> {
        Class<T> getType();
    }
}
