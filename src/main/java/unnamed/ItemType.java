package unnamed;

/**
 * Kind of an old-timeline row (TimelineItem.status): a media group, or the ad row.
 */
public enum ItemType {
    PHOTO, ADS
}
