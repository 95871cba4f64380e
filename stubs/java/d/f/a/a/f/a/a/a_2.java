// Stands in for DBFlow's IProperty: a column of a table.
package d.f.a.a.f.a.a;

public interface a_2 {
}
