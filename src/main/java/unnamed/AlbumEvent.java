package unnamed;

/**
 * EventBus event that tells the album and media lists to reload. The Kotlin lists spell the enum
 * Kind and the field kind; the Java and other Kotlin callers use Type and type. Both name the same
 * values.
 */
public final class AlbumEvent {
    public final Type type;
    public final int value;

    public enum Type {
        ALL, ALBUM, OTHER, STATUS, CHANGE_DISPLAY_MEDIA_NAME
    }

    /**
     * The Type values under the name Kind.
     */
    public static final class Kind {
        public static final Type ALL = Type.ALL;
        public static final Type ALBUM = Type.ALBUM;
        public static final Type OTHER = Type.OTHER;
        public static final Type STATUS = Type.STATUS;
        public static final Type CHANGE_DISPLAY_MEDIA_NAME = Type.CHANGE_DISPLAY_MEDIA_NAME;

        private Kind() {
        }
    }

    public AlbumEvent(Type type, int value) {
        this.type = type;
        this.value = value;
    }

    public AlbumEvent(Type type) {
        this(type, 0);
    }

    /**
     * Default-argument form: bit 2 of mask leaves value at its default, 0.
     */
    public AlbumEvent(Type type, int value, int mask, Object marker) {
        this(type, (mask & 2) != 0 ? 0 : value);
    }

    public final Type getType() {
        return type;
    }

    public final Type getKind() {
        return type;
    }
}
