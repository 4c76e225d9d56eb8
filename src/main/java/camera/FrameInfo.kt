package camera

import android.graphics.Rect
import android.util.Size

/** A frame's size, crop and rotation. */
data class FrameInfo(val size: Size, val rect: Rect, val rotation: Int)
