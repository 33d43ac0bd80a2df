package com.elrafen.mainset.camera;

/**
 * How to record: the output file (empty: a new file in the app's movies folder) and the record
 * mode, normal or slow motion.
 */
public class CameraRecordOptions {
    public enum RecordMode {
        Normal, SlowMotion
    }

    /**
     * Fixed at construction. Only the record mode can change afterwards.
     */
    private final String outputFile;
    /**
     * Normal unless setRecordMode is called.
     */
    private RecordMode recordMode = RecordMode.Normal;

    public CameraRecordOptions(String outputFile) {
        this.outputFile = outputFile;
    }

    public String getOutputFile() {
        return outputFile;
    }

    public RecordMode getRecordMode() {
        return recordMode;
    }

    public void setRecordMode(RecordMode recordMode) {
        this.recordMode = recordMode;
    }
}
