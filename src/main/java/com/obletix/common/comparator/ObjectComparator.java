package com.obletix.common.comparator;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.obletix.common.jsonpointer.JsonPointer;
import com.obletix.common.jsonpointer.JsonPointerElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Each instance holds the diff of a single comparison, so the static entry points create a fresh
 * instance for every call.
 */
public class ObjectComparator {

    /**
     * NON_NULL drops null fields, so a field that is null on one side and absent on the other
     * compares as equal.
     */
    private final ObjectMapper JSON_MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .enable(SerializationFeature.INDENT_OUTPUT);

    /**
     * Map keys are sorted when written, so rendered YAML diffs come out in a stable order.
     */
    private final ObjectMapper YAML_MAPPER = new ObjectMapper(new YAMLFactory())
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .enable(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS)
            .enable(SerializationFeature.INDENT_OUTPUT);

    private final Map<String, Object> diff = new LinkedHashMap<>();

    private ObjectComparator() {}


    public static <T> Map<String, Object> compareObjects(T expected, T actual) {
        return new ObjectComparator().compare(expected, actual);
    }

    /**
     * Every call builds a new mapper instance.
     */
    public static ObjectMapper newYamlMapper() {
        return new ObjectComparator().YAML_MAPPER;
    }

    public static ObjectMapper newJsonMapper() {
        return new ObjectComparator().JSON_MAPPER;
    }

    /**
     * Compare objects of the same type and produce a map where keys are JSON pointer to avoid ambiguity
     * and values are either Delta in case of differences, either arrays or objects in case of complex objects.
     * @param expected the expected object
     * @param actual the actual object
     * @return a map that can be rendered in JSON or YAML. Keys are JsonPointers and value are different in both objects
     * @param <T> the type of the objects.
     */
    private <T> Map<String, Object> compare(T expected, T actual) {
        // Only expected must be non-null. A null actual reads back as null, so the whole root is
        // recorded as a REMOVAL under the empty key.
        Objects.requireNonNull(expected);

        try {
            // The JSON round trip turns both objects into plain maps, lists and scalars that can
            // be walked generically. Values that serialize the same compare equal, whatever their
            // Java type.
            String expectedAsString = JSON_MAPPER.writeValueAsString(expected);
            String actualAsString = JSON_MAPPER.writeValueAsString(actual);

            Object expectedAsJson = JSON_MAPPER.readValue(expectedAsString, Object.class);
            Object actualAsJson = JSON_MAPPER.readValue(actualAsString, Object.class);

            JsonPointer jsonPointer = new JsonPointer();

            // Walk both trees and record the tree of differences
            diff(expectedAsJson, actualAsJson, jsonPointer);
            return diff;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private void diff(Object expectedAsJson, Object actualAsJson, JsonPointer jsonPointer) {
        // A list paired with a map or a scalar falls through to plain equality, so the whole
        // subtree becomes one UPDATE.
        if (expectedAsJson instanceof Collection && actualAsJson instanceof Collection) {
            List<Object> expectedAsList = new ArrayList<>((Collection) expectedAsJson);
            List<Object> actualAsList = new ArrayList<>((Collection) actualAsJson);
            diffArrays(expectedAsList, actualAsList, jsonPointer);
        } else if (expectedAsJson instanceof Map && actualAsJson instanceof Map) {
            diffObjects((Map) expectedAsJson, (Map) actualAsJson, jsonPointer);
        } else {
            // This equality check is null-safe.
            boolean equal = com.google.common.base.Objects.equal(expectedAsJson, actualAsJson);
            if (!equal) {
                addToDiff(expectedAsJson, actualAsJson, jsonPointer);
            }
        }
    }

    /**
     * Items are matched by index, not by content. An insert at the front reports every later
     * index. For example, [a,b] against [x,a,b] gives updates at 0 and 1 and an addition at 2.
     */
    private void diffArrays(List<Object> expectedAsList, List<Object> actualAsList, JsonPointer jsonPointer) {

        // First loop over expected objects
        for (int i = 0; i < expectedAsList.size(); i++) {
            Object expectedItem = expectedAsList.get(i);
            JsonPointer itemPointer = jsonPointer.resolve(i);

            // The actual can still contains items to iterate over or not
            if (actualAsList.size() >= i + 1) {
                diff(expectedItem, actualAsList.get(i), itemPointer);
            } else {
                addToDiff(expectedItem, null, itemPointer);
            }
        }

        // Then iterate over the remaining items on the actual object
        for (int i = expectedAsList.size(); i < actualAsList.size(); i++) {
            Object actualItem = actualAsList.get(i);
            JsonPointer itemPointer = jsonPointer.resolve(i);
            addToDiff(null, actualItem, itemPointer);
        }
    }

    private void diffObjects(Map<String, Object> expected, Map<String, Object> actual, JsonPointer jsonPointer) {
        // actualKeys is a live view of the deserialized map, so remove() deletes entries from it.
        // After the first loop, only keys that are absent from expected remain. The caller's
        // objects are not touched.
        Set<String> expectedKeys = expected.keySet();
        Set<String> actualKeys = actual.keySet();

        // Iterate over expected fields
        for (String key : expectedKeys) {
            Object expectedValue = expected.get(key);
            Object actualValue = actual.get(key);

            JsonPointer fieldPointer = jsonPointer.resolve(key);

            // Remove from the map field that exists on both Json objects
            if (actualKeys.remove(key)) {
                diff(expectedValue, actualValue, fieldPointer);
            } else {
                addToDiff(expectedValue, null, fieldPointer);
            }
        }

        // Iterate over the remaining actual object fields
        for (String key : actualKeys) {
            Object actualValue = actual.get(key);
            Object expectedValue = expected.get(key);

            JsonPointer fieldPointer = jsonPointer.resolve(key);
            // expectedValue is always null here, so a non-null actual value is recorded as an
            // ADDITION.
            diff(expectedValue, actualValue, fieldPointer);
        }
    }

    /**
     * Create intermediate json nodes matching the JsonPointer elements and add a Delta object to the leaf of the
     * intermediate nodes. A difference between the roots themselves is put under the empty key.
     * @param expectedAsJson the expected
     * @param actualAsJson the actual
     * @param jsonPointer the pointer to add inside the result tree
     */
    private void addToDiff(Object expectedAsJson, Object actualAsJson, JsonPointer jsonPointer) {
        // Loop over pointer elements
        Iterator<JsonPointerElement> iterator = (jsonPointer.getElements().isEmpty() ? jsonPointer.resolve("") : jsonPointer)
                .getElements().iterator();
        // The result is nested LinkedHashMaps in walk order. For example, the pointer /a/b becomes
        // {"a": {"b": Delta}}.
        Map<String, Object> current = diff;

        while(iterator.hasNext()) {
            String nextKey = iterator.next().getKey();

            // If key present, then move into this Json node
            if (current.containsKey(nextKey)) {
                // A key that already exists holds an intermediate map. A Delta is stored only
                // where diff stops descending, so no later pointer passes through one.
                current = (Map<String, Object>) current.get(nextKey);

            } else if (iterator.hasNext()) {
                // Create a Json object with the key and put in place
                Map<String, Object> nextValue = new LinkedHashMap<>();
                current.put(nextKey, nextValue);
                // Continue with this node
                current = nextValue;
            } else {
                // This is a leaf key, put the difference inside
                current.put(nextKey, new Delta(expectedAsJson, actualAsJson));
            }
        }
    }
}
