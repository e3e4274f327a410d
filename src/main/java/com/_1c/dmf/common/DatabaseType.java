package com._1c.dmf.common;

/**
 * Database management system
 */
public enum DatabaseType {
    MS_SQL_SERVER,
    POSTGRESQL
}
