/*
 * Checks ObjectComparator.compareObjects, which returns a tree shaped like its inputs. Changed
 * values become Delta leaves typed UPDATE, REMOVAL or ADDITION, and list positions become string
 * keys. It also checks that the JSON and YAML mappers from ObjectComparator write out a Delta's
 * type.
 */
package com.obletix.common.comparator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ObjectComparatorTest {

    @Test
    void givesATreeOfDeltasInObjectsAndArraysAndRendersIt() throws Exception {
        Map<String, Object> expected = Map.of("name", "a", "old", 1, "a/b", 1,
                "tags", List.of("x", "y"), "items", List.of(Map.of("id", 1)));
        Map<String, Object> actual = Map.of("name", "b", "new", 2, "a/b", 2,
                "tags", List.of("z"), "items", List.of(Map.of("id", 1), Map.of("id", 2)));

        // A key holding '/', such as "a/b", stays one key in the tree.
        Map<String, Object> diff = ObjectComparator.compareObjects(expected, actual);

        assertEquals(Map.of("name", DeltaType.UPDATE, "old", DeltaType.REMOVAL, "new", DeltaType.ADDITION, "a/b", DeltaType.UPDATE),
                types(diff));
        // Lists are compared by index: "x" against "z" at 0 is an update, and "y" at 1 has no
        // counterpart, so it is a removal.
        assertEquals(Map.of("0", DeltaType.UPDATE, "1", DeltaType.REMOVAL), types((Map<String, Object>) diff.get("tags")));
        // The items at index 0 are equal, so the only delta is at index 1: an addition whose
        // actual value is the whole added map.
        assertEquals(Map.of("1", DeltaType.ADDITION), types((Map<String, Object>) diff.get("items")));
        assertEquals(Map.of("id", 2), ((Delta) ((Map<String, Object>) diff.get("items")).get("1")).getActual());
        // Six keys: four leaf deltas plus the nested trees for tags and items.
        assertEquals(6, diff.size());

        assertTrue(ObjectComparator.newJsonMapper().writeValueAsString(diff).contains("\"type\" : \"REMOVAL\""));
        assertTrue(ObjectComparator.newYamlMapper().writeValueAsString(diff).contains("type: \"ADDITION\""));
    }

    @Test
    void recordsADeltaWhereTheActualIsNullOrOfAnotherType() {
        // A map against a list, and a nested list against a number, are changes of type, recorded
        // as one UPDATE at that spot.
        Map<String, Object> diff = ObjectComparator.compareObjects(
                Map.of("object", Map.of("id", 1), "list", List.of(List.of(1))), Map.of("object", List.of(1), "list", List.of(5)));

        assertEquals(Map.of("object", DeltaType.UPDATE), types(diff));
        assertEquals(Map.of("0", DeltaType.UPDATE), types((Map<String, Object>) diff.get("list")));
        // A null actual turns the whole expected object into one REMOVAL under the empty key.
        assertEquals(Map.of("", DeltaType.REMOVAL), types(ObjectComparator.compareObjects(Map.of("id", 1), null)));
    }

    /**
     * Keeps only the entries that are Delta leaves, mapped to their type, so nested subtrees are
     * skipped.
     */
    private static Map<String, DeltaType> types(Map<String, Object> tree) {
        Map<String, DeltaType> types = new HashMap<>();
        tree.forEach((key, value) -> {
            if (value instanceof Delta) {
                types.put(key, ((Delta) value).getType());
            }
        });
        return types;
    }
}
