package app.popup;

/**
 * One credit in the attribution popup: the work's title, its author and where it comes from.
 */
public class Attribution {
    private final String title;
    private final String author;
    private final String url;

    public Attribution(String title, String author, String url) {
        this.title = title;
        this.author = author;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }
}
