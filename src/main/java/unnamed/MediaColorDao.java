package unnamed;

import java.util.List;

/**
 * DAO of the MediaColor table (implemented by MediaColorDao_Impl).
 */
public interface MediaColorDao {
    /**
     * Number of rows for one MediaStore id (mid).
     */
    public int countById(int mid);

    /**
     * Number of rows for one file path (data).
     */
    public int countByData(String data);

    public void insert(MediaColor mediaColor);

    public List<MediaColor> getAll();
}
