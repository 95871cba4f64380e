// Stands in for DBFlow's Property: a typed column that makes conditions and orderings.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

public class Property<T> implements IProperty {
    private final String name;

    /**
     * DBFlow's Property keeps the table argument, but this one ignores it.
     */
    public Property(Class<?> table, String columnName) {
        name = QueryBuilder.quoteIfNeeded(columnName);
    }

    /** column = value */
    public SQLOperator eq(T value) {
        return condition("=", value);
    }

    /** column = value */
    public SQLOperator is(T value) {
        return condition("=", value);
    }

    /** column < value */
    public SQLOperator lessThan(T value) {
        return condition("<", value);
    }

    /** ascending */
    public OrderBy asc() {
        return new OrderBy(name + " ASC");
    }

    /** descending */
    public OrderBy desc() {
        return new OrderBy(name + " DESC");
    }

    private SQLOperator condition(String operation, T value) {
        return (sql, args) -> {
            if (value == null) {
                sql.append(name).append(" IS NULL");
            } else {
                sql.append(name).append(operation).append('?');
                args.add(value);
            }
        };
    }

    @Override
    public String toString() {
        return name;
    }
}
