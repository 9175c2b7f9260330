package com.garlerel.cloudplate.db.helper;

/**
 * The shared migration, under the name this package's helper uses; it takes DAO classes.
 */
public class MigrationHelper extends com.garlerel.baseframe.dbhelper.MigrationHelper {
}
