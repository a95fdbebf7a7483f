/*
 * Runs a folder through ZipUtils.zip and unzip and checks the limits of unzip. The first test
 * builds a tree with a nested folder and an excluded folder, checks the entry names that were
 * written, then unzips them into a fresh folder. The second test feeds hand-made archives that
 * escape the target folder, hold more entries than allowed or hold more bytes than allowed. Each
 * of these is expected to fail with IllegalStateException.
 */
package com.obletix.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilsTest {

    @TempDir
    Path folder;

    @Test
    void unzipsWhatZipWroteWithNestedFoldersAndWithoutExcludedPaths() throws IOException {
        Path source = folder.resolve("source");
        Files.createDirectories(source.resolve("sub/deep"));
        Files.createDirectories(source.resolve("skip"));
        Files.writeString(source.resolve("a.txt"), "a");
        Files.writeString(source.resolve("sub/deep/b.txt"), "b");
        Files.writeString(source.resolve("skip/c.txt"), "c");

        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // The excluded list holds the folder itself, and none of its files may appear, so
        // exclusion covers everything under it.
        ZipUtils.zip(source, zipped, List.of(source.resolve("skip")));

        Set<String> entryNames = new HashSet<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipped.toByteArray()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entryNames.add(entry.getName());
            }
        }
        // Entry names are relative to the source and use '/' as separator, and the folders get no
        // entries of their own.
        assertEquals(Set.of("a.txt", "sub/deep/b.txt"), entryNames);

        Path target = Files.createDirectory(folder.resolve("target"));
        ZipUtils.unzip(new ByteArrayInputStream(zipped.toByteArray()), target,
                ZipUtils.MAX_UNZIPPED_SIZE_100MB, ZipUtils.MAX_FILE_NUMBER_1024);

        assertEquals("a", Files.readString(target.resolve("a.txt")));
        assertEquals("b", Files.readString(target.resolve("sub/deep/b.txt")));
        assertFalse(Files.exists(target.resolve("skip")));
    }

    @Test
    void unzipRefusesEntriesOutsideTheFolderTooManyFilesAndTooManyBytes() throws IOException {
        Path target = Files.createDirectory(folder.resolve("target"));

        // "../x" resolves beside the target, and the next check shows nothing was written there
        // before the refusal.
        assertThrows(IllegalStateException.class, () -> ZipUtils.unzip(zipOf("../x"), target, 1024, 10));
        assertFalse(Files.exists(folder.resolve("x")));
        // Two entries against a limit of one file.
        assertThrows(IllegalStateException.class, () -> ZipUtils.unzip(zipOf("a", "b"), target, 1024, 1));
        // One entry of 2000 bytes against a byte limit of 1024.
        assertThrows(IllegalStateException.class, () -> ZipUtils.unzip(zipOf("big"), target, 1024, 10));
    }

    /**
     * Each entry gets 10 zero bytes, except "big" which gets 2000, so only "big" crosses the
     * 1024-byte limit used above.
     */
    private static ByteArrayInputStream zipOf(String... entryNames) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String entryName : entryNames) {
                zip.putNextEntry(new ZipEntry(entryName));
                zip.write(new byte[entryName.equals("big") ? 2000 : 10]);
                zip.closeEntry();
            }
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }
}
