/*
 * Plain holder for a recorded voice note: its duration as an int and the path of its local audio
 * file, both set and read directly without checks.
 */
package com.elrafen.ondeck.entities;

public class VoiceNoteObject extends ODObject {
    private static final long serialVersionUID = 3177336393568908551L;
    
    private int voiceNoteDuration;
    private String voiceNoteLocalFilePath;
    public int getVoiceNoteDuration() {
        return voiceNoteDuration;
    }
    public void setVoiceNoteDuration(int voiceNoteDuration) {
        this.voiceNoteDuration = voiceNoteDuration;
    }
    public String getVoiceNoteLocalFilePath() {
        return voiceNoteLocalFilePath;
    }
    public void setVoiceNoteLocalFilePath(String voiceNoteLocalFilePath) {
        this.voiceNoteLocalFilePath = voiceNoteLocalFilePath;
    }   
}
