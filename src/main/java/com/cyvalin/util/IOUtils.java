/*
 * Static helpers for streams and HTTP entities: copying a stream in 8192-byte chunks, closing
 * several streams while swallowing close failures, and draining an entity; close and finish skip
 * null arguments instead of throwing.
 */
package com.cyvalin.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;

/**
 * Stream helpers.
 */
public class IOUtils {

    public static final int DEFAULT_BUFFER_SIZE = 8192;

    private IOUtils() {
    }

    /**
     * Reads until read returns -1 and writes each chunk of exactly n bytes; neither stream is
     * flushed or closed here, so the caller owns both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Closes each stream that is not null; a failure to close is ignored.
     */
    public static void close(Closeable... streams) {
        for (Closeable c : streams) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    // nothing left to do with a stream that fails to close
                }
            }
        }
    }

    /**
     * Consumes what is left of the entity, so its connection can be reused.
     */
    public static void finish(HttpEntity entity) {
        if (entity != null) {
            try {
                entity.consumeContent();
            } catch (IOException e) {
                // the connection is dropped instead
            }
        }
    }
}
