/*
 * Fluent builder for an error report: each setter writes a public field and returns this, so calls
 * chain in any order, with later calls overwriting earlier values except in details, which
 * accumulate.
 */
package com.obletix.common.messages;

import com.obletix.common.jsonpointer.JsonPointer;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessage {

  public String message;
  public LocationInRequest in;
  public JsonPointer pointer;
  public String code;
  public Map<String, Object> details = new HashMap<>();

  public ErrorMessage message(String message) {
    this.message = message;
    return this;
  }

  public ErrorMessage in(LocationInRequest in) {
    this.in = in;
    return this;
  }

  /**
   * Assumes the pointer targets the request body.
   */
  public ErrorMessage source(JsonPointer pointer) {
    this.in = LocationInRequest.BODY;
    this.pointer = pointer;
    return this;
  }

  public ErrorMessage source(LocationInRequest in, JsonPointer pointer) {
    this.in = in;
    this.pointer = pointer;
    return this;
  }

  /**
   * Stores only the constant's name, e.g. GenericErrorCode.FIELD_IS_REQUIRED becomes
   * "FIELD_IS_REQUIRED"; a null code throws NullPointerException.
   */
  public ErrorMessage code(Enum<?> code) {
    this.code = code.name();
    return this;
  }

  public ErrorMessage addDetail(String key, Object value) {
    this.details.put(key, value);
    return this;
  }

  /**
   * Keys already present take the passed map's values.
   */
  public ErrorMessage addDetails(Map<String, Object> details) {
    this.details.putAll(details);
    return this;
  }

}
