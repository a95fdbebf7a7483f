/*
 * Checks I18nMessages. Messages are looked up by locale and key and formatted with their
 * arguments, and list arguments are joined. With a given class loader, the i18n/messages files
 * reachable from folders, jars and the parent loader are merged.
 */
package com.obletix.common.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obletix.common.ZipUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class I18nMessagesTest {

    /**
     * Ties an enum constant to a property key, so GREETING reads the same message as the string
     * "greeting".
     */
    enum Key implements I18nMessageKey {
        GREETING;

        @Override
        public String getI18nKey() {
            return "greeting";
        }
    }

    @Test
    void readsTheMessagesOfALocaleAndListsTheAvailableLocales() {
        assertEquals("Bonjour Ana", I18nMessages.getMessage(Locale.FRENCH, "greeting", "Ana"));
        assertEquals("Hello Ana", I18nMessages.getMessage(Locale.ENGLISH, Key.GREETING, "Ana"));
        // The locales are listed in this order, English before French.
        assertEquals(List.of(Locale.ENGLISH, Locale.FRENCH), I18nMessages.getAvailableLocales());
    }

    @Test
    void fallsBackToTheDefaultFileAndFormatsLists() {
        // A list argument is written with its items joined by ", ".
        assertEquals("Names: a, b", I18nMessages.getMessage(Locale.FRENCH, "names", List.of("a", "b")));
        // With quotedNames, each item is also wrapped in single quotes.
        assertEquals("Names: 'a', 'b'", I18nMessages.getMessage(Locale.ENGLISH, "quotedNames", List.of("a", "b")));
    }

    @Test
    void mergesTheFilesOfFoldersAndJars(@TempDir Path folder) throws IOException {
        Path jarContent = Files.createDirectories(folder.resolve("content/i18n"));
        Files.writeString(jarContent.resolve("messages_fr.properties"), "farewell=Au revoir {0}\n");
        // ZipUtils.zip writes the content folder, so the jar holds i18n/messages_fr.properties at
        // its root.
        Path jar = folder.resolve("messages.jar");
        try (OutputStream out = Files.newOutputStream(jar)) {
            ZipUtils.zip(folder.resolve("content"), out);
        }

        Path folderContent = Files.createDirectories(folder.resolve("folder/i18n"));
        Files.writeString(folderContent.resolve("messages_fr.properties"), "welcome=Bienvenue {0}");

        // The folder and the jar each hold an i18n/messages_fr.properties, and the key of each can
        // be read, so neither file hides the other.
        URL[] classPath = {folder.resolve("folder").toUri().toURL(), jar.toUri().toURL()};
        try (URLClassLoader loader = new URLClassLoader(classPath, getClass().getClassLoader())) {
            assertEquals("Bienvenue Ana", I18nMessages.getMessage(Locale.FRENCH, loader, "welcome", "Ana"));
            assertEquals("Au revoir Ana", I18nMessages.getMessage(Locale.FRENCH, loader, "farewell", "Ana"));
            // "greeting" comes from the test's own resources through the parent loader, so the
            // parent's files join the merge too.
            assertEquals("Bonjour Ana", I18nMessages.getMessage(Locale.FRENCH, loader, "greeting", "Ana"));
        }
    }
}
