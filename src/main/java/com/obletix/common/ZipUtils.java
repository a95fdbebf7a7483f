/*
 * Packs a directory tree into a ZIP stream and unpacks a ZIP stream into a directory. zip hands a
 * ZipFileVisitor to Files.walkFileTree, and the visitor writes each regular file that no exclude
 * covers through addEntry, under a name derived from its path relative to the root. unzip checks
 * every entry's canonical path with getAndValidateFilepath before writing, and counts bytes and
 * file entries across the whole archive against caller-given limits. Both wrap IOException in
 * RuntimeException and close the stream they are given.
 */
package com.obletix.common;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Chunk size for unzip reads and writes; the size limit is checked in steps of this size.
     */
    static final int BUFFER_SIZE = 512;
    /**
     * 104,857,600 bytes; together with the next constant, ready-made limits that callers can pass
     * to unzip.
     */
    public static final long MAX_UNZIPPED_SIZE_100MB = 100L * 1024 * 1024;
    public static final int MAX_FILE_NUMBER_1024 = 1024;

    public static void zip(Path rootDirectory, OutputStream outputStream, Collection<Path> excludes) {
        Objects.requireNonNull(excludes);

        if (!Files.isDirectory(rootDirectory)) {
            throw new IllegalArgumentException("The provided path must refer to a directory");
        }

        // Closing the ZipOutputStream writes the archive's central directory and also closes the
        // caller's outputStream.
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream, StandardCharsets.UTF_8)) {
            ZipFileVisitor zipFileVisitor = new ZipFileVisitor(rootDirectory, zipOutputStream, excludes);
            Files.walkFileTree(rootDirectory, zipFileVisitor);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void zip(Path rootDirectory, OutputStream outputStream) {
        zip(rootDirectory, outputStream, new HashSet<>());
    }

    /**
     * Canonical paths resolve .. and symbolic links before comparing. The file must lie strictly
     * inside the directory: an entry named ../a.txt under /out resolves to /a.txt and is rejected,
     * as is a name resolving to /out itself, since the prefix includes a trailing separator.
     */
    private static Path getAndValidateFilepath(Path destinationDirectory, Path filePath) throws IOException {
        String fileCanonicalPath = filePath.toFile().getCanonicalPath();
        File intendedDirFile = destinationDirectory.toFile();
        String intendedDirCanonicalPath = intendedDirFile.getCanonicalPath();
        if (fileCanonicalPath.startsWith(intendedDirCanonicalPath + File.separator)) {
            return Paths.get(fileCanonicalPath);
        } else {
            throw new IllegalStateException("File is outside extraction target directory.");
        }
    }

    /**
     * Unzip input directory and check maximum sizes and number of files.
     * @param inputStream The stream to unzip.
     * @param parentDirectory The parent directory where to place all the stream content.
     * @param maxUnzippedSize The maximum limit of bytes to unzip from the stream.
     * @param maxFileNumber The maximum number of files to unzip.
     */
    public static void unzip(InputStream inputStream, Path parentDirectory, long maxUnzippedSize, int maxFileNumber) {
        try (ZipInputStream stream = new ZipInputStream(inputStream, StandardCharsets.UTF_8)) {
            ZipEntry entry;
            BufferedOutputStream dest;
            long total = 0L;
            int entries = 0;

            // total and entries accumulate over all entries, so both limits apply to the archive
            // as a whole.
            while ((entry = stream.getNextEntry()) != null) {
                String fileName = entry.getName();

                Path unvalidatedFilePath = parentDirectory.resolve(fileName);
                Path filePath = getAndValidateFilepath(parentDirectory, unvalidatedFilePath);

                // Directory entries are created but do not count toward maxFileNumber.
                if (entry.isDirectory()) {
                    Files.createDirectories(filePath);
                    continue;
                }
                // Parent directories are created here because the archive need not list them as
                // separate entries.
                Files.createDirectories(filePath.getParent());
                FileOutputStream fos = new FileOutputStream(filePath.toFile());
                dest = new BufferedOutputStream(fos, BUFFER_SIZE);
                int count;
                byte[] data = new byte[BUFFER_SIZE];

                // Write the current entry to the file
                while (total + BUFFER_SIZE <= maxUnzippedSize && (count = stream.read(data, 0, BUFFER_SIZE)) != -1) {
                    dest.write(data, 0, count);
                    total += count;
                }

                // Close the current entry
                dest.flush();
                dest.close();
                stream.closeEntry();
                entries++;

                // The count is checked after writing, so entry number maxFileNumber + 1 is already
                // on disk when this throws.
                if (entries > maxFileNumber) {
                    throw new IllegalStateException("Too many files to unzip.");
                }
                // This repeats the read loop's test; in the 1024 example, total reaches 1024
                // whether the entry holds exactly 1024 bytes or more, and this throws in both
                // cases.
                if (total + BUFFER_SIZE > maxUnzippedSize) {
                    throw new IllegalStateException("File being unzipped is too big.");
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static class ZipFileVisitor extends SimpleFileVisitor<Path> {

        private final ZipOutputStream zipOutputStream;
        private final Path rootDirectory;
        private final Collection<Path> excludes;

        public ZipFileVisitor(Path rootDirectory, ZipOutputStream zipOutputStream, Collection<Path> excludes) {
            this.zipOutputStream = zipOutputStream;
            this.rootDirectory = rootDirectory;
            this.excludes = excludes;
        }

        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {

            // Path.startsWith compares whole name elements, and walked paths are built from
            // rootDirectory, so excludes match only when given in the same form as the root.
            for (Path exclude : excludes) {
                if (file.startsWith(exclude)) {
                    return FileVisitResult.CONTINUE;
                }
            }

            addEntry(zipOutputStream, file, FileUtils.getPlatformIndependentRelativePath(rootDirectory, file));

            return FileVisitResult.CONTINUE;
        }
    }

    /**
     * The whole file is read into memory and then written as one entry.
     */
    private static void addEntry(ZipOutputStream stream, Path fileToAdd, String entryName) throws IOException {
        ZipEntry zipEntry = new ZipEntry(entryName);
        stream.putNextEntry(zipEntry);

        byte[] bytesToAdd = Files.readAllBytes(fileToAdd);
        stream.write(bytesToAdd);
        stream.flush();
        stream.closeEntry();
    }
}
