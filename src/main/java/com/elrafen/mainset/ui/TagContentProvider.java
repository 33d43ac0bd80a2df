package com.elrafen.mainset.ui;

import com.elrafen.mainset.model.Tag;

/**
 * Suggestions of tags by name; typed text that matches no tag becomes a new tag.
 */
public class TagContentProvider<T> extends BaseOptionContentProvider {

    @Override
    public Object createNewItem(String value) {
        // Null or blank text makes no tag. The name is stored trimmed, so " relay " becomes a tag
        // named "relay".
        if (value == null || value.trim().isEmpty()) return null;
        return new Tag(value.trim());
    }
}
