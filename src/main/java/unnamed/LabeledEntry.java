package unnamed;

/**
 * A media entry that carries its own display name (MediaItem2.getDisplayName).
 */
public interface LabeledEntry {
    String getLabel();
}
