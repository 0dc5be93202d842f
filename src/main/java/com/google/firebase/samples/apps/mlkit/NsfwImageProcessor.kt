/*
 * Scores video frames with a TensorFlow Lite detection model on its own handler thread and reports
 * each score through NsfwImageEvents. process runs on the caller's thread: it drops frames by a
 * busy flag and a minimum interval, then posts processOnProcessingThread. That method scales and
 * rotates the frame, converts it to RGB24 and runs one of two detectors, picked by the model input
 * width. For remote frames it may zero the score with ML Kit face detection, then it reports the
 * score and may upload a bitmap. The interpreter, model size and reusable native buffers are
 * handled on the processing thread; release posts cleanup there last.
 */
package com.google.firebase.samples.apps.mlkit

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.RequiresApi
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import io.github.crow_misia.libyuv.Yuv
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import yuvbuffer.ArgbImageBuffer
import yuvbuffer.I420ImageBuffer
import yuvbuffer.NativeBufferReleaser
import yuvbuffer.Rgb24ImageBuffer
import yuvbuffer.SimplePlane
import org.bradarex.apprtc.Global
import org.bradarex.apprtc.NsfwFileUploadHelper
import org.tensorflow.lite.InterpreterApi
import org.webrtc.JniCommon
import org.webrtc.VideoFrame
import org.webrtc.YuvHelper

/**
 * frameRate sets the minimum gap between processed frames, and 0 turns the gap off. The two
 * thresholds apply per class in detectInImage. isLocal turns off face clearing and uploads.
 */
class NsfwImageProcessor(
    private val events: NsfwImageEvents?,
    frameRate: Long,
    private val modelFile: String,
    private val isLocal: Boolean,
    private val thresholdClass0: Float,
    private val thresholdClass1: Float,
    useGPUDelegate: Boolean,
    private val fileUploadHelper: org.bradarex.apprtc.NsfwFileUploadHelper?
) {

    companion object {
        private const val TAG = "NsfwImageProcessor"
        private var bitmapCounter = 0L

        /**
         * Runs releaseInternal on the calling thread, not posted to the processing thread as
         * release does.
         */
        @JvmStatic
        fun releaseProcessor(processor: NsfwImageProcessor?) {
            processor!!.releaseInternal()
        }
    }

    /**
     * Coordinates are fractions of the model image; detectInImageYolo derives the corners from cx,
     * cy, w and h.
     */
    class BoundingBox(
        var x1: Float, var y1: Float, var x2: Float, var y2: Float,
        var cx: Float, var cy: Float, var w: Float, var h: Float,
        var cnf: Float, var cls: Int
    )

    /**
     * Called on the processing thread with the final score and the processor's isLocal flag.
     */
    interface NsfwImageEvents {
        fun onNsfwProcessingCompleted(nsfwScore: Float, isLocal: Boolean)
    }

    /**
     * Set by process before posting a frame and cleared at each exit of processOnProcessingThread,
     * so at most one frame is queued or running.
     */
    private val shouldThrottle = AtomicBoolean(false)
    private var lastFrameTime = 0L
    /**
     * Integer division: frameRate 5 gives 200 ms. A frameRate above 1000 gives 0, which turns the
     * time gate off as 0 does.
     */
    private val TIME_BETWEEN_FRAMES: Long = if (frameRate != 0L) 1000L / frameRate else 0

    private var interpreter: InterpreterApi? = null
    /**
     * Stays 300 until createInterpreter reads the model's input shape; the scaling size and every
     * native buffer size come from these fields.
     */
    private var MODEL_IMAGE_WIDTH = 300
    private var MODEL_IMAGE_HEIGHT = 300
    private var inputBufferYolo: ByteBuffer? = null
    private var outputBufferYolo: ByteBuffer? = null
    /**
     * detectInImage stops scanning at the first score below this, since no class can qualify under
     * it.
     */
    private val thresholdMin: Float = minOf(thresholdClass0, thresholdClass1)

    private val processingThread = HandlerThread("NsfwImageProcessor")
    private val processingThreadHandler: Handler
    private var quiting = false

    // Reusable buffers
    private var rgb24Buffer: Rgb24ImageBuffer? = null
    private var rgb24ByteBuffer: ByteBuffer? = null
    private var argbBuffer: ArgbImageBuffer? = null

    private var faceDetector: FaceDetector? = null

    /**
     * The thread must be running before the handler takes its looper. Until the posted creation
     * has finished, interpreter is null and process drops every frame.
     */
    init {
        processingThread.start()
        processingThreadHandler = Handler(processingThread.looper)
        processingThreadHandler.post { createInterpreter(useGPUDelegate) }
    }

    /**
     * Both branches use the FROM_SYSTEM_ONLY runtime; only the GPU branch adds the GPU delegate
     * factory. An exception before interpreter is set leaves it null, so no frame is ever
     * processed. A later exception leaves the model size at 300.
     */
    private fun createInterpreter(useGPUDelegate: Boolean) {
        val dAccelerationOperation = InterpreterApi.Options.TfLiteRuntime.FROM_SYSTEM_ONLY
        try {
            if (!useGPUDelegate) {
                interpreter = android.support.v4.media.a_2.a(
                    File(this.modelFile),
                    InterpreterApi.Options().setRuntime(dAccelerationOperation)
                )
            } else {
                interpreter = android.support.v4.media.a_2.a(
                    File(modelFile),
                    InterpreterApi.Options().setRuntime(dAccelerationOperation)
                        .addDelegateFactory(org.tensorflow.lite.gpu.GpuDelegateFactory())
                )
            }

            val inputTensor = interpreter!!.getInputTensor(0)
            val inputShape = inputTensor.shape()
            // Width comes from input dimension 1 and height from dimension 2.
            MODEL_IMAGE_WIDTH = inputShape[1]
            MODEL_IMAGE_HEIGHT = inputShape[2]
        } catch (e: Exception) {
            e.message
        }
    }

    private fun detectInImage(rgbBuffer: ByteBuffer): Float {
        val outputs: MutableMap<Int, Any?> = HashMap()
        val outputLocations =
            Array(1) { Array(10) { FloatArray(4) } }
        val outputClasses = Array(1) { FloatArray(10) }
        val outputScores = Array(1) { FloatArray(10) }
        val numDetections = FloatArray(1)
        outputs[0] = outputLocations
        outputs[1] = outputClasses
        outputs[2] = outputScores
        outputs[3] = numDetections

        val inputs = arrayOf<Any>(rgbBuffer)
        interpreter!!.runForMultipleInputsOutputs(inputs, outputs)

        var nsfwScore = 0.0f
        // Reads ceil(numDetections) entries of the ten-slot outputs in order.
        for (i in 0 until ceil(numDetections[0]).toInt()) {
            // Later entries are never checked after the first low score. With thresholds 0.6 and
            // 0.8, the entries (class 1, 0.7), (class 0, 0.65), (class 0, 0.5) give 0.65. The
            // first fails 0.8, the second passes 0.6, and the third ends the loop.
            if (outputScores[0][i] < thresholdMin) {
                break
            }
            // Only classes 0 and 1 count, each against its own threshold; a result of 0 means no
            // entry qualified.
            if (outputClasses[0][i] == 0.0f && outputScores[0][i] >= thresholdClass0 || outputClasses[0][i] == 1.0f && outputScores[0][i] >= thresholdClass1) {
                if (!isLocal) {
                    val _msg = String.format("nsfw class %1.0f, score: %1.4f", outputClasses[0][i], outputScores[0][i])
                }
                if (outputScores[0][i] > nsfwScore) {
                    nsfwScore = outputScores[0][i]
                }
            }
        }
        return nsfwScore
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private fun detectInImageYolo(rgbBuffer: ByteBuffer): Float {
        // Allocated once and rewound on later calls, so each frame overwrites the same direct
        // buffer.
        if (inputBufferYolo == null) {
            inputBufferYolo = ByteBuffer.allocateDirect(1228800).order(ByteOrder.nativeOrder())
        } else {
            inputBufferYolo!!.rewind()
        }
        var pixel = 0
        // Relative get advances rgbBuffer, so the caller must hand it over rewound. Each unsigned
        // byte becomes a float in 0..1: 0xFF gives 1.0 and 0x80 gives about 0.502.
        for (i in 0 until rgbBuffer.capacity()) {
            val normalized = (rgbBuffer.get().toInt() and 0xFF).toShort() / 255.0f
            inputBufferYolo!!.putFloat(normalized)
        }
        if (outputBufferYolo == null) {
            outputBufferYolo = ByteBuffer.allocateDirect(58800).order(ByteOrder.nativeOrder())
        } else {
            outputBufferYolo!!.rewind()
        }
        val outputs: MutableMap<Int, Any?> = HashMap()
        outputs[0] = outputBufferYolo
        val inputs = arrayOf<Any>(inputBufferYolo!!)
        interpreter!!.runForMultipleInputsOutputs(inputs, outputs)

        val listOfBoundingBox = ArrayList<BoundingBox>()
        outputBufferYolo!!.rewind()
        val mp: FloatBuffer = outputBufferYolo!!.asFloatBuffer()
        val nsfwThresholdConfYOLO = Global.nsfwThresholdConfYOLO
        // Output is channel-major: cx, cy, w, h, then three class scores, 2100 candidates each
        for (c in 0 until 2100) {
            val arrayStartPoint = c
            // Channel k of candidate c sits at c + k * 2100; the class scores start at channel 4,
            // offset 8400, and step 2100 up to channel 6.
            pixel = arrayStartPoint + 8400
            // Starting at the threshold means only strictly higher scores set cls. A candidate
            // with none keeps cls -1 and fails the check below.
            var cnf = nsfwThresholdConfYOLO
            var cls = -1
            for (j in 4..6) {
                if (mp[pixel] > cnf) {
                    cnf = mp[pixel]
                    cls = j - 4
                }
                pixel += 2100
            }
            if (cnf > nsfwThresholdConfYOLO) {
                val cx = mp[arrayStartPoint]
                val cy = mp[arrayStartPoint + 2100]
                val w = mp[arrayStartPoint + 4200]
                val h = mp[arrayStartPoint + 6300]
                val x1 = cx - w / 2
                val y1 = cy - h / 2
                val x2 = cx + w / 2
                val y2 = cy + h / 2
                // Boxes reaching outside the image are dropped. With cx 0.5 and w 0.4, x1 is 0.3
                // and x2 0.7, so the box is kept; with cx 0.9 and w 0.4, x2 is 1.1, so it is
                // dropped.
                if (x1 < 0f || x1 > 1f) continue
                if (y1 < 0f || y1 > 1f) continue
                if (x2 < 0f || x2 > 1f) continue
                if (y2 < 0f || y2 > 1f) continue
                listOfBoundingBox.add(BoundingBox(x1, y1, x2, y2, cx, cy, w, h, cnf, cls))
            }
        }

        // -1 means no box at all, which processOnProcessingThread treats apart from 0.
        if (listOfBoundingBox.isEmpty()) {
            return -1.0f
        }

        listOfBoundingBox.sortWith { o1, o2 -> o2.cnf.compareTo(o1.cnf) }

        // The highest remaining box decides the result. A class 0 or 1 box returns its confidence.
        // A class 2 box is removed with every lower box overlapping it by at least the IoU
        // threshold, and the loop repeats. The method returns 0 when class 2 boxes have suppressed
        // all others.
        while (listOfBoundingBox.isNotEmpty()) {
            val iterator = listOfBoundingBox.iterator()
            val boundingBox = iterator.next()
            when (boundingBox.cls) {
                0, 1 -> {
                    return boundingBox.cnf
                }
                else -> {
                    iterator.remove()
                    while (iterator.hasNext()) {
                        val nms = iterator.next()
                        if (iou(boundingBox, nms) >= Global.nsfwThresholdIOUYOLO) {
                            iterator.remove()
                        }
                    }
                }
            }
        }

        return 0.0f
    }

    /**
     * Boxes (0,0)-(0.4,0.4) and (0.2,0.2)-(0.6,0.6) share 0.04 over a union of 0.28, giving about
     * 0.143. Two zero-area boxes give NaN, which fails the >= test, so the box is kept.
     */
    private fun iou(box1: BoundingBox, box2: BoundingBox): Float {
        return intersection(box1, box2) / union(box1, box2)
    }

    private fun union(box1: BoundingBox, box2: BoundingBox): Float {
        val box1Area = box1.w * box1.h
        val box2Area = box2.w * box2.h
        return box1Area + box2Area - intersection(box1, box2)
    }

    /**
     * Negative overlap widths or heights are clamped to 0, so disjoint boxes give 0.
     */
    private fun intersection(b1: BoundingBox, b2: BoundingBox): Float {
        val x1 = max(b1.x1, b2.x1)
        val y1 = max(b1.y1, b2.y1)
        val x2 = min(b1.x2, b2.x2)
        val y2 = min(b1.y2, b2.y2)
        return (max(0f, x2 - x1) * max(0f, y2 - y1))
    }

    /**
     * Posted by release, it runs after any frame already queued. Afterwards interpreter is null,
     * so process drops new frames at its first check.
     */
    private fun releaseInternal() {
        if (rgb24Buffer != null) {
            rgb24Buffer!!.close()
            rgb24Buffer = null
        }
        if (rgb24ByteBuffer != null) {
            rgb24ByteBuffer = null
        }
        if (argbBuffer != null) {
            argbBuffer!!.close()
            argbBuffer = null
        }
        if (interpreter != null) {
            interpreter!!.close()
            interpreter = null
        }
        if (faceDetector != null) {
            faceDetector!!.close()
        }
        processingThread.quitSafely()
    }

    /**
     * Owns i420Buffer from process and must end by freeing the native buffer, closing i420Frame
     * and clearing shouldThrottle. The early-return path repeats all three.
     */
    private fun processOnProcessingThread(i420Buffer: VideoFrame.I420Buffer, metadata: FrameMetadata) {
        val scaledBuffer = i420Buffer.cropAndScale(
            0, 0, metadata.width, metadata.height,
            MODEL_IMAGE_WIDTH, MODEL_IMAGE_HEIGHT
        )
        // The incoming buffer is released as soon as cropAndScale returns, since only the scaled
        // buffer is used from here.
        i420Buffer.release()
        val i420Buffer2 = scaledBuffer.toI420()
        scaledBuffer.release()
        // Sized for I420: a 300x300 frame takes 90000 luma bytes plus two 22500-byte chroma
        // planes, 135000 in all.
        val buffer = JniCommon.nativeAllocateByteBuffer(i420Buffer2.width * i420Buffer2.height * 3 / 2)
        // The rotation is applied here, so later steps treat the image as upright. The U and V
        // sources are passed in swapped positions, so the packed output holds V before U.
        // InputImage is told to read that order as YV12.
        YuvHelper.I420Rotate(
            i420Buffer2.dataY, i420Buffer2.strideY,
            i420Buffer2.dataV, i420Buffer2.strideV,
            i420Buffer2.dataU, i420Buffer2.strideU,
            buffer, i420Buffer2.width, i420Buffer2.height,
            metadata.rotation
        )
        i420Buffer2.release()
        buffer.rewind()

        val i420Frame = I420ImageBuffer.Factory.wrap(buffer, MODEL_IMAGE_WIDTH, MODEL_IMAGE_HEIGHT)

        // Allocated once at the model size, three bytes per pixel, and reused for every frame.
        if (rgb24Buffer == null) {
            val ptr = Yuv.allocNativeBuffer(MODEL_IMAGE_WIDTH * MODEL_IMAGE_HEIGHT * 3)
            rgb24Buffer = Rgb24ImageBuffer(ptr, SimplePlane(MODEL_IMAGE_WIDTH * 3, ptr), MODEL_IMAGE_WIDTH, MODEL_IMAGE_HEIGHT, NativeBufferReleaser(ptr, 1))
        }

        Yuv.convertI420ToRGB24(
            i420Frame.planeY.buffer, i420Frame.planeY.rowStride,
            i420Frame.planeU.buffer, i420Frame.planeU.rowStride,
            i420Frame.planeV.buffer, i420Frame.planeV.rowStride,
            rgb24Buffer!!.plane.buffer, rgb24Buffer!!.plane.rowStride,
            minOf(i420Frame.width, rgb24Buffer!!.width), minOf(i420Frame.height, rgb24Buffer!!.height)
        )

        if (rgb24ByteBuffer == null) {
            rgb24ByteBuffer = ByteBuffer.allocateDirect(3 * MODEL_IMAGE_WIDTH * MODEL_IMAGE_HEIGHT)
        }
        // clear resets position before writeTo fills the buffer, and rewind lets the detector read
        // from the start.
        rgb24ByteBuffer!!.clear()
        rgb24Buffer!!.writeTo(rgb24ByteBuffer!!)
        rgb24ByteBuffer!!.rewind()

        // A width of exactly 300 selects detectInImage; any other width uses detectInImageYolo.
        var nsfwScore: Float = if (MODEL_IMAGE_WIDTH == 300) {
            detectInImage(rgb24ByteBuffer!!)
        } else {
            // Below API N the YOLO path is not run: 0.99 is reported to events, then the same
            // cleanup as the normal end happens. Without clearing shouldThrottle, every later
            // frame would be dropped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (events != null) {
                    events.onNsfwProcessingCompleted(0.99f, isLocal)
                }
                JniCommon.nativeFreeByteBuffer(buffer)
                i420Frame.close()
                shouldThrottle.set(false)
                return
            }
            detectInImageYolo(rgb24ByteBuffer!!)
        }

        // Runs only for remote frames with the feature flag on, when a box was found or none was
        // (-1). One face at least minFaceSize_withNSFW of the model image width clears the score;
        // the model image height is used when rotated by 90 or 270. For a 300-wide model image and
        // 0.1, that face must be 30 pixels wide. One face of any size clears a -1, and two or more
        // faces always clear the score.
        if ((nsfwScore > 0.0f || nsfwScore == -1.0f) && !isLocal && Global.faceDetectionFeatureEnabled_withNSFW) {
            // Rotation 0 is passed because the buffer was already rotated above.
            val image = InputImage.fromByteBuffer(
                buffer, MODEL_IMAGE_WIDTH, MODEL_IMAGE_HEIGHT, 0,
                InputImage.IMAGE_FORMAT_YV12
            )

            // Created on first use and reused for later frames.
            if (faceDetector == null) {
                val highAccuracyOpts = FaceDetectorOptions.Builder()
                    .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                    .build()
                faceDetector = FaceDetection.getClient(highAccuracyOpts)
            }

            val faceDetectionObject = faceDetector!!.process(image)
            try {
                // Blocks the processing thread for at most 200 ms. A timeout or failure leaves the
                // score unchanged, since only a complete, successful task is read below.
                Tasks.await(faceDetectionObject, 200L, TimeUnit.MILLISECONDS)
            } catch (e: ExecutionException) {
                e.message
            } catch (e: InterruptedException) {
                e.message
            } catch (e: TimeoutException) {
                e.message
            }

            if (faceDetectionObject.isComplete() && faceDetectionObject.isSuccessful()) {
                val results = faceDetectionObject.getResult()
                if (results.size == 1) {
                    val activeScreenSize: Float
                    val faceSizePercentage: Float
                    if (metadata.rotation % 180 == 0) {
                        activeScreenSize = MODEL_IMAGE_WIDTH.toFloat()
                        faceSizePercentage = Global.minFaceSize_withNSFW
                    } else {
                        activeScreenSize = MODEL_IMAGE_HEIGHT.toFloat()
                        faceSizePercentage = Global.minFaceSize_withNSFW
                    }
                    val minFaceSizeAllowed = activeScreenSize * faceSizePercentage
                    if (abs(results[0].boundingBox.width()) >= minFaceSizeAllowed || nsfwScore == -1.0f) {
                        nsfwScore = 0.0f
                    }
                } else if (results.size > 1) {
                    nsfwScore = 0.0f
                }
            }
        }

        // A -1 that no face cleared is not reported, while a -1 cleared to 0 is reported.
        if (events != null && nsfwScore != -1.0f) {
            events.onNsfwProcessingCompleted(nsfwScore, isLocal)
        }

        // Upload the frame when NSFW content was detected
        if (fileUploadHelper != null && nsfwScore > 0f && !isLocal) {
            if (argbBuffer == null) {
                // Four bytes per pixel: a 300-wide image has a 1200-byte row stride and needs
                // 360000 bytes.
                val ptr = Yuv.allocNativeBuffer((MODEL_IMAGE_WIDTH shl 2) * MODEL_IMAGE_HEIGHT)
                argbBuffer = ArgbImageBuffer(ptr, SimplePlane(MODEL_IMAGE_WIDTH shl 2, ptr), MODEL_IMAGE_WIDTH, MODEL_IMAGE_HEIGHT, NativeBufferReleaser(ptr, 0))
            }

            i420Frame.convertToArgb(argbBuffer!!)
            val bitmap = Bitmap.createBitmap(MODEL_IMAGE_WIDTH, MODEL_IMAGE_HEIGHT, Bitmap.Config.ARGB_8888)
            val argb = argbBuffer!!
            // The buffer is sized to the sum of the plane limits once and cached on argbBuffer.
            // Later uploads only reset its position, and a new Bitmap is still created each time.
            var byteBuffer = argb.cachedBuffer
            if (byteBuffer != null) {
                byteBuffer.position(0)
            } else {
                // Allocate a buffer large enough for all planes and cache it
                var size = 0
                for (plane in argb.planes) {
                    size += plane.buffer.limit()
                }
                byteBuffer = ByteBuffer.allocateDirect(size)
                argb.cachedBuffer = byteBuffer
            }
            argb.writeTo(byteBuffer)
            byteBuffer.rewind()
            bitmap.copyPixelsFromBuffer(byteBuffer)
            fileUploadHelper.upload(bitmap, nsfwScore)
        }

        // Freed only after the face detector and upload have finished using the buffer and
        // i420Frame.
        JniCommon.nativeFreeByteBuffer(buffer)
        i420Frame.close()
        shouldThrottle.set(false)
    }

    /**
     * Takes ownership of i420Buffer: it is released here when dropped, or on the processing
     * thread.
     */
    fun process(i420Buffer: VideoFrame.I420Buffer, metadata: FrameMetadata) {
        // Drops the frame while the model is not loaded or the previous frame is still pending.
        if (interpreter == null || shouldThrottle.get()) {
            i420Buffer.release()
            return
        }
        // With a 200 ms gap, a frame at 1000 ms sets lastFrameTime and one at 1150 ms is dropped,
        // since 1150 < 1200.
        if (TIME_BETWEEN_FRAMES != 0L) {
            val currentTime = System.currentTimeMillis()
            if (currentTime < lastFrameTime + TIME_BETWEEN_FRAMES) {
                i420Buffer.release()
                return
            }
            lastFrameTime = currentTime
        }
        // Set before posting so frames arriving meanwhile are dropped at the check above.
        shouldThrottle.set(true)
        processingThreadHandler.post { processOnProcessingThread(i420Buffer, metadata) }
    }

    /**
     * Posted so cleanup runs after any queued frame, never in the middle of one.
     */
    fun release() {
        processingThreadHandler.post { releaseInternal() }
    }
}
