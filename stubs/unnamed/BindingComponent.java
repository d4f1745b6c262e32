package unnamed;

/**
 * Stands in for androidx.databinding.DataBindingComponent under the name DataBinderMapperImpl and
 * most bindings use; the app declares no binding adapters, so it is empty.
 */
public interface BindingComponent extends DataBindingComponent {
}
