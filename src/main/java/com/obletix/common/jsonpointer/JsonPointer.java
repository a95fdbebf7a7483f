/*
 * Represents a JSON pointer as an ordered list of JsonPointerElement keys. A pointer is either
 * built empty and extended with resolve, which returns a new pointer and leaves the receiver
 * unchanged, or parsed by compile, which strips a leading "/" or "#/", splits on "/" and unescapes
 * each segment. The rendered string drives equals, hashCode and Jackson output.
 */
package com.obletix.common.jsonpointer;

import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Joiner;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.obletix.common.annotation.UsedForSerialization;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class JsonPointer {

  private Collection<JsonPointerElement> elements = new ArrayDeque<>();
  private static final BiMap<String, String> ESCAPED_CHARS = new ImmutableBiMap.Builder<String, String>()
      .put("~", "~0")
      .put("/", "~1")
      .build();

  private JsonPointer(Collection<JsonPointerElement> elements) {
    this.elements = elements;
  }

  @UsedForSerialization
  private JsonPointer(String jsonPointerAsString) {
    this(compileToElements(jsonPointerAsString));
  }

  public JsonPointer() {
  }

  public JsonPointer resolve(String key) {
    // Copying first lets one parent yield several children, e.g. p.resolve("a") and
    // p.resolve("b"), without either seeing the other's key.
    Collection<JsonPointerElement> childReference = new ArrayDeque<>(elements);
    childReference.add(new JsonPointerElement(key));
    return new JsonPointer(childReference);
  }

  public JsonPointer resolve(int index) {
    return resolve(String.valueOf(index));
  }

  public List<JsonPointerElement> getElements() {
    return new ArrayList<>(elements);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    JsonPointer that = (JsonPointer) o;
    // Two pointers are equal exactly when their rendered paths match.
    return this.toString().equals(that.toString());
  }

  @Override
  public int hashCode() {
    // consistent with equals, which compares the string form
    return Objects.hash(toString());
  }

  @JsonValue
  @Override
  public String toString() {
    // Each element's toString is joined, e.g. keys a and 0 give "/a/0"; no elements give "/".
    return String.format("/%s", Joiner.on("/").join(elements));
  }

  private static Collection<JsonPointerElement> compileToElements(String jsonPointerAsString) {
    String cleanJsonPointerAsString = clean(jsonPointerAsString);
    // String.split drops trailing empty segments, so "/a/b/" yields a and b, while "/" or ""
    // yields a single empty key.
    return Arrays.stream(cleanJsonPointerAsString.split("/"))
                 .map(JsonPointer::unescape)
                 .map(JsonPointerElement::new)
                 .collect(Collectors.toCollection(ArrayDeque::new));
  }

  public static JsonPointer compile(String jsonPointerAsString) {
    Collection<JsonPointerElement> elements = compileToElements(jsonPointerAsString);
    return new JsonPointer(elements);
  }

  private static String clean(String jsonPointerAsString) {
    // Both "#/a/b" and "/a/b" reduce to "a/b"; text with neither prefix is split as is.
    if (jsonPointerAsString.startsWith("#/")) {
      return jsonPointerAsString.substring(2);
    } else if (jsonPointerAsString.startsWith("/")) {
      return jsonPointerAsString.substring(1);
    }
    return jsonPointerAsString;
  }

  public static String escape(String jsonPointer) {
    return escape(jsonPointer, ESCAPED_CHARS);
  }

  public static String unescape(String jsonPointer) {
    return escape(jsonPointer, ESCAPED_CHARS.inverse());
  }

  /**
   * Entries apply in the map's iteration order; for escape, replacing "~" before "/" keeps a fresh
   * "~1" from being rewritten, e.g. "a/~b" becomes "a/~0b", then "a~1~0b".
   */
  private static String escape(String jsonPointer, Map<String, String> escapedChars) {
    String result = jsonPointer;
    for (Map.Entry<String, String> entry : escapedChars.entrySet()) {
      result = result.replaceAll(entry.getKey(), entry.getValue());
    }
    return result;
  }

}
