package unnamed;

/**
 * Stands in for androidx.databinding.ViewDataBinding under its minified name (MediaVaultActivity
 * holds a binding as ak4); every ViewDataBinding is one.
 */
public interface ak4 {
}
