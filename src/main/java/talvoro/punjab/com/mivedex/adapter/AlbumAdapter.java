/*
 * Binds each Album to a recycled newsitem row: the title with the app font applied, a photo-count
 * line in the desc view, and the cover loaded through the Glide RequestManager passed in, so image
 * loads follow that manager's lifecycle.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.mivedex.R;

import java.util.List;

import talvoro.punjab.com.mivedex.model.Album;
import talvoro.punjab.com.mivedex.utils.FontApplier;

/**
 * The photo albums: cover, title and number of photos.
 */
public class AlbumAdapter extends ArrayAdapter<Album> {
    private final RequestManager glide;

    public AlbumAdapter(Context context, List<Album> albums, RequestManager glide) {
        super(context, R.layout.newsitem, albums);
        this.glide = glide;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All three views are reset on every call, so a reused row keeps nothing from the album it
        // showed before.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.newsitem, parent, false);
        Album album = getItem(position);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(album.getTitle());
        // The count line is plain concatenation, so an album with 12 photos shows "12 Photos".
        FontApplier.apply(title);
        ((TextView) view.findViewById(R.id.desc)).setText(album.getPhotoCount() + " Photos");
        // centerCrop fills the image view, and the dummy drawable shows until the cover arrives.
        glide.load(album.getImageUrl()).placeholder(R.drawable.dummy).centerCrop()
                .into((ImageView) view.findViewById(R.id.newsimg));
        return view;
    }
}
