/*
 * Groups three generic callback interfaces that hand back a loaded list or single result, with a
 * cache flag or an error message.
 */
package com.elrafen.core.utilities;

import java.util.List;

public class CommonServiceHandlers {
    public interface IListLoadHandler<T> {
        void onDidloadList(List<T> result, boolean fromCache);
    }
    public interface IListCompletion<T>{
        void onDidLoadList(List<T> result, String errorMessage);
    }
    public interface ISimpleProcessDataHandler<T> {
        void onDidProcessData(T result, String errorMessage);
    }
}
