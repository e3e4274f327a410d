package com._1c.dmf.sql;

/**
 * SQL operator
 */
public abstract class SqlOperator {
}
