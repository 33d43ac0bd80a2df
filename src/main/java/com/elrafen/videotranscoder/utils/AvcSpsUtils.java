/*
 * Reads the first byte of the buffer by absolute index, so the buffer's position is not changed.
 */
package com.elrafen.videotranscoder.utils;

import java.nio.ByteBuffer;

public class AvcSpsUtils {
    public static byte getProfileIdc(ByteBuffer spsBuffer) {
        return spsBuffer.get(0);
    }
}
