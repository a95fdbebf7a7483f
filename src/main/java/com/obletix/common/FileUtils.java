package com.obletix.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.Collections;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * A helper class to manage files and file systems
 */
public abstract class FileUtils {

    private static final String ZIP_FILE_SYSTEM_SCHEME = "jar";

    /**
     * @return the path of the file relative to the root, with '/' as separator whatever the OS
     */
    public static String getPlatformIndependentRelativePath(Path root, Path file) {
        return StreamSupport.stream(root.relativize(file).spliterator(), false)
                .map(Path::toString)
                .collect(Collectors.joining("/"));
    }

    public static URI convertURLToURI(URL url) {
        try {
            return url.toURI();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean isUriFromZipFileSystem(URI uri) {
        return ZIP_FILE_SYSTEM_SCHEME.equals(uri.getScheme());
    }

    /**
     * Open the file system of the URI (ex: a jar) so that Paths.get can be used on it. One already open is kept.
     */
    public static void initializeFilesystem(URI uri) {
        try {
            FileSystems.newFileSystem(uri, Collections.emptyMap());
        } catch (FileSystemAlreadyExistsException e) {
            // Already open: nothing to do
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
