/*
 * Holds one raw pointer key, and toString gives its escaped form through JsonPointer.escape.
 */
package com.obletix.common.jsonpointer;

public class JsonPointerElement {

  private final String key;

  public JsonPointerElement(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  @Override
  public String toString() {
    return JsonPointer.escape(key);
  }

}
