/*
 * Checks IOUtils. copy moves the bytes of a stream under a size cap and leaves both streams
 * closed. A class path resource is read as text, and a failing close is swallowed. A copy beyond
 * the cap, a zero cap and a missing resource are each refused with an exception.
 */
package com.obletix.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IOUtilsTest {

    @TempDir
    Path folder;

    @Test
    void copiesAndClosesBothStreamsAndReadsClassPathResources() throws IOException {
        Path source = Files.write(folder.resolve("in"), "content".getBytes());
        InputStream in = Files.newInputStream(source);
        OutputStream out = Files.newOutputStream(folder.resolve("out"));

        // The cap of 7 is exactly the length of "content", so a copy that reaches the cap must
        // still pass.
        IOUtils.copy(in, out, 7);

        assertArrayEquals("content".getBytes(), Files.readAllBytes(folder.resolve("out")));
        // Reading and writing now throw because copy has closed both file streams.
        assertThrows(IOException.class, in::read);
        assertThrows(IOException.class, () -> out.write(1));
        assertTrue(IOUtils.readResourceFromClassPathAsString(getClass(), "i18n/messages_fr.properties").contains("Bonjour"));

        // The close of this stream throws, so the test passes only if closeInputStream keeps that
        // IOException from escaping.
        IOUtils.closeInputStream(new InputStream() {
            @Override
            public int read() {
                return -1;
            }

            @Override
            public void close() throws IOException {
                throw new IOException("closing fails");
            }
        });
    }

    @Test
    void refusesMoreBytesThanAllowedAndMissingResources() {
        // 5000 bytes against a cap of 4096 must fail with UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class,
                () -> IOUtils.copy(new ByteArrayInputStream(new byte[5000]), new ByteArrayOutputStream(), 4096));
        // A cap of zero is an illegal argument even for a single byte.
        assertThrows(IllegalArgumentException.class,
                () -> IOUtils.copy(new ByteArrayInputStream(new byte[1]), new ByteArrayOutputStream(), 0));
        assertThrows(RuntimeException.class, () -> IOUtils.readResourceFromClassPathAsString(getClass(), "missing.txt"));
    }
}
