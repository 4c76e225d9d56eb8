package nodes;

/** The stage that processes captured images, with the device quirks it works around. */
public class ProcessingStage {
    public Object quirks;
    public boolean incorrectJpegMetadata;
}
