/*
 * Immutable value object describing a request to create a table index, with the annotation marking
 * it for SQL Server and PostgreSQL. The constructor checks the required parts and stores them, and
 * the getters expose them. toString, equals and hashCode all read the same stored fields. Key
 * columns are kept as a list in caller order, while included non-key columns are a sorted set. As
 * a result, two operators listing the same included columns in a different order compare equal,
 * but a different key column order makes them unequal.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SupportedDatabases;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSortedSet;

import java.util.List;
import java.util.Objects;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static java.lang.String.format;

/**
 * Create data table index
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class CreateIndexOperator extends SqlOperator {

    private final SqlIdentifier indexName;
    private final SqlIdentifier tableName;
    private final boolean unique;
    private final boolean clustered;
    private final ImmutableList<SqlIdentifier> columns;
    private final ImmutableSortedSet<SqlIdentifier> nonKeyColumns;
    private final boolean dropExisting;
    // May be null because the constructor does not check it. For that reason equals and hashCode go
    // through Objects.equals and Objects.hashCode.
    private final String indexTableSpace;

    // Package-private, so instances can only be built from inside this package. It rejects null
    // names, null column collections and an empty key column list; the boolean flags and the
    // tablespace are stored without any check.
    CreateIndexOperator(
            SqlIdentifier indexName,
            SqlIdentifier tableName,
            boolean unique,
            boolean clustered,
            ImmutableList<SqlIdentifier> columns,
            ImmutableSortedSet<SqlIdentifier> nonKeyColumns,
            boolean dropExisting,
            String indexTableSpace
    ) {
        super();

        checkNotNull(indexName, "indexName must not be null");
        checkNotNull(tableName, "tableName must not be null");
        checkNotNull(columns, "columns must not be null");
        checkNotNull(nonKeyColumns, "nonKeyColumns must not be null");

        checkArgument(!columns.isEmpty(), "columns must not be empty");

        this.tableName = tableName;
        this.indexName = indexName;
        this.clustered = clustered;
        this.unique = unique;
        this.columns = columns;
        this.nonKeyColumns = nonKeyColumns;
        this.dropExisting = dropExisting;
        this.indexTableSpace = indexTableSpace;
    }

    public SqlIdentifier getIndexName() {
        return indexName;
    }

    public SqlIdentifier getTableName() {
        return tableName;
    }

    public boolean isClustered() {
        return clustered;
    }

    public boolean isUnique() {
        return unique;
    }

    // Exposes the ImmutableList under the List type, so any attempt to change it through the
    // list's mutators throws instead of altering this operator.
    public List<SqlIdentifier> getColumnNames() {
        return columns;
    }

    public ImmutableSortedSet<SqlIdentifier> getNonKeyColumnNames() {
        return nonKeyColumns;
    }

    public boolean isDropExisting() {
        return dropExisting;
    }

    public String getIndexTableSpace() {
        return indexTableSpace;
    }

    @Override
    public String toString() {
        // Only the names and columns are printed, with each identifier rendered by its toString;
        // the flags and the tablespace are left out. For example, index ix on table t with key
        // columns a, b and included column c gives "createIndex(ix, table(t), column(a),
        // column(b), include(c))".
        StringBuilder sb = new StringBuilder(format("createIndex(%s, table(%s)", indexName, tableName));

        for (SqlIdentifier columnName : columns) {
            sb.append(format(", column(%s)", columnName));
        }

        for (SqlIdentifier columnName : nonKeyColumns) {
            sb.append(format(", include(%s)", columnName));
        }

        sb.append(")");

        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An instanceof test is enough here because the class is final, so no subclass can make
        // equality asymmetric.
        if (!(o instanceof CreateIndexOperator)) return false;

        CreateIndexOperator that = (CreateIndexOperator) o;

        if (unique != that.unique) return false;
        if (clustered != that.clustered) return false;
        if (dropExisting != that.dropExisting) return false;
        // These fields were null-checked in the constructor, so they are compared directly, unlike
        // the tablespace.
        if (!indexName.equals(that.indexName)) return false;
        if (!tableName.equals(that.tableName)) return false;
        if (!columns.equals(that.columns)) return false;
        if (!nonKeyColumns.equals(that.nonKeyColumns)) return false;
        return Objects.equals(indexTableSpace, that.indexTableSpace);
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields that equals compares, using the usual multiplier of 31,
        // so equal operators always produce equal hash codes. Each boolean contributes 1 when true
        // and 0 when false.
        int result = indexName.hashCode();
        result = 31 * result + tableName.hashCode();
        result = 31 * result + (unique ? 1 : 0);
        result = 31 * result + (clustered ? 1 : 0);
        result = 31 * result + columns.hashCode();
        result = 31 * result + nonKeyColumns.hashCode();
        result = 31 * result + (dropExisting ? 1 : 0);
        result = 31 * result + Objects.hashCode(indexTableSpace);
        return result;
    }
}
