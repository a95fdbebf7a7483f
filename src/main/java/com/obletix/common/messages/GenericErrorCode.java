/*
 * Names of generic error conditions; ErrorMessage.code records the chosen constant's name.
 */
package com.obletix.common.messages;

public enum GenericErrorCode {

  PAYLOAD_IS_REQUIRED,
  FIELD_IS_REQUIRED,
  FIELD_CANNOT_BE_NULL,
  FIELD_CANNOT_BE_EMPTY

}
