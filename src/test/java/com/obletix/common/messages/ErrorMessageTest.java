/*
 * Builds an ErrorMessage with its chained setters and checks the JSON written by the comparator's
 * mapper. The message is written as is, the location as "in", the pointer as a string and the code
 * by name. The details hold both the single addition and the map addition.
 */
package com.obletix.common.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.obletix.common.comparator.ObjectComparator;
import com.obletix.common.jsonpointer.JsonPointer;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ErrorMessageTest {

  @Test
  void isBuiltFluentlyAndRenderedAsJson() throws Exception {
    ErrorMessage errorMessage = new ErrorMessage()
        .message("name is required")
        .source(LocationInRequest.QUERY, new JsonPointer().resolve("names").resolve(1))
        .code(GenericErrorCode.FIELD_IS_REQUIRED)
        .addDetail("max", 10)
        .addDetails(Map.of("min", 1));

    // Writing and then reading back checks the fields by their JSON names.
    JsonNode json = ObjectComparator.newJsonMapper()
        .readTree(ObjectComparator.newJsonMapper().writeValueAsString(errorMessage));

    assertEquals("name is required", json.get("message").asText());
    assertEquals("QUERY", json.get("in").asText());
    assertEquals("/names/1", json.get("pointer").asText());
    assertEquals("FIELD_IS_REQUIRED", json.get("code").asText());
    assertEquals(10, json.get("details").get("max").asInt());
    assertEquals(1, json.get("details").get("min").asInt());
    // When no location is given, source places the pointer in the body.
    assertEquals(LocationInRequest.BODY, new ErrorMessage().source(new JsonPointer()).in);
  }
}
