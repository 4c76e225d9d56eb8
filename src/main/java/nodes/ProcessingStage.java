package nodes;

import java.util.concurrent.Executor;

/** The stage that processes captured images, the executor it runs on and the device quirks it works around. */
public class ProcessingStage {
    public Executor executor;
    public Object quirks;
    public boolean incorrectJpegMetadata;
}
