package talvoro.punjab.com.mivedex.model;

/**
 * A past notification of the notification hub: its message, and the story it names, if any.
 */
public class NotificationItem {
    private String message;
    private String newsId;

    public NotificationItem(String message, String newsId) {
        this.message = message;
        this.newsId = newsId;
    }

    public String getMessage() {
        return message;
    }

    public String getNewsId() {
        return newsId;
    }
}
