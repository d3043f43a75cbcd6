/*
 * Holds one comment's fields as parsed from the server. Only image, text, date and username have
 * getters here; id, type, userId and itemId can be set, but this class offers no way to read them
 * back.
 */
package soltavel.ir.mikhkoob.model;

/**
 * One comment as ApiClient.parseComments fills it; CommentAdapter shows its username, text, date
 * and image.
 */
public class Comment {
    private int id;
    private String image;
    private int type;
    private String text;
    /**
     * Kept as the server's string; nothing in this class parses or formats the date.
     */
    private String date;
    private int userId;
    private int itemId;
    private String username;

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
