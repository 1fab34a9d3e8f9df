// Stand-in for Chris Banes' PhotoView 1.3-era PhotoViewAttacher (uk.co.senab.photoview): the
// served 1.2.x lacks the outside-tap callback the app implements, so the listener lives here.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    public interface OnPhotoTapListener {
        /** A tap on the photo, at x and y as fractions (0..1) of its width and height. */
        void onPhotoTap(View view, float x, float y);

        /** A tap on the view outside the photo. */
        void onOutsidePhotoTap();
    }
}
