// Stands in for DBFlow's Delete: removes the rows of a table that match the conditions.
package d.f.a.a.f.a;

public final class g_2 {
    private g_2() {
    }

    public static <T> void a(Class<T> table, r... conditions) {
        v<T> delete = s.a().a(table);
        for (r condition : conditions) delete.a(condition);
        delete.c();
    }
}
