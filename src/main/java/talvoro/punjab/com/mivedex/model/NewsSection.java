package talvoro.punjab.com.mivedex.model;

/**
 * A section of the home screen's older form.
 */
public class NewsSection {
}
