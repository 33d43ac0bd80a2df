/*
 * An unchecked exception carrying an editor's validation message; BaseEditor.validate throws it on
 * the first empty input.
 */
package com.elrafen.mainset.ui.views.editor;

public class EditorException extends RuntimeException {

    public EditorException(String message){
        super(message);
    }
}
