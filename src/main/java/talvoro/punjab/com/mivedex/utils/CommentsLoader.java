package talvoro.punjab.com.mivedex.utils;

/**
 * Loads a comment's author picture for the comments list; comments are shown by name only.
 */
public class CommentsLoader {
}
