// Stands in for DBFlow's OrderBy: one ORDER BY term.
package d.f.a.a.f.a;

public final class OrderBy {
    final String sql;

    public OrderBy(String sql) {
        this.sql = sql;
    }
}
