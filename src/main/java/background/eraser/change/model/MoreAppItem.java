/*
 * Immutable pair: the constructor sets both fields once, and the getters only read them.
 */
package background.eraser.change.model;

/**
 * One row of MoreAppsAdapter: a title and a thumbnail that Glide loads.
 */
public class MoreAppItem {
    private String title, thumbnail;

    public MoreAppItem(String title, String thumbnail) {
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
