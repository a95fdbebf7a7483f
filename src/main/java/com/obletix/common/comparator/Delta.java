/*
 * Holds one difference between an expected value and an actual value, and classifies it by which
 * side is null.
 */
package com.obletix.common.comparator;

public class Delta {

    private final Object expected;
    private final Object actual;
    private final DeltaType type;

    public Delta(Object expected, Object actual) {
        this.expected = expected;
        this.actual = actual;
        // Null to value is an addition and value to null is a removal; both non-null, or both
        // null, counts as an update.
        if (expected == null && actual != null) {
          this.type = DeltaType.ADDITION;
        } else if (expected != null && actual == null) {
            this.type = DeltaType.REMOVAL;
        } else {
            this.type = DeltaType.UPDATE;
        }
    }

    public Object getExpected() {
        return expected;
    }

    public Object getActual() {
        return actual;
    }

    public DeltaType getType() {
        return type;
    }
}
