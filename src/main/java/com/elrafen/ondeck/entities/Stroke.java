/*
 * Filter option for a stroke that can turn its name into a short code.
 */
package com.elrafen.ondeck.entities;

public class Stroke extends FilterOption {

    public Stroke(int id, String name) {
        setId(id);
        setName(name);
    }

    public String getCode() {
        return getCodeByName(getName());
    }

    private static final long serialVersionUID = 4932975070441556313L;

    /**
     * Case-insensitive lookup: back gives BK, medley gives IM, and any other name is returned
     * unchanged. The name must be non-null.
     */
    public static String getCodeByName(String name){
        if(name.equalsIgnoreCase("Free"))
            return "FR";
        if(name.equalsIgnoreCase("Back"))
            return "BK";
        if(name.equalsIgnoreCase("Breast"))
            return "BR";
        if(name.equalsIgnoreCase("Fly"))
            return "FL";
        if(name.equalsIgnoreCase("Medley"))
            return "IM";
        return name;
    }
}
