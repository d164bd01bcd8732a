/*
 * Plain holder; callers set and read the field directly.
 */
package background.eraser.change.CommonDataUtils;

/**
 * One emoji image, its path relative to the assets folder.
 */
public class EmojiItem {
    public String path;
}
