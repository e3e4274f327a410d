/*
 * Immutable, non-null wrapper for an SQL name; identifiers order, compare and hash by the exact
 * name text, which lets them key sorted sets.
 */
package com._1c.dmf.sql;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * SQL identifier
 */
public final class SqlIdentifier implements Comparable<SqlIdentifier> {

    private final String name;

    public SqlIdentifier(String name) {
        this.name = checkNotNull(name, "name must not be null");
    }

    @Override
    public int compareTo(SqlIdentifier o) {
        // Plain String ordering is case-sensitive by character code, so "B" sorts before "a".
        return name.compareTo(o.name);
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Equality matches exact, case-sensitive text, consistent with compareTo and hashCode.
        return this == o || o instanceof SqlIdentifier && name.equals(((SqlIdentifier) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
