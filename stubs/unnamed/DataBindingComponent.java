package unnamed;

/**
 * Stands in for androidx.databinding.DataBindingComponent, the holder of binding adapters that
 * bindings are built with. The app declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
