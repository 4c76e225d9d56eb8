package reader;

import android.media.ImageReader;

import java.util.ArrayList;
import java.util.List;

import nodes.QuirkSet;

/** An image source over a new image reader, with a registry of callbacks for the images it delivers. */
public class TaggedImageReader extends QuirkSet {
    public final List<Object> callbackRegistry = new ArrayList<>();

    public TaggedImageReader(int width, int height, int format, int maxImages) {
        super(2, ImageReader.newInstance(width, height, format, maxImages));
    }
}
