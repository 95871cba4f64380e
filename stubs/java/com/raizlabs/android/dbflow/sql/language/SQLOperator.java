// Stands in for DBFlow's SQLOperator: a condition that writes itself with its values as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendTo(StringBuilder sql, List<Object> args);
}
