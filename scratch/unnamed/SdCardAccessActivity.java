package unnamed;
public abstract class SdCardAccessActivity extends BaseActivity {}
