package talvoro.punjab.com.mivedex.model;

/**
 * One photo of an album fetched by content id.
 */
public class AlbumImage extends ContentImage {

    public AlbumImage(String imageUrl) {
        setUrl(imageUrl);
    }
}
