// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, not on Maven Central) under its minified
// name: MediaVaultActivity holds a binding as ak4, and every ViewDataBinding is one.
package unnamed;

public interface ak4 {
}
