/*
 * A node in the action menu tree that holds a title, a menu type, an id, a list of children and a
 * link to its parent by id and type. A parentId of 0 marks a top-level item and a positive one
 * marks a child. Children attached through the list constructor or appendChildMenu get their
 * parent fields filled in.
 */
package com.elrafen.ondeck.ui.adapters;

import com.elrafen.ondeck.entities.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionMenuItem implements Serializable {
    private static final long serialVersionUID = 2504053398964995378L;

    private String title;

    private Constants.MENU_ITEMS type;

    private List<ActionMenuItem> children;

    private int id;

    private int parentId;

    private Constants.MENU_ITEMS parentType;

    public ActionMenuItem(int id) {
        this.id = id;
        children = new ArrayList<>();
    }

    public ActionMenuItem(int id, String title, Constants.MENU_ITEMS type) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.children = new ArrayList<>();
    }

    /**
     * Copies the given children into a fresh list and stamps each with this item's id and type.
     * The caller's list is not kept, and it must not be null.
     */
    public ActionMenuItem(int id, String title, Constants.MENU_ITEMS type, List<ActionMenuItem> children) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.children = new ArrayList<>();

        for (ActionMenuItem child : children) {
            child.setParentId(id);
            child.setParentType(type);
            this.children.add(child);
        }
    }

    /**
     * The children list starts empty here, so getChildren, getItemCount and appendChildMenu on
     * this item work as for the other constructors.
     */
    public ActionMenuItem(int id, String title, Constants.MENU_ITEMS type, ActionMenuItem parent) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.children = new ArrayList<>();
        // parent must be non-null. Only its id and type are stored; this item is not added to the
        // parent's children.
        this.setParentId(parent.getId());
        this.setParentType(parent.getType());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void resetChildren() {
        this.children = new ArrayList<>();
    }

    public List<ActionMenuItem> getChildren() {
        return children;
    }

    /**
     * Keeps the passed list itself, so later changes to it by the caller show up here.
     */
    public void setChildren(List<ActionMenuItem> children) {
        this.children = children;
    }

    public int getTypeOrdinal() {
        // Throws NullPointerException when type is unset, as after the id-only constructor.
        return type.ordinal();
    }

    public Constants.MENU_ITEMS getType(int ordinal) {
        // Ignores this item and maps an ordinal back to the enum. An ordinal outside the enum
        // throws ArrayIndexOutOfBoundsException.
        return Constants.MENU_ITEMS.values()[ordinal];
    }

    public Constants.MENU_ITEMS getType() {
        return this.type;
    }

    public void setType(Constants.MENU_ITEMS type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public Constants.MENU_ITEMS getParentType() {
        return parentType;
    }

    public void setParentType(Constants.MENU_ITEMS parentType) {
        this.parentType = parentType;
    }

    public boolean isChildMenu() {
        return parentId > 0;
    }

    public boolean isParentMenu() {
        return parentId == 0;
    }

    public int getItemCount() {
        // Counts this item plus every descendant, recursively: a group with three leaf children
        // gives 4.
        if (children.size() == 0) {
            return 1;
        }
        else {
            int count = 1;
            for (ActionMenuItem child : children) {
                count += child.getItemCount();
            }
            return count;
        }
    }

    public void appendChildMenu(ActionMenuItem item, int index) {
        // If a child of the same type is already present, the method returns, so no two children
        // share a type through this path.
        for (ActionMenuItem child : children) {
            if (child.getType() == item.getType()) {
                return;
            }
        }
        item.setParentType(getType());
        item.setParentId(getId());

        // An index at or past the end appends; a negative index throws from List.add.
        if (index >= children.size()) {
            children.add(item);
        }
        else {
            children.add(index, item);
        }
    }

    public void removeChildMenu(Constants.MENU_ITEMS type) {
        // The break right after remove matters: continuing the for-each over the changed list
        // would throw ConcurrentModificationException. Only the first match is removed.
        for (ActionMenuItem child : children) {
            if (child.getType() == type) {
                children.remove(child);
                break;
            }
        }
    }

    public void appendChilds(List<ActionMenuItem> items, boolean isResetChilds) {
        if (isResetChilds) {
            children = new ArrayList<>();
        }

        for(int i = 0; i < items.size(); i++) {
            // Each item is inserted at its loop index, so new items keep their order ahead of
            // existing ones. Without reset, [A, B] plus [C, D] gives [C, D, A, B].
            appendChildMenu(items.get(i), i);
        }
    }

    @Override
    public String toString() {
        return "ActionMenuItem{" +
                "type=" + type +
                '}';
    }
}
