/*
 * Builds one index operator on the orders table with two key columns and two included columns,
 * then prints the operator and the databases its class annotation lists.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SupportedDatabases;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSortedSet;

import java.util.Arrays;

/**
 * Example: creates an index operator, prints it and the databases it supports
 */
public final class CreateIndexExample {

    public static void main(String[] args) {
        // The included columns go into a sorted set, so they are held by name order as status,
        // then total.
        CreateIndexOperator operator = new CreateIndexOperator(
                new SqlIdentifier("ix_orders"),
                new SqlIdentifier("orders"),
                true,
                false,
                ImmutableList.of(new SqlIdentifier("customer"), new SqlIdentifier("created")),
                ImmutableSortedSet.of(new SqlIdentifier("total"), new SqlIdentifier("status")),
                false,
                null
        );

        System.out.println(operator);
        // getAnnotation returns null when the class has no such annotation, so this call relies on
        // CreateIndexOperator being annotated.
        System.out.println(Arrays.toString(CreateIndexOperator.class.getAnnotation(SupportedDatabases.class).value()));
    }
}
