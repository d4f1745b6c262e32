// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not on Maven Central): the holder of
// binding adapters that bindings are built with; the app declares none, so it has no members.
package unnamed;

public interface DataBindingComponent {
}
