// Stands in for DBFlow's OperatorGroup: conditions joined by AND.
package d.f.a.a.f.a;

import java.util.ArrayList;
import java.util.List;

public final class p implements r {
    private final List<r> conditions = new ArrayList<>();

    private p() {
    }

    public static p A() {
        return new p();
    }

    public p a(r condition) {
        conditions.add(condition);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append('(');
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) sql.append(" AND ");
            conditions.get(i).appendTo(sql, args);
        }
        sql.append(')');
    }
}
