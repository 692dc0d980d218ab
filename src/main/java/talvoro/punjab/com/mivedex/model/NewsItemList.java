package talvoro.punjab.com.mivedex.model;

/**
 * A list of stories of the home screen's older form.
 */
public class NewsItemList {
}
