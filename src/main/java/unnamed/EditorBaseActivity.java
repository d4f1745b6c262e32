package unnamed;

/** The editor base under the name the Mosaic and Sticker screens use. */
public class EditorBaseActivity extends BaseEditorActivity {
}
