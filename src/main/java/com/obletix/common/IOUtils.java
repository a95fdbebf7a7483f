/*
 * Stream helpers: copy moves bytes from an input stream to an output stream under an optional byte
 * cap and closes both, the close helpers close a possibly null reader, writer or stream and only
 * log failures, and readResourceFromClassPathAsString loads a class-path resource whole into a
 * String. Checked IOExceptions from copying and reading are rethrown wrapped in RuntimeException,
 * so callers never handle checked exceptions here.
 */
package com.obletix.common;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A helper class to manage input and output
 */
public abstract class IOUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(IOUtils.class);

    public static void copy(InputStream is, OutputStream os) {
        // Long.MAX_VALUE makes the cap unreachable in practice, so the whole stream is copied.
        copy(is, os, Long.MAX_VALUE);
    }

    /**
     * Copy the input stream into the output stream
     * @param is a readable stream
     * @param os a writable stream
     * @param maxBytesNumber the maximum byte number to copy
     */
    public static void copy(InputStream is, OutputStream os, long maxBytesNumber) {
        Objects.requireNonNull(is, "Input stream should not be null.");
        Objects.requireNonNull(os, "Output stream should not be null.");

        // A zero or negative cap is rejected before anything is read.
        if (maxBytesNumber < 1L) {
            throw new IllegalArgumentException("Maximum bytes number must be a positive number.");
        }

        long totalReadBytes = 0L;

        byte[] buf = new byte[2048];
        int reallyReadBytes;
        try {
            // The loop ends when read returns -1 at end of stream, and each chunk is counted
            // before it is written, so a chunk that crosses the cap is never written. With
            // maxBytesNumber 3000, two 2048-byte reads give 4096 and the throw leaves only the
            // first 2048 bytes in the output.
            while ((reallyReadBytes = is.read(buf)) > 0) {
                totalReadBytes += reallyReadBytes;

                // Check if you don't add too much bytes
                if (totalReadBytes > maxBytesNumber) {
                    // Both streams are closed before throwing, so the caller cannot keep using
                    // them.
                    is.close();
                    os.close();
                    throw new UnsupportedOperationException("Maximum bytes number allowed: " + maxBytesNumber);
                }

                os.write(buf, 0, reallyReadBytes);
                os.flush();
            }
            // On success both streams are closed as well, so copy takes ownership of them once
            // called.
            os.close();
            is.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Null is ignored and any close failure is logged rather than thrown; the other three close
     * helpers follow the same pattern.
     */
    public static void closeReader(Reader reader) {
        try {
            if (reader != null) {
                reader.close();
            }
        } catch (Exception ex) {
            LOGGER.error("Error when closing reader", ex);
        }
    }

    public static void closeWriter(Writer writer) {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (Exception ex) {
            LOGGER.error("Error when closing writer", ex);
        }
    }

    public static void closeInputStream(InputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception ex) {
            LOGGER.error("Error when closing input stream", ex);
        }
    }

    public static void closeOutputStream(OutputStream outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception ex) {
            LOGGER.error("Error when closing output stream", ex);
        }
    }

    public static String readResourceFromClassPathAsString(Class<?> clazz, String absoluteResourcePath) {
        return readResourceFromClassPathAsString(clazz, absoluteResourcePath, StandardCharsets.UTF_8);
    }

    public static String readResourceFromClassPathAsString(Class<?> clazz, String absoluteResourcePath, Charset charset) {
        // The class loader resolves the path from the class-path root, so a leading slash does not
        // match.
        InputStream inputStream = clazz.getClassLoader().getResourceAsStream(absoluteResourcePath);
        if (inputStream == null) {
            throw new RuntimeException("Resource not found. Make sure the path does not start with a / and that it is the absolute path (from src/main|test/java|resources)");
        }
        try {
            return new String(ByteStreams.toByteArray(inputStream), charset);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
