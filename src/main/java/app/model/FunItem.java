/*
 * Plain holder with public fields and no behavior. Every field, the counts included, is a String
 * and starts null.
 */
package app.model;

/**
 * One "funimage" record as shown in the browse and manage lists. serverImage holds the Drive file
 * id of the image; views, likes and dislikes are decimal counts kept as text.
 */
public class FunItem {
    public String id;
    public String title;
    public String imageKey;
    public String serverImage;
    public String views;
    public String likes;
    public String dislikes;
}
