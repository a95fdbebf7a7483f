/*
 * Loads the i18n message files and merges every same-named properties file found on the class
 * loader into one bundle per locale. ResourceBundle.getBundle drives the lookup through a custom
 * Control, which turns each candidate locale into a resource name and concatenates all copies of
 * that resource as UTF-8 text. ResourceBundle caches the result per base name, locale and loader.
 * Separately, the list of available locales is built once, on first request, by listing the i18n
 * folders and parsing the locale suffix from each file name.
 */
package com.obletix.common.i18n;

import com.google.common.base.Charsets;
import com.google.common.base.Suppliers;
import com.obletix.common.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.LocaleUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class concerned by all low level details concerning i18n message resources loading.
 */
class I18nMultiplePropertiesResourceBundle {
    private static final Logger LOGGER = LoggerFactory.getLogger(I18nMultiplePropertiesResourceBundle.class);

    private static final String I18N_FOLDER_NAME = "i18n";

    private static final String I18N_BUNDLE_NAME = I18N_FOLDER_NAME + "/messages";

    private static final String I18N_PROPERTIES_FILE_EXTENSION = "properties";

    /**
     * Only suffixed names match, such as messages_fr.properties giving "fr" or
     * messages_en_US.properties giving "en_US". Plain messages.properties has no underscore and
     * yields no match, so the default locale is added explicitly instead.
     */
    private static final Pattern I18N_LOCALE_PATTERN = Pattern.compile("(?:messages)(?:(?:_)(.*))(?:\\." + I18N_PROPERTIES_FILE_EXTENSION + ")");

    /**
     * Restricts loading to the properties format, so class-based bundles are never tried.
     */
    private static final ResourceBundle.Control I18N_MESSAGE_FILES_MERGING_CONTROL = new ResourceBundle.Control() {
        @Override
        public List<String> getFormats(String baseName) {
            return FORMAT_PROPERTIES;
        }

        @Override
        public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
                throws IOException {
            boolean isPropertiesFormat = FORMAT_PROPERTIES.contains(format);
            if (!isPropertiesFormat) {
                return null;
            }

            // For example, base "i18n/messages" with Locale.FRENCH gives "i18n/messages_fr" and
            // then "i18n/messages_fr.properties"; the root locale gives
            // "i18n/messages.properties".
            String bundleName = toBundleName(baseName, locale);
            String resourceName = toResourceName(bundleName, I18N_PROPERTIES_FILE_EXTENSION);

            // When no file of that name exists, the combined bundle is empty rather than null, and
            // lookups on it fall through to the parent candidate bundles.
            return createCombinedResourceBundleFromResourceName(loader, resourceName);
        }
    };

    /**
     * Computed on the first call and then reused; it always scans with this class's own loader,
     * whatever loader the callers of createResourceBundleForLocale pass.
     */
    private static final Supplier<List<Locale>> AVAILABLE_LOCALES = Suppliers.memoize(I18nMultiplePropertiesResourceBundle::initializeAvailableLocalesFromResourceBundles);

    private I18nMultiplePropertiesResourceBundle() {
        // Not meant to be instantiated
    }

    /**
     * Creates resource bundle according to locale and load all properties file into
     * a single resource bundle.
     */
    static ResourceBundle createResourceBundleForLocale(Locale locale) {
        return createResourceBundleForLocale(locale, I18nMultiplePropertiesResourceBundle.class.getClassLoader());
    }

    static ResourceBundle createResourceBundleForLocale(Locale locale, ClassLoader classLoader) {
        return ResourceBundle.getBundle(I18N_BUNDLE_NAME, locale, classLoader, I18N_MESSAGE_FILES_MERGING_CONTROL);
    }

    static List<Locale> getAvailableLocales() {
        return AVAILABLE_LOCALES.get();
    }

    private static ResourceBundle createCombinedResourceBundleFromResourceName(
            ClassLoader loader, String resourceName) throws IOException {

        // Lists every resource with this exact name across the loader's jars and folders, in the
        // loader's order.
        List<URL> systemResources = Collections.list(loader.getResources(resourceName));
        List<InputStream> i18nMessageFileStreams = new ArrayList<>(systemResources.size());

        // Once the SequenceInputStream exists, closing it closes the streams it still holds. Until
        // then, for example if opening the second URL fails, the finally block must close the
        // streams already opened.
        boolean isStreamClosingManagedBySequenceInputStream = false;
        PropertyResourceBundle bundle;
        try {
            for (URL i18nMessageFileUrl : systemResources) {
                i18nMessageFileStreams.add(i18nMessageFileUrl.openStream());
                // Ends each file with a line break so that its last entry does not join the next file's first line
                i18nMessageFileStreams.add(new ByteArrayInputStream(new byte[] {'\n'}));
            }

            // Reads the files one after another. Properties loading keeps the last value for a
            // repeated key, so a file later in the loader's order overrides earlier ones.
            try (SequenceInputStream sequenceInputStream = new SequenceInputStream(
                    Collections.enumeration(i18nMessageFileStreams))) {
                isStreamClosingManagedBySequenceInputStream = true;
                InputStreamReader inputStreamReader = new InputStreamReader(sequenceInputStream, Charsets.UTF_8);

                // The constructor reads the whole reader, so closing the stream right after is
                // fine.
                bundle = new PropertyResourceBundle(inputStreamReader);
            }
        } finally {
            if (!isStreamClosingManagedBySequenceInputStream) {
                i18nMessageFileStreams.forEach(I18nMultiplePropertiesResourceBundle::closeQuietly);
            }
        }

        return bundle;
    }

    /**
     * Logs and swallows a close failure so the remaining streams still get closed.
     */
    private static void closeQuietly(InputStream inputStream) {
        try {
            inputStream.close();
        } catch (IOException e) {
            LOGGER.warn("Error while closing one the i18n message file stream", e);
        }
    }

    private static List<Locale> initializeAvailableLocalesFromResourceBundles() {
        return initializeAvailableLocalesFromResourceBundles(I18nMultiplePropertiesResourceBundle.class.getClassLoader());
    }

    /**
     * Returns an empty list when no i18n folder exists at all. Otherwise DEFAULT_LOCALE comes
     * first, then one locale per distinct matching filename. For example, messages.properties plus
     * messages_fr.properties in two jars gives [en, fr], with no duplicate fr.
     */
    private static List<Locale> initializeAvailableLocalesFromResourceBundles(ClassLoader classLoader) {
        List<Locale> availableLocales = new ArrayList<>();
        try {
            List<Path> i18nMessageFolders = getI18nResourceFolders(classLoader);
            if (i18nMessageFolders.isEmpty()) {
                return availableLocales;
            }
            availableLocales.add(I18nMessages.DEFAULT_LOCALE);

            List<String> i18nMessageFiles =
                    i18nMessageFolders.stream().flatMap(I18nMultiplePropertiesResourceBundle::listFilesInI18nFolder)
                            .distinct().collect(Collectors.toList());
            // LocaleUtils.toLocale rejects a suffix that is not a valid locale string with an
            // IllegalArgumentException, which aborts the whole scan.
            i18nMessageFiles.stream().map(I18nMultiplePropertiesResourceBundle::extractLocaleStringFromFilename)
                    .filter(Objects::nonNull).map(LocaleUtils::toLocale).forEach(availableLocales::add);

            LOGGER.info("[i18n] Available locales: {}", availableLocales);

            return availableLocales;

        } catch (IOException e) {
            throw new IllegalStateException("Invalid i18n bundles", e);
        }
    }

    private static List<Path> getI18nResourceFolders(ClassLoader classLoader) throws IOException {
        // Returns one URL per classpath root that contains an i18n folder.
        Enumeration<URL> i18nResourceFolders = classLoader.getResources(I18N_FOLDER_NAME);

        List<URI> uris = Collections.list(i18nResourceFolders).stream().map(FileUtils::convertURLToURI)
                .collect(Collectors.toList());

        // Zip-backed URIs go through FileUtils.initializeFilesystem before Paths.get, because
        // Paths.get on a jar URI needs a file system open for it.
        uris.stream().filter(FileUtils::isUriFromZipFileSystem).forEach(FileUtils::initializeFilesystem);

        return uris.stream().map(Paths::get).collect(Collectors.toList());
    }

    private static String extractLocaleStringFromFilename(String filename) {
        Matcher matcher = I18N_LOCALE_PATTERN.matcher(filename);

        if (matcher.matches()) {
            return matcher.group(1);
        }
        return null;
    }

    private static Stream<String> listFilesInI18nFolder(Path i18nFolder) {
        // Depth 1 lists only direct children. The regular-file filter drops the folder itself and
        // subfolders, and relativize leaves bare names like messages_fr.properties.
        try (Stream<Path> i18nPaths = Files.walk(i18nFolder, 1)) {
            // Collected into a list first because the walk stream closes when this method returns,
            // and a lazy stream used after that would fail.
            return i18nPaths.filter(Files::isRegularFile).map(path -> i18nFolder.relativize(path).toString())
                    .collect(Collectors.toList()).stream();
        } catch (IOException e) {
            // Wrapped as unchecked because this method runs inside a flatMap lambda.
            throw new IllegalStateException("Unable to list i18n message files", e);
        }
    }
}
