/*
 * Stand-in for SmartCropper's CropImageView (me.pqpo.smartcropperlib, not served): an ImageView
 * that shows the picture to crop and crops it to its crop frame. The library detects the
 * document's edges natively; here the frame is the whole picture.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap bitmap;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    /** The picture inside the crop frame, or null when there is no picture. */
    public Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
