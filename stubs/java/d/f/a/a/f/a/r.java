// Stands in for DBFlow's SQLOperator: a condition that writes itself with its values as parameters.
package d.f.a.a.f.a;

import java.util.List;

public interface r {
    void appendTo(StringBuilder sql, List<Object> args);
}
