package com.fennotro.app.provider.util;

/**
 * One column of a provider table: its position in the table's PROJECTION, its name and its SQL
 * type.
 */
public interface ColumnMetadata {

	public int getIndex();

	public String getName();

	public String getType();
}
