/*
 * Base entity with an int id, equality and hashing derived from that id, a helper that joins a
 * server URL to a path, and a reflective copier that moves getter values into matching setters.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.lang.reflect.Method;

public class ODObject implements Serializable {
    private int id;

    public int getId() {
        return id;
    }

    /**
     * The cast keeps only the low 32 bits, so ids outside the int range wrap around.
     */
    public void setId(long id) {
        this.id = (int)id;
    }
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        // Two entities are equal when their ids match, whatever their subclass. hashCode is
        // derived from a positive id as well; an unset id keeps identity hashing, as in IdObject.
        if(obj instanceof ODObject) {
            if (obj == null) return false;
            return getId() == ((ODObject)obj).getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getId() > 0 ? getId() : super.hashCode();
    }

    /**
     * Removes a slash only when both sides have one; when neither has one the parts run together,
     * so "srv" and "img" give "srvimg".
     */
    public String getAbsPath(String strServerUrl, String strPath) {
        if (strServerUrl.endsWith("/") && strPath.startsWith("/")) {
            return strServerUrl + strPath.substring(1, strPath.length());
        }else {
            return strServerUrl + strPath;
        }
    }

    /**
     * For each public get or is method on the source, looks up a public setter on the destination
     * with the prefix changed to "set" and a parameter of exactly the getter's return type, so
     * getTitle returning String maps to setTitle(String) and isArchived to setArchived. Getters
     * that take arguments, missing setters and type mismatches throw, are printed and skipped, so
     * the copy can be partial.
     */
    protected void copyProperties(Object objSource, Object objDest) {
        Class cls = objDest.getClass();
        Method[] methods = objSource.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            try {
                String name = methods[i].getName();
                // getAbsPath is excluded because it takes arguments, and getClass because no
                // matching setter exists.
                if(name.contains("getAbsPath") || name.contains("getClass")
                        || !(name.startsWith("get") || name.startsWith("is"))) {
                    continue;
                }

                //find the matching setter
                Class returnType = methods[i].getReturnType();
                name = name.replaceFirst("^(get|is)", "set");
                Method setter = cls.getMethod(name, returnType);
                Object val = methods[i].invoke(objSource);
                setter.invoke(objDest, val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final long serialVersionUID = -7275374467031919976L;

    /**
     * Returns null unless a subclass overrides it.
     */
    public String getNameTitle() {
        return null;
    }
}
