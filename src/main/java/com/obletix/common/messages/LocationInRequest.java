/*
 * Parts of a request an error can point to; ErrorMessage.source(pointer) picks BODY.
 */
package com.obletix.common.messages;

public enum LocationInRequest {

  QUERY, PATH, BODY, HEADER
}
