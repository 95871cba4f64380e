// Stands in for DBFlow's Property: a typed column that makes conditions and orderings.
package d.f.a.a.f.a.a;

import d.f.a.a.f.a.OrderBy;
import d.f.a.a.f.a.r;
import d.f.a.a.f.e_2;

public class c_2<T> implements a_2 {
    private final String name;

    public c_2(Class<?> table, String columnName) {
        name = e_2.c(columnName);
    }

    /** column = value */
    public r a(T value) {
        return condition("=", value);
    }

    /** column = value */
    public r b(T value) {
        return condition("=", value);
    }

    /** column < value */
    public r c(T value) {
        return condition("<", value);
    }

    /** ascending */
    public OrderBy a() {
        return new OrderBy(name + " ASC");
    }

    /** descending */
    public OrderBy b() {
        return new OrderBy(name + " DESC");
    }

    private r condition(String operation, T value) {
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
