package com.elrafen.mainset.ui.views.content.event;

/**
 * Posted on the EventBus when a model was created, modified or deleted, so lists showing it can
 * update.
 */
public class BaseModelChangeEvent<T> {

    public enum ChangeMode {
        Created, Modified, Deleted
    }

    private final int id;
    private final ChangeMode changeMode;
    /**
     * Not set by the constructor, so getModel returns null unless a subclass assigns it; only the
     * id and the change mode are always present.
     */
    protected T model;

    public BaseModelChangeEvent(int id, ChangeMode changeMode) {
        this.id = id;
        this.changeMode = changeMode;
    }

    public int getId() {
        return id;
    }

    public ChangeMode getChangeMode() {
        return changeMode;
    }

    public T getModel() {
        return model;
    }
}
