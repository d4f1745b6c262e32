package unnamed;

/**
 * Room entity of the MediaColor table: the palette colours of one media file. aid is the primary
 * key (auto-generated when 0), mid the MediaStore id, data the file path, d the dominant and v the
 * vibrant colour, each stored as a decimal int string.
 */
public class MediaColor {
    private int aid;
    private int mid;
    private String data = "";
    private String d = "";
    private String v = "";

    public final int getAid() {
        return aid;
    }

    public final void setAid(int aid) {
        this.aid = aid;
    }

    public final int getMid() {
        return mid;
    }

    public final void setMid(int mid) {
        this.mid = mid;
    }

    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final String getD() {
        return d;
    }

    public final void setD(String d) {
        this.d = d;
    }

    public final String getV() {
        return v;
    }

    public final void setV(String v) {
        this.v = v;
    }
}
