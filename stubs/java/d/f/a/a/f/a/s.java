// Stands in for DBFlow's SQLite entry point: the head of a SELECT, SELECT COUNT or DELETE.
package d.f.a.a.f.a;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;

import d.f.a.a.f.a.a.a_2;

public final class s {
    private final String head;

    private s(String head) {
        this.head = head;
    }

    /** SELECT the given columns, or all when none are given. */
    public static s a(a_2... properties) {
        return new s(properties.length == 0 ? "SELECT *" : "SELECT " + TextUtils.join(",", properties));
    }

    /** DELETE */
    public static s a() {
        return new s("DELETE");
    }

    /** SELECT COUNT(*) */
    public static s b() {
        return new s("SELECT COUNT(*)");
    }

    /** FROM the table of the model class. */
    public <T> v<T> a(Class<T> table) {
        return new v<>(head, FlowManager.getModelAdapter(table));
    }
}
