package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the FancyButtons library's button (not served by Maven Central): a text button
 * whose background, corner radius and border the setters draw.
 */
public class FancyButton extends TextView {

    private final GradientDrawable shape = new GradientDrawable();
    private int borderWidth;
    private int borderColor;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackground(shape);
    }

    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
    }

    public void setRadius(int radius) {
        shape.setCornerRadius(radius);
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        shape.setStroke(borderWidth, borderColor);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        shape.setStroke(borderWidth, borderColor);
    }

    /** The colour while pressed: this stand-in keeps the normal colour. */
    public void setFocusBackgroundColor(int color) {
    }
}
