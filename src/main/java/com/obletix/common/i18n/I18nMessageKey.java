/*
 * Supplies the key that I18nMessages looks up in the message bundles.
 */
package com.obletix.common.i18n;

public interface I18nMessageKey {
    String getI18nKey();
}
