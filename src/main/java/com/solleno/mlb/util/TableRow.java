/*
 * Describes one column by name, SQL type text and three flags. The constructor only checks each
 * Boolean for null, so the named constants make call sites readable and have no other effect.
 */
package com.solleno.mlb.util;

/**
 * One column of a table that DbHelper creates. A flag is set by passing its constant and left
 * unset by passing null.
 */
public class TableRow {
	public static final Boolean Maybe_null = Boolean.TRUE;
	public static final Boolean Primary_Key = Boolean.TRUE;
	public static final Boolean Autoincrement = Boolean.TRUE;
	private String fieldName;
	private String type;
	private boolean maybeNull;
	private boolean primaryKey;
	private boolean autoincrement;

	public TableRow(String fieldName, String type, Boolean maybeNull, Boolean primaryKey, Boolean autoincrement) {
		this.fieldName = fieldName;
		this.type = type;
		// Any non-null value sets the flag, so passing Boolean.FALSE also gives true.
		this.maybeNull = maybeNull != null;
		this.primaryKey = primaryKey != null;
		this.autoincrement = autoincrement != null;
	}
	public String getFieldName() {
		return fieldName;
	}
	public String getType() {
		return type;
	}
	/**
	 * True means the column may hold null.
	 */
	public boolean isNull() {
		return maybeNull;
	}
	public boolean isPrimaryKey() {
		return primaryKey;
	}
	public boolean isAutoincrement() {
		return autoincrement;
	}
}
