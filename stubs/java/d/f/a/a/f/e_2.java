// Stands in for DBFlow's query builder helpers: quoting of table and column names.
package d.f.a.a.f;

public final class e_2 {
    private e_2() {
    }

    /** Puts a name in backticks unless it already is. */
    public static String c(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) return name;
        return "`" + name + "`";
    }
}
