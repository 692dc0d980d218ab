package talvoro.punjab.com.mivedex.model;

/**
 * A story of a video topic.
 */
public class TopicNews {
}
