// Stand-in for TakePhoto 4.1.x (org.devio.takephoto), not served on Maven Central: only the members this app calls.
package org.devio.takephoto.model;

public class TResult {

    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
