package com.norlatra.Wrappers.DBWrappers;

/**
 * A database column. Its string form is the column name, so SQL can concatenate it directly.
 */
public class Field {

    private final String mColumnName;

    public Field(String columnName) {
        mColumnName = columnName;
    }

    public String getColumnName() {
        return mColumnName;
    }

    @Override
    public String toString() {
        return mColumnName;
    }
}
