/*
 * Declares a callback taking a result file and a message, an option holder for crop and
 * slow-motion ranges and speed, and a box holding a produced file with a done flag. Two file
 * helpers go with these: one deletes files, the other writes a temporary list file that names
 * input paths.
 */
package com.elrafen.mainset.util;

import android.content.Context;

import com.vn.daltenor.commons.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class Mp4ProcessorUtil {
	public static final String MP4_EXT = ".mp4";

	public interface IVideoProcessorResultCallback {
		void onResult(File result, String message);
	}

	/**
	 * Every field is a boxed type, so each one stays null until its setter is called.
	 */
	public static class FilterOption {
		private Integer cropFrom;
		private Integer cropTo;

		private Integer slowMotionFrom;
		private Integer slowMotionTo;

		private Double slowMotion;

		public Integer getSlowMotionFrom() {
			return slowMotionFrom;
		}

		public void setSlowMotionFrom(Integer slowMotionFrom) {
			this.slowMotionFrom = slowMotionFrom;
		}

		public Integer getSlowMotionTo() {
			return slowMotionTo;
		}

		public void setSlowMotionTo(Integer slowMotionTo) {
			this.slowMotionTo = slowMotionTo;
		}

		public Integer getCropFrom() {
			return cropFrom;
		}

		public void setCropFrom(Integer cropFrom) {
			this.cropFrom = cropFrom;
		}

		public Integer getCropTo() {
			return cropTo;
		}

		public void setCropTo(Integer cropTo) {
			this.cropTo = cropTo;
		}

		public Double getSlowMotion() {
			return slowMotion;
		}

		public void setSlowMotion(Double slowMotion) {
			this.slowMotion = slowMotion;
		}
		
		
	}

    /**
     * Skips null entries and files that do not exist.
     */
    private static void delete(File... inputs) {
        for (File input : inputs) {
            if (input != null && input.exists()) {
                input.delete();
            }
        }
    }

    /**
     * Writes one line per input, such as file '/sdcard/a.mp4', to a new temp file and returns its
     * absolute path. On an IOException it returns "/" instead. The writer is closed in finally in
     * both cases.
     */
    private static String generateList(String[] inputs) {
        Writer fileWriter = null;
        File listOfVideos = null;
        try {
            listOfVideos = File.createTempFile("ffmpeg-list", ".txt");
            fileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(listOfVideos)));
            for (String input : inputs) {
                String line = "file '" + input + "'" + "\n";
                fileWriter.write(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "/";
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return listOfVideos.getAbsolutePath();
    }


    /**
     * Mutable box for passing a produced file and a completion flag out of a callback; setDone
     * also writes a trace line.
     */
    private static class Result {
		File data;
		boolean isDone = false;

		public Result() {
		}

		public void setData(File data) {
			this.data = data;
		}

		void setDone(boolean done) {
			isDone = done;
			Logger.trace("DONE");
		}

		public boolean isDone() {
			return isDone;
		}
	}

    private static void addSlowMotion(final Context context, File input, File output, FilterOption option, final Result resultBox) {
    }

    private static void joinVideos(Context context, final IVideoProcessorResultCallback callback, File... files) throws Throwable {
    }

    public static File startTrim(final Context context, final File src, final FilterOption filterOption) {
        return null;
    }

}
