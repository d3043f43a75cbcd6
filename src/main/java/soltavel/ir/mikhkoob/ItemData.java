/*
 * Plain mutable holder for one list item's type, title, summary, description and link, filled
 * through setters and read back through getters.
 */
package soltavel.ir.mikhkoob;

class ItemData {
    private int type;
    private String title;
    private String summary;
    /**
     * description starts as an empty string, so getDescription returns "" until it is set; title,
     * summary and link stay null until their setters run.
     */
    private String description = "";
    private String link;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

}
