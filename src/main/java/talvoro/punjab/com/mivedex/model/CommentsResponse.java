package talvoro.punjab.com.mivedex.model;

import java.util.ArrayList;

/**
 * A page of comments as JSON: comments[] and paging.meta.nextCursor.
 */
public class CommentsResponse {
    public ArrayList<Comment> comments;
    public Paging paging;

    public static class Comment {
        public String name;
        public String message;
    }

    public static class Paging {
        public Meta meta;
    }

    public static class Meta {
        public String nextCursor;
    }
}
