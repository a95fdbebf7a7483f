package com.obletix.common.i18n.formats;

import com.google.common.collect.ImmutableList;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Iterator;
import java.util.stream.Collector;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * A detailed message format to print a list of elements.<br>
 * <br>
 * It will display the input list elements separated by comma and space. Ex: a, b, c.<br>
 * Ex: {0, list} with foo, bar -> foo, bar<br>
 * <br>
 * This formatter does not support parsing.
 */
public class ListMessageFormat extends Format {

  private static final String LIST_ELEMENTS_SEPARATOR = ", ";

  private static final String QUOTED_LIST_ELEMENTS_SEPARATOR = "', '";

  private static final String QUOTED_LIST_ELEMENTS_PREFIX_AND_SUFFIX = "'";

  private static final long serialVersionUID = -548603835874546173L;

  private final Collector<CharSequence, ?, String> listElementsCollector;

  ListMessageFormat(boolean shouldQuoteElements) {
    // Quoted: [a, b] gives 'a', 'b', and an empty list gives ''. Unquoted: [a, b] gives a, b, and
    // an empty list gives an empty string.
    listElementsCollector = shouldQuoteElements
        ? Collectors.joining(QUOTED_LIST_ELEMENTS_SEPARATOR, QUOTED_LIST_ELEMENTS_PREFIX_AND_SUFFIX,
            QUOTED_LIST_ELEMENTS_PREFIX_AND_SUFFIX)
        : Collectors.joining(LIST_ELEMENTS_SEPARATOR);
  }

  /*
   * (non-Javadoc)
   *
   * @see java.text.Format#format(java.lang.Object, java.lang.StringBuffer, java.text.FieldPosition)
   */
  @Override
  public StringBuffer format(Object obj, @NotNull StringBuffer toAppendTo, @NotNull FieldPosition pos) {

    // Accepts an Iterable, an Iterator (which gets consumed) or an Object[]. Null or primitive
    // arrays throw IllegalArgumentException, and a null element throws NullPointerException from
    // ImmutableList.
    ImmutableList<?> list;
    if (obj instanceof Iterable<?>) {
      list = ImmutableList.copyOf((Iterable<?>) obj);
    } else if (obj instanceof Iterator<?>) {
      list = ImmutableList.copyOf((Iterator<?>) obj);
    } else if (obj instanceof Object[]) {
      list = ImmutableList.copyOf((Object[]) obj);
    } else {
      throw new IllegalArgumentException();
    }

    final String formattedList = list.stream().map(Object::toString).collect(listElementsCollector);

    return toAppendTo.append(formattedList);
  }

  /*
   * (non-Javadoc)
   *
   * @see java.text.Format#parseObject(java.lang.String, java.text.ParsePosition)
   */
  @Override
  public Object parseObject(String source, @NotNull ParsePosition pos) {
    // Parsing is unsupported, so parsing a message that uses this format throws.
    throw new UnsupportedOperationException();
  }
}
