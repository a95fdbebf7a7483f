package com.obletix.common.i18n;

import com.google.common.collect.ImmutableMap;
import com.obletix.common.i18n.formats.ListMessageFormatFactory;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.text.ExtendedMessageFormat;
import org.apache.commons.lang3.text.FormatFactory;

/**
 * Internationalization (i18n) messages service.
 * <p>
 * To add a new locale, just add i18n/messages_${LOCALE}.properties file(s).
 */
public class I18nMessages {

    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    /**
     * Registers the "list" format type, so templates can use {0,list} or {0,list,quoted}. The map
     * is immutable and shared by every call.
     */
    private static final Map<String, FormatFactory> I18N_MESSAGE_FORMATS = ImmutableMap.<String, FormatFactory>builder()
            .put(ListMessageFormatFactory.LIST_MESSAGE_FORMAT_TYPE, new ListMessageFormatFactory()).build();

    private I18nMessages() {
        // Not meant to be instantiated
    }

    /**
     * Return the message for the given key, formatting it if arguments are given.
     *
     * @param locale Locale for which the message will be returned
     * @param key    Key to select the label/message to return
     * @param args   Optional arguments to format the message
     * @return Formatted message for the given key
     */
    public static String getMessage(Locale locale, ClassLoader classLoader, String key, Object... args) {
        // getString throws MissingResourceException when neither the locale's bundle nor its
        // parents have the key. getBundle caches bundles, so the files are merged once per locale
        // and class loader.
        String messageTemplate =
                I18nMultiplePropertiesResourceBundle.createResourceBundleForLocale(locale, classLoader).getString(key);

        // A new formatter parses the template on every call. MessageFormat quoting applies even
        // without arguments, so '' prints as one quote. A placeholder with no matching argument
        // prints as is, e.g. {0}.
        ExtendedMessageFormat extendedMessageFormat = new ExtendedMessageFormat(messageTemplate, locale, I18N_MESSAGE_FORMATS);
        return extendedMessageFormat.format(args);
    }

    /**
     * Return the message for the given key, formatting it if arguments are given.
     *
     * @param locale Locale for which the message will be returned
     * @param key    Key to select the label/message to return
     * @param args   Optional arguments to format the message
     * @return Formatted message for the given key
     */
    public static String getMessage(Locale locale, String key, Object... args) {
        // Only resources visible to this class's loader are found. Pass a loader explicitly for
        // resources held by other loaders.
        return getMessage(locale, I18nMessages.class.getClassLoader(), key, args);
    }

    /**
     * Return the message for the given key, formatting it if arguments are given.
     *
     * @param locale        Locale for which the message will be returned
     * @param i18nMessageKey Key to select the label/message to return
     * @param args          Optional arguments to format the message
     * @return Formatted message for the given key
     */
    public static String getMessage(Locale locale, ClassLoader classLoader, I18nMessageKey i18nMessageKey, Object... args) {
        return getMessage(locale, classLoader, i18nMessageKey.getI18nKey(), args);
    }

    /**
     * Return the message for the given key, formatting it if arguments are given.
     *
     * @param locale        Locale for which the message will be returned
     * @param i18nMessageKey Key to select the label/message to return
     * @param args          Optional arguments to format the message
     * @return Formatted message for the given key
     */
    public static String getMessage(Locale locale, I18nMessageKey i18nMessageKey, Object... args) {
        return getMessage(locale, I18nMessages.class.getClassLoader(), i18nMessageKey, args);
    }

    /**
     * @return List of locale available on the application
     */
    public static List<Locale> getAvailableLocales() {
        return I18nMultiplePropertiesResourceBundle.getAvailableLocales();
    }
}
