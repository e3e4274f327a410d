/*
 * Tests for the index operator: constructor argument checks and getters, its text form, equality
 * and hash rules, and the databases its annotation declares. The shared constants and the create
 * helper fix every argument but the key columns, the unique flag and the tablespace, so each case
 * varies only these.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SupportedDatabases;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSortedSet;
import org.junit.Test;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class CreateIndexOperatorTest {

    private static final SqlIdentifier IX = new SqlIdentifier("ix");
    private static final SqlIdentifier T = new SqlIdentifier("t");
    private static final ImmutableList<SqlIdentifier> BA = ImmutableList.of(new SqlIdentifier("b"), new SqlIdentifier("a"));
    private static final ImmutableSortedSet<SqlIdentifier> DC = ImmutableSortedSet.of(new SqlIdentifier("d"), new SqlIdentifier("c"));

    /**
     * Always passes clustered true, the d/c included set and dropExisting false.
     */
    private static CreateIndexOperator create(ImmutableList<SqlIdentifier> columns, boolean unique, String tableSpace) {
        return new CreateIndexOperator(IX, T, unique, true, columns, DC, false, tableSpace);
    }

    @Test
    public void createsIndexOperator() {
        CreateIndexOperator operator = new CreateIndexOperator(IX, T, true, false, BA, ImmutableSortedSet.of(), true, null);

        assertEquals(IX, operator.getIndexName());
        assertEquals(T, operator.getTableName());
        assertTrue(operator.isUnique() && !operator.isClustered() && operator.isDropExisting());
        assertEquals(BA, operator.getColumnNames());
        assertTrue(operator.getNonKeyColumnNames().isEmpty());
        assertNull(operator.getIndexTableSpace());

        assertThrows(NullPointerException.class, () -> new CreateIndexOperator(null, T, true, true, BA, DC, true, null));
        assertThrows(NullPointerException.class, () -> new CreateIndexOperator(IX, null, true, true, BA, DC, true, null));
        assertThrows(NullPointerException.class, () -> new CreateIndexOperator(IX, T, true, true, null, DC, true, null));
        // Only the included-columns check has its exact message asserted.
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> new CreateIndexOperator(IX, T, true, true, BA, null, true, null));
        assertEquals("nonKeyColumns must not be null", e.getMessage());
        // An empty key-column list is expected to be rejected, while the empty included set above
        // is accepted.
        assertThrows(IllegalArgumentException.class, () -> create(ImmutableList.of(), true, null));
    }

    @Test
    public void printsIndexOperator() {
        // Key columns keep their given order (b, a), while the included set built as d, c prints
        // sorted as c, d; the flags and tablespace do not appear in the text.
        assertEquals("createIndex(ix, table(t), column(b), column(a), include(c), include(d))",
                create(BA, true, null).toString());
    }

    @Test
    public void comparesIndexOperators() {
        CreateIndexOperator operator = create(BA, true, "fast");
        // The included set built in c, d order equals DC built as d, c, since both sort to the
        // same contents.
        CreateIndexOperator same = new CreateIndexOperator(IX, T, true, true, BA,
                ImmutableSortedSet.of(new SqlIdentifier("c"), new SqlIdentifier("d")), false, "fast");

        assertEquals(operator, same);
        assertEquals(operator.hashCode(), same.hashCode());
        // Reversing the key columns to a, b must make the operators unequal, so key column order
        // counts.
        assertNotEquals(operator, create(BA.reverse(), true, "fast"));
        assertNotEquals(operator, create(BA, false, "fast"));
        assertNotEquals(operator, create(BA, true, null));
    }

    @Test
    public void readsSupportedDatabases() {
        // The annotation must list exactly these two types, in this order.
        assertArrayEquals(new Object[]{MS_SQL_SERVER, POSTGRESQL},
                CreateIndexOperator.class.getAnnotation(SupportedDatabases.class).value());
    }
}
