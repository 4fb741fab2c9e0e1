// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper): the crop options
// and the result type. There is no interactive crop view here.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {
    private CropImageView() {
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public enum Guidelines {
        ON
    }

    /** The outcome of a crop: the image it started from, the image it gave, or the error. */
    public static class CropResult {
        /**
         * Only these three are kept; the library's result also carries the crop rectangle,
         * rotation and sample size.
         */
        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;

        CropResult(Uri originalUri, Uri uri, Exception error) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
