/*
 * Checks JsonPointer. A pointer can be built step by step or compiled from text, and it is written
 * with ~ escapes. It is equal and hashed by value, and Jackson writes and reads it as a plain JSON
 * string.
 */
package com.obletix.common.jsonpointer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

class JsonPointerTest {

  @Test
  void resolvesCompilesComparesAndIsWrittenAndReadAsItsString() throws Exception {
    JsonPointer pointer = new JsonPointer().resolve("a/b").resolve(0);

    // The "/" inside the key "a/b" becomes ~1 so that it is not read as a separator.
    assertEquals("/a~1b/0", pointer.toString());
    assertEquals(pointer, JsonPointer.compile("/a~1b/0"));
    assertEquals(pointer.hashCode(), JsonPointer.compile("/a~1b/0").hashCode());
    assertNotEquals(pointer, JsonPointer.compile("/a~1b/1"));

    ObjectMapper mapper = new ObjectMapper();
    assertEquals("\"/a~1b/0\"", mapper.writeValueAsString(pointer));
    assertEquals(pointer, mapper.readValue("\"/a~1b/0\"", JsonPointer.class));
  }

  @Test
  void escapesTildeAndSlashAndCompilesBothForms() {
    // escape turns ~ into ~0 and / into ~1, and unescape reverses this.
    assertEquals("~0~1", JsonPointer.escape("~/"));
    assertEquals("~/", JsonPointer.unescape("~0~1"));
    assertEquals("a~b", JsonPointer.compile("#/a~0b/c").getElements().get(0).getKey());
    // The "#" fragment form compiles to the same pointer as the plain form.
    assertEquals(JsonPointer.compile("/a/b"), JsonPointer.compile("#/a/b"));
  }
}
