// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not on Maven Central) under the name
// that DataBinderMapperImpl and most bindings use: the app declares no binding adapters, so it is empty.
package unnamed;

public interface BindingComponent extends DataBindingComponent {
}
