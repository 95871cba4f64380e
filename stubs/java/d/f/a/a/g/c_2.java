// Stands in for DBFlow's BaseModel: a row that stores itself through its table's model adapter.
package d.f.a.a.g;

import com.raizlabs.android.dbflow.config.FlowManager;

public class c_2 {

    /** Updates the row when it exists, else inserts it. */
    public boolean save() {
        return adapter().save(this);
    }

    public boolean update() {
        return adapter().update(this);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    public boolean exists() {
        h_2<c_2> adapter = adapter();
        return adapter.exists(this, adapter.getWritableDatabase());
    }

    /** Refills the fields from the stored row. */
    public void load() {
        adapter().load(this);
    }

    @SuppressWarnings("unchecked")
    private h_2<c_2> adapter() {
        return (h_2<c_2>) FlowManager.getModelAdapter(getClass());
    }
}
