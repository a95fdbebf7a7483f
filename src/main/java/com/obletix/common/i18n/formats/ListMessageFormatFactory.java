/*
 * Builds a ListMessageFormat for each {n,list} element that ExtendedMessageFormat meets through
 * the "list" type that I18nMessages registers. With the "quoted" style, foo and bar become 'foo',
 * 'bar'; otherwise they become foo, bar.
 */
package com.obletix.common.i18n.formats;

import java.text.Format;
import java.util.Locale;

import org.apache.commons.lang3.text.FormatFactory;

/**
 * Format factory to get a new {@link ListMessageFormat} instance.
 *
 * @see org.apache.commons.lang3.text.ExtendedMessageFormat
 */
public class ListMessageFormatFactory implements FormatFactory {


  private static final String LIST_MESSAGE_FORMAT_QUOTED_FORMAT_STYLE = "quoted";
  public static final String LIST_MESSAGE_FORMAT_TYPE = "list";

  /*
   * (non-Javadoc)
   *
   * @see org.apache.commons.lang3.text.FormatFactory#getFormat(java.lang.String, java.lang.String, java.util.Locale)
   */
  @Override
  public Format getFormat(String name, String arguments, Locale locale) {
    // A missing style arrives as null, and equals then returns false, so the plain form is used.
    boolean shouldQuoteElements = LIST_MESSAGE_FORMAT_QUOTED_FORMAT_STYLE.equals(arguments);
    return new ListMessageFormat(shouldQuoteElements);
  }

}
