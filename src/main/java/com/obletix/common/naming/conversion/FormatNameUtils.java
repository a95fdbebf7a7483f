package com.obletix.common.naming.conversion;

import com.google.common.collect.Collections2;
import com.obletix.common.StringUtils;
import com.obletix.common.naming.NamingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Normalize the name given by the user:
 * <p>
 * Expected for property name and entity name :
 * <p>
 * 1 - no spaces, instead use underscore, 2 - no accented letters (first convert them in ascii), 3 - no - and replace
 * by _, 4 - other non-alphanumerical characters are removed, 5 - an empty result is replaced by a default name
 */
public class FormatNameUtils {

  public static final String SUFFIX = "_";

  public static final String DEFAULT_ENTITY_NAME = "entity";

  public static final String DEFAULT_PROPERTY_NAME = "property";

  /**
   * Hyphens and spaces become "_", and other non-alphanumerics except "_" are dropped. For
   * example, "my-name x!" gives "my_name_x". If nothing is left, defaultName is returned.
   */
  private static String formatName(String nameToFormat, String defaultName) {
    String name = StringUtils.removeAccents(nameToFormat);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < name.length(); i++) {
      if (name.charAt(i) == '-') {
        sb.append("_");
      } else if (name.charAt(i) == ' ') {
        sb.append("_");
      } else if (NamingUtils.isLetterOrDigit(name.charAt(i)) || name.charAt(i) == '_') {
        sb.append(name.charAt(i));
      }
    }
    if (sb.length() == 0) {
      return defaultName;
    }
    return sb.toString();
  }

  /**
   * Names that format to the same result are numbered by their position among those names. The
   * first keeps the plain form and the second gets "_2". For example, with names ["a b", "a-b"],
   * "a-b" gives "a_b_2". A name missing from the list gets index -1 and no suffix.
   */
  private static String formatName(String nameToFormat, List<String> names, String defaultName) {
    String formatedName = formatName(nameToFormat, defaultName);
    List<String> equivalentNames = new ArrayList<>(Collections2.filter(names,
        candidate -> formatedName.equals(FormatNameUtils.formatName(candidate, defaultName))));
    int suffixNumber = equivalentNames.indexOf(nameToFormat);
    if (suffixNumber > 0) {
      return formatedName + SUFFIX + (suffixNumber + 1);
    }
    return formatedName;
  }

  public static String formatEntityName(String nameToFormat, List<String> names) {
    return formatName(nameToFormat, names, DEFAULT_ENTITY_NAME);
  }

  public static String formatPropertyName(String nameToFormat, List<String> names) {
    return formatName(nameToFormat, names, DEFAULT_PROPERTY_NAME);
  }
}
