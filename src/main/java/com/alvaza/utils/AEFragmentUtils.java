/*
 * Parses Lottie animation JSON from an asset, a file path or a stream into an AEFragmentInfo that
 * lists each image layer with its time ranges. Every entry point ends in createFragmentInfo. The
 * load overloads run it on a ThreadPoolUtils task and report through AEFragmentListener, while the
 * loadSync overloads run it on the calling thread and throw InvalidArgumentException. When custom
 * text infos are given, layers named "ReplaceableText" are ordered into focus time lines, and the
 * composition's keyframe timings are shifted so each text segment ends at its requested time. The
 * static replaceableTextLayers list is reset by createFragmentInfo for each segment and filled by
 * offsetKeyframes.
 */
package com.alvaza.utils;

import app.lottie.preload.Keyframe;
import app.lottie.preload.LottieComposition;
import app.lottie.preload.LottieCompositionParser;
import app.lottie.preload.LottieImageAsset;
import app.lottie.preload.ScaleXY;
import app.lottie.preload.model.content.KeyframeAnimation;
import app.lottie.preload.model.content.PointPropertyRef;
import app.lottie.preload.model.layer.AudioSession;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AECustomTextInfo;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.AETextFocusTimeLine;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.models.internal.LayerInfoImpl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; its one piece of state, replaceableTextLayers, is used only while
 * createFragmentInfo shifts text segments.
 */
public class AEFragmentUtils {
    /**
     * Paths beginning with "asset" are read from the app's assets and need a non-null context; a
     * null context throws the unchecked IllegalArgumentException rather than the declared
     * InvalidArgumentException. Any other path is opened as a plain file. Both branches end in the
     * asynchronous stream loader, so the listener carries the result.
     */
    public static void load(Context context, String filePath, final AEFragmentListener fragmentListener) throws InvalidArgumentException {
        if (filePath.startsWith("asset")) { //资源为asset
            if (context == null)
                throw new IllegalArgumentException("Asset resource need context.");
            filePath = filePath.replaceFirst("asset:///", "").replaceFirst("asset://", "");
            try {
                InputStream inputStream = context.getAssets().open(filePath);
                load(inputStream, fragmentListener);
            } catch (IOException e) {
                // An asset that cannot be opened fails here, synchronously, before any background
                // work is scheduled.
                throw new InvalidArgumentException("AE fragment asset resource invalid.", e);
            }
        } else {
            load(filePath, fragmentListener);
        }
    }

    /**
     * 同步加载AE片段json
     */
    public static AEFragmentInfo loadSync(String filePath) throws InvalidArgumentException {
        // With no text infos and a zero duration, no keyframes are shifted and the parsed duration
        // is kept, because createFragmentInfo overrides the duration only when frame rate times
        // the given time is positive.
        return AEFragmentUtils.loadSync(filePath, null, 0);
    }

    /**
     * 创建AE组件信息
     *
     * @param source 数据源
     * @return AE组件信息
     */
    private static AEFragmentInfo createFragmentInfo(InputStream source, List<AECustomTextInfo> aeCustomTextInfos, float effectDurationTime) {
        // 解析得到LottieComposition对象
        LottieComposition composition = LottieCompositionParser.parse(source, null).getValue();
        // A null composition makes this method return null, and each caller turns that into a
        // failure.
        if (composition != null) {
            AEFragmentInfoImpl fragmentInfo = new AEFragmentInfoImpl(composition);
            // Filled by collectImageLayers at the end, with one entry per distinct image refId.
            List<LayerInfoImpl> imageLayers = new ArrayList<>();
            if (aeCustomTextInfos != null && aeCustomTextInfos.size() > 0) {
                List<AETextFocusTimeLine> aeTextFocusTimeLines = getTextFocusTimeLines(composition);
                float maxTime = 0;
                int counter;
                // Segments are processed only while both lists still have entries, so extra custom
                // texts or extra focus time lines are ignored.
                if (aeCustomTextInfos.size() < aeTextFocusTimeLines.size()) {
                    counter = aeCustomTextInfos.size();
                } else {
                    counter = aeTextFocusTimeLines.size();
                }
                for (int i = 0; i < counter; i++) {
                    // The static list records the layers already shifted in this segment. It is
                    // emptied for each segment, so every segment shifts each named layer once
                    // more.
                    if (replaceableTextLayers == null) {
                        replaceableTextLayers = new ArrayList<>();
                    } else {
                        replaceableTextLayers.clear();
                    }
                    AECustomTextInfo aeCustomTextInfo = aeCustomTextInfos.get(i);
                    AETextFocusTimeLine aeTextFocusTimeLine = aeTextFocusTimeLines.get(i);
                    // These are the frames to add after the segment start so that the segment ends
                    // at the requested time. Example: 30 fps and an end time of 5 give 150; with a
                    // focus end frame of 100, the shift is 150 - 100 + 1 = 51, and the segment end
                    // becomes 151. A negative value pulls later keyframes earlier.
                    float value = composition.getFrameRate() * aeCustomTextInfo.getEndTime() - aeTextFocusTimeLine.getEndFrame() + 1;
                    float referValue = aeTextFocusTimeLine.getStartFrame();
                    // Every layer tree of the composition is shifted, not only the text layer, so
                    // the animation after this segment keeps its relative timing.
                    for (final AudioSession topLayer : composition.getLayers()) {
                        offsetKeyframes(topLayer, referValue, value);
                    }
                    // The remaining time lines, including the current one's end, are shifted by
                    // the same rule, so later segments compute their shift from frames that have
                    // already moved. Start frames equal to referValue stay put.
                    for (AETextFocusTimeLine timeLine : aeTextFocusTimeLines) {
                        if (timeLine.getStartFrame() > referValue) {
                            timeLine.setStartFrame(timeLine.getStartFrame() + value);
                        }
                        if (timeLine.getEndFrame() > referValue) {
                            timeLine.setEndFrame(timeLine.getEndFrame() + value);
                        }
                    }
                    maxTime = Math.max(maxTime, aeCustomTextInfo.getEndTime());
                }
                // The latest requested end time can only raise the caller's duration, never lower
                // it.
                effectDurationTime = Math.max(maxTime, effectDurationTime);
            }
            float refer = 0f, duration = 0;
            // refer is the ratio of the start frame to getDuration(). It is read before
            // setDuration changes the duration, and it is later subtracted from every image
            // layer's in and out values.
            if (composition.getStartFrame() > 0) {
                refer = composition.getStartFrame() / composition.getDuration();
            }
            // The new duration is the frame rate times the time, so 4 at 25 fps gives 100. A zero
            // or negative result leaves the parsed duration unchanged.
            duration = composition.getFrameRate() * effectDurationTime;
            if (duration > 0) {
                composition.setDuration(duration);
            }
            // Top-level layers start with an offset of -refer and an end limit of 0 (none); only
            // precomp start times change the offset further down.
            for (AudioSession layer : composition.getLayers()) {
                collectImageLayers(layer, -refer, 0, composition.getImageAssets(), imageLayers);
            }
            fragmentInfo.setLayers(imageLayers, composition.getName());
            return fragmentInfo;
        }
        return null;
    }

    /**
     * Walks one layer tree and records, for each image layer, its in/out range moved by
     * referValue, merging layers that share a refId into one LayerInfoImpl with several time
     * lines. referValue gathers precomp start times on the way down, and a positive endTime caps
     * the out point.
     */
    private static void collectImageLayers(AudioSession layer, float referValue, float endTime,
                                           Map<String, LottieImageAsset> imageAssets,
                                           List<LayerInfoImpl> imageLayers) {
        if (layer.getType() == AudioSession.LayerType.IMAGE) {
            // The duration stored with each time line is the layer's composition duration in
            // seconds, not the layer's own length.
            float durationValue = layer.getComposition().getDurationMillis() / 1000.0f;
            float start = layer.getInPoint(), end = layer.getOutPoint();
            if (endTime > 0) {
                end = Math.min(endTime, end);
            }
            // start is clamped into 0..1, while end is only capped at 1. Example: in 0.2, out 0.9
            // and referValue -0.1 give 0.1 and 0.8.
            start = Math.max(0, Math.min(1, start + referValue));
            end = Math.min(1, end + referValue);
            // Image layers that reuse one refId become a single entry. A time line is added only
            // when no existing one has exactly the same start and end (float equality), so
            // repeated placements at the same time are recorded once.
            for (LayerInfoImpl imageLayer : imageLayers) {
                if (imageLayer.getRefId().equals(layer.getRefId())) {
                    for (AEFragmentInfo.TimeLine line : imageLayer.getTimeLine()) {
                        LayerInfoImpl.TimeLineImpl time = (LayerInfoImpl.TimeLineImpl) line;
                        if (time.getStart() == start
                                && time.getEnd() == end) {
                            return;
                        }
                    }
                    imageLayer.addTimeLine(new LayerInfoImpl.TimeLineImpl(start, end, durationValue));
                    return;
                }
            }
            // On the first sighting of this refId, the entry takes this layer's name; later layers
            // with the same refId only add time lines.
            LayerInfoImpl imageLayer = new LayerInfoImpl(
                    layer.getName(),
                    layer.getRefId(),
                    durationValue);
            imageLayer.addTimeLine(new LayerInfoImpl.TimeLineImpl(start, end, durationValue));
            // The rect is the asset's pixel size at origin 0,0; without a matching asset, the rect
            // is left unset.
            LottieImageAsset imageSource = imageAssets.get(layer.getRefId());
            if (imageSource != null) {
                imageLayer.setRect(new RectF(0, 0, imageSource.getWidth(), imageSource.getHeight()));
            }
            imageLayers.add(imageLayer);
        } else if (layer.getType() == AudioSession.LayerType.PRE_COMP) {
            // Children of a precomp are offset by its start time, added on top of any outer
            // precomp offsets.
            referValue += layer.getStartTime();
            // A positive endTime is narrowed to the precomp's out point before it is passed down;
            // zero means no limit and stays zero.
            if (endTime > 0) {
                endTime = Math.min(layer.getOutPoint(), endTime);
            }
            // A null child list means the precomp has no layers under its refId, which ends the
            // descent.
            List<AudioSession> preCompLayers = layer.getComposition().getPrecompLayers(layer.getRefId());
            if (preCompLayers != null) {
                for (AudioSession preCompLayer : preCompLayers) {
                    collectImageLayers(preCompLayer, referValue, endTime, imageAssets, imageLayers);
                }
            }
        }
    }

    /**
     * 同步加载AE片段json
     */
    public static AEFragmentInfo loadSync(String filePath, List<AECustomTextInfo> aeCustomTextInfos, float effectDurationTime) throws InvalidArgumentException {
        // in stays null if opening the file fails, so finally closes only a stream that was
        // actually opened. The synchronous stream overload does not close its input, so closing it
        // belongs here.
        InputStream in = null;
        try {
            return loadSync(in = new FileInputStream(filePath), aeCustomTextInfos, effectDurationTime);
        } catch (IOException e) {
            // Only the message is kept; the IOException is not attached as the cause.
            throw new InvalidArgumentException(e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载AE组件工具类
     *
     * @param filePath         Json文件路径
     * @param fragmentListener 加载结果监听
     */
    public static void load(String filePath, final AEFragmentListener fragmentListener) throws InvalidArgumentException {
        try {
            // The stream is handed to the background task, which closes it when parsing ends. This
            // method does not wait for parsing.
            load(new FileInputStream(filePath), fragmentListener);
        } catch (IOException e) {
            throw new InvalidArgumentException("AE fragment resource invalid.", e);
        }
    }

    /**
     * 加载AE组件工具类
     *
     * @param stream stream
     * @param fragmentListener listener
     * @throws InvalidArgumentException exception
     */
    public static void load(InputStream stream, final AEFragmentListener fragmentListener) throws InvalidArgumentException {
        // A null stream is rejected before scheduling, so the listener is not called for it.
        if (null == stream) {
            throw new InvalidArgumentException("null stream");
        }
        try {
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                // These fields carry the outcome from onBackground to onEnd; onEnd reads what
                // onBackground wrote, so it must run after it.
                private int errorCode;
                private String errorMessage;
                AEFragmentInfo result;

                @Override
                public void onBackground() {
                    try {
                        // With no text infos and a zero duration, the asynchronous path never
                        // shifts keyframes.
                        result = createFragmentInfo(stream, null, 0);
                        if (result == null) {
                            // A null result and a thrown exception report the same code and
                            // message.
                            errorCode = 0xFFFFFFF7;
                            errorMessage = "Invalid AE fragment.";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = 0xFFFFFFF7;
                        errorMessage = "Invalid AE fragment.";
                    } finally {
                        // The stream is closed on every outcome, including failure, so callers of
                        // load must not reuse it.
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onEnd() {
                    // Without a listener the result is dropped; with one, exactly one of the two
                    // callbacks fires.
                    if (fragmentListener != null) {
                        if (result != null) {
                            fragmentListener.onLoadComplete(result);
                        } else {
                            fragmentListener.onLoadFailed(errorCode, errorMessage);
                        }
                    }
                }
            });
        } catch (Exception exception) {
            // Only failures while submitting the task land here; parse errors go to onLoadFailed
            // instead.
            throw new InvalidArgumentException("Invalid AE frament", exception);
        }
    }

    /**
     * 同步加载AE片段json
     * @param stream stream
     * @return info
     * @throws InvalidArgumentException exception
     */
    public static AEFragmentInfo loadSync(InputStream stream) throws InvalidArgumentException {
        // Uses the same defaults as the path overload: no text infos and a zero duration.
        return loadSync(stream, null, 0);
    }

    /**
     * 同步加载AE片段json
     * @param stream stream
     * @return info
     * @throws InvalidArgumentException exception
     */
    public static AEFragmentInfo loadSync(InputStream stream, List<AECustomTextInfo> customTextInfos, float unlockTime) throws InvalidArgumentException {
        // The stream is not closed here; the caller owns it.
        if (null == stream) {
            throw new InvalidArgumentException("null stream");
        }
        try {
            // unlockTime is used as the effect duration: a positive value sets the composition
            // length to the frame rate times it, and custom text end times can only raise it.
            AEFragmentInfo info = createFragmentInfo(stream, customTextInfos, unlockTime);
            if (info == null) {
                throw new InvalidArgumentException("Invalid AE fragment.");
            }
            return info;
        } catch (Exception ex) {
            // Every failure, including the null-result exception above and exceptions from the
            // keyframe helpers, is rethrown as the same generic InvalidArgumentException without
            // its cause.
            ex.printStackTrace();
            throw new InvalidArgumentException("Invalid AE fragment.");
        }
    }

    /**
     * Builds one focus time line per distinct replaceable text layer, ordered by each layer's
     * time-remap point, which is the start frame of its last remap keyframe with value 1. A
     * segment runs from when the layer settles (for the first layer, from its own remap point) to
     * the next layer's remap point; the last segment runs to the end of its own remap keyframe.
     */
    private static List<AETextFocusTimeLine> getTextFocusTimeLines(LottieComposition composition) {
        List<AETextFocusTimeLine> aeTextFocusTimeLines = new ArrayList<>();
        List<AudioSession> textLayers = new ArrayList<>();
        for (final AudioSession topLayer : composition.getLayers()) {
            textLayers.addAll(findReplaceableTextLayers(topLayer));
        }
        // Removes later layers whose name repeats an earlier one, keeping the first found in
        // depth-first order. j counts down, so removals do not shift indexes still to be checked.
        for (int i = 0; i < textLayers.size() - 1; i++) {
            for (int j = textLayers.size() - 1; j > i; j--) {
                if (textLayers.get(j).getName().equals(textLayers.get(i).getName())) {
                    textLayers.remove(j);
                }
            }
        }
        // The sort key is the remap point, or 0 if there is none. The difference is cast to int,
        // so keys less than one frame apart compare equal, and the stable Collections.sort keeps
        // their found order.
        Collections.sort(textLayers, new Comparator<AudioSession>() {
            @Override
            public int compare(AudioSession o1, AudioSession o2) {
                float preLayerTime = 0;
                float nextLayerTime = 0;
                for (Keyframe keyframe : o1.getTimeRemap()) {
                    if ((float) keyframe.value == 1) {
                        preLayerTime = keyframe.startFrame;
                    }
                }
                for (Keyframe keyframe : o2.getTimeRemap()) {
                    if ((float) keyframe.value == 1) {
                        nextLayerTime = keyframe.startFrame;
                    }
                }
                return (int) (preLayerTime - nextLayerTime);
            }
        });
        for (int i = 0; i < textLayers.size(); i++) {
            final AudioSession topLayer = textLayers.get(i);
            // For every layer but the first, the segment starts at the earliest transform keyframe
            // end after the layer's remap point.
            float startTime = findNextKeyframeTime(topLayer);
            float endTime = 0;
            // Example: remap points at 10, 40 and 70 give segment ends of 40, 70 and the last
            // layer's own remap end frame.
            if (i == (textLayers.size() - 1)) {
                for (Keyframe keyframe : topLayer.getTimeRemap()) {
                    if ((float) keyframe.value == 1) {
                        endTime = keyframe.endFrame;
                    }
                }
            } else {
                final AudioSession nextTopLayer = textLayers.get(i + 1);
                for (Keyframe keyframe : nextTopLayer.getTimeRemap()) {
                    if ((float) keyframe.value == 1) {
                        endTime = keyframe.startFrame;
                    }
                }
            }
            // The first segment replaces the computed start with its own remap point, so in the
            // example above it begins at 10.
            if (i == 0) {
                for (Keyframe keyframe : topLayer.getTimeRemap()) {
                    if ((float) keyframe.value == 1) {
                        startTime = keyframe.startFrame;
                    }
                }
            }
            aeTextFocusTimeLines.add(new AETextFocusTimeLine(startTime, endTime));
        }
        return aeTextFocusTimeLines;
    }

    /**
     * Returns the smallest end frame that lies strictly after the layer's remap point, across the
     * position, opacity, scale, rotation and point-anchor keyframes. Example: remap point 20 and
     * end frames 15, 30 and 25 give 25.
     */
    private static float findNextKeyframeTime(AudioSession topLayer) {
        List<Float> times = new ArrayList<>();
        float referTime = 0;
        for (Keyframe keyframe : topLayer.getTimeRemap()) {
            if ((float) keyframe.value == 1) {
                referTime = keyframe.startFrame;
            }
        }
        if (topLayer.getTransform().getPosition().getKeyframes() != null
                && topLayer.getTransform().getPosition().getKeyframes().size() > 0) {
            for (Keyframe<PointF> keyframe : topLayer.getTransform().getPosition().getKeyframes()) {
                if (keyframe.endFrame > referTime) {
                    times.add(keyframe.endFrame);
                }
            }
        }
        if (topLayer.getTransform().getOpacity().getKeyframes() != null
                && topLayer.getTransform().getOpacity().getKeyframes().size() > 0) {
            for (Keyframe<Integer> keyframe : topLayer.getTransform().getOpacity().getKeyframes()) {
                if (keyframe.endFrame > referTime) {
                    times.add(keyframe.endFrame);
                }
            }
        }
        if (topLayer.getTransform().getScale().getKeyframes() != null
                && topLayer.getTransform().getScale().getKeyframes().size() > 0) {
            for (Keyframe<ScaleXY> keyframe : topLayer.getTransform().getScale().getKeyframes()) {
                if (keyframe.endFrame > referTime) {
                    times.add(keyframe.endFrame);
                }
            }
        }
        if (topLayer.getTransform() != null && topLayer.getTransform().getRotation() != null) {
            if (topLayer.getTransform().getRotation().getKeyframes() != null
                    && topLayer.getTransform().getRotation().getKeyframes().size() > 0) {
                for (Keyframe<Float> keyframe : topLayer.getTransform().getRotation().getKeyframes()) {
                    if (keyframe.endFrame > referTime) {
                        times.add(keyframe.endFrame);
                    }
                }
            }
        }
        KeyframeAnimation anchorPoint2 = topLayer.getTransform().getAnchorPoint();
        if (anchorPoint2 instanceof PointPropertyRef) {
            for (Keyframe keyframe : ((PointPropertyRef) anchorPoint2).getKeyframes()) {
                if (keyframe.endFrame > referTime) {
                    times.add(keyframe.endFrame);
                }
            }
        }
        // With no qualifying keyframe the list is empty and Collections.min throws
        // NoSuchElementException, which loadSync turns into InvalidArgumentException.
        return (float) Collections.min(times);
    }

    /**
     * Collects image layers whose name contains "ReplaceableText" in any letter case, searching
     * precomp children depth-first.
     */
    private static List<AudioSession> findReplaceableTextLayers(AudioSession layer) {
        List<AudioSession> result = new ArrayList<>();
        if (layer.getType() == AudioSession.LayerType.IMAGE
                && layer.getName().toLowerCase().contains("ReplaceableText".toLowerCase())) {
            result.add(layer);
        }
        if (layer.getType() == AudioSession.LayerType.PRE_COMP) {
            List<AudioSession> prevCompLayers = layer.getComposition().getPrecompLayers(layer.getRefId());
            if (prevCompLayers != null) {
                for (AudioSession prevCompLayer : prevCompLayers) {
                    result.addAll(findReplaceableTextLayers(prevCompLayer));
                }
            }
        }
        return result;
    }

    /**
     * Records the layers already shifted by offsetKeyframes in the current segment. It is static,
     * so every call in the process shares it, and createFragmentInfo must create or clear it
     * before each segment.
     */
    private static List<AudioSession> replaceableTextLayers;

    /**
     * Moves every keyframe start or end frame strictly greater than referValue by value, across
     * the time remap and the position, opacity, scale, rotation and point-anchor tracks, then
     * recurses into precomp children. Example: with referValue 10 and value 51, a keyframe 5..20
     * becomes 5..71 and 30..40 becomes 81..91; edges at exactly 10 stay.
     */
    private static void offsetKeyframes(AudioSession layer, float referValue, float value) {
        // A layer whose name was already shifted in this segment takes that layer's timings
        // instead of being shifted again, so same-named layers end with matching timings.
        // copyKeyframes handles the precomp children itself, hence the early return.
        for (AudioSession replaceableTextLayer : replaceableTextLayers) {
            if (replaceableTextLayer.getName().equals(layer.getName())) {
                copyKeyframes(layer, replaceableTextLayer);
                return;
            }
        }
        // The layer is recorded before the recursion, so a child with the same name is copied from
        // it rather than shifted.
        replaceableTextLayers.add(layer);
        for (Keyframe keyframe : layer.getTimeRemap()) {
            if (keyframe.startFrame > referValue) {
                keyframe.startFrame = keyframe.startFrame + value;
            }
            if (keyframe.endFrame > referValue) {
                keyframe.endFrame = keyframe.endFrame + value;
            }
        }
        for (Keyframe<PointF> keyframe : layer.getTransform().getPosition().getKeyframes()) {
            if (keyframe.startFrame > referValue) {
                keyframe.startFrame = keyframe.startFrame + value;
            }
            if (keyframe.endFrame > referValue) {
                keyframe.endFrame = keyframe.endFrame + value;
            }
        }
        for (Keyframe<Integer> keyframe : layer.getTransform().getOpacity().getKeyframes()) {
            if (keyframe.startFrame > referValue) {
                keyframe.startFrame = keyframe.startFrame + value;
            }
            if (keyframe.endFrame > referValue) {
                keyframe.endFrame = keyframe.endFrame + value;
            }
        }
        if (layer.getTransform().getScale() != null
                && layer.getTransform().getScale().getKeyframes() != null) {
            for (Keyframe<ScaleXY> keyframe : layer.getTransform().getScale().getKeyframes()) {
                if (keyframe.startFrame > referValue) {
                    keyframe.startFrame = keyframe.startFrame + value;
                }
                if (keyframe.endFrame > referValue) {
                    keyframe.endFrame = keyframe.endFrame + value;
                }
            }
        }
        if (layer.getTransform().getRotation() != null
                && layer.getTransform().getRotation().getKeyframes() != null) {
            for (Keyframe<Float> keyframe : layer.getTransform().getRotation().getKeyframes()) {
                if (keyframe.startFrame > referValue) {
                    keyframe.startFrame = keyframe.startFrame + value;
                }
                if (keyframe.endFrame > referValue) {
                    keyframe.endFrame = keyframe.endFrame + value;
                }
            }
        }
        // The anchor point is shifted only when it is a PointPropertyRef; other anchor kinds keep
        // their timings.
        KeyframeAnimation anchorPoint2 = layer.getTransform().getAnchorPoint();
        if (anchorPoint2 instanceof PointPropertyRef) {
            for (Keyframe keyframe : ((PointPropertyRef) anchorPoint2).getKeyframes()) {
                if (keyframe.startFrame > referValue) {
                    keyframe.startFrame = keyframe.startFrame + value;
                }
                if (keyframe.endFrame > referValue) {
                    keyframe.endFrame = keyframe.endFrame + value;
                }
            }
        }
        if (layer.getType() == AudioSession.LayerType.PRE_COMP) {
            List<AudioSession> prevCompLayers = layer.getComposition().getPrecompLayers(layer.getRefId());
            if (prevCompLayers != null) {
                for (AudioSession prevCompLayer : prevCompLayers) {
                    offsetKeyframes(prevCompLayer, referValue, value);
                }
            }
        }
    }

    /**
     * Copies only timing: index i of each copyLayer track gets the start and end frames of index i
     * in originLayer, up to the shorter list, and keyframe values are untouched. Example: with 3
     * copy and 2 origin position keyframes, the third copy keyframe is left unchanged.
     */
    private static void copyKeyframes(AudioSession copyLayer, AudioSession originLayer) {
        int size = copyLayer.getTimeRemap().size() > originLayer.getTimeRemap().size() ?
                originLayer.getTimeRemap().size() : copyLayer.getTimeRemap().size();
        for (int i = 0; i < size; i++) {
            copyLayer.getTimeRemap().get(i).startFrame = originLayer.getTimeRemap().get(i).startFrame;
            copyLayer.getTimeRemap().get(i).endFrame = originLayer.getTimeRemap().get(i).endFrame;
        }
        List<Keyframe<PointF>> copyKeyframes = copyLayer.getTransform().getPosition().getKeyframes();
        List<Keyframe<PointF>> originKeyframes = originLayer.getTransform().getPosition().getKeyframes();
        size = copyKeyframes.size() > originKeyframes.size() ?
                originKeyframes.size() : copyKeyframes.size();
        for (int i = 0; i < size; i++) {
            copyKeyframes.get(i).startFrame = originKeyframes.get(i).startFrame;
            copyKeyframes.get(i).endFrame = originKeyframes.get(i).endFrame;
        }

        List<Keyframe<Integer>> copyKeyframesI = copyLayer.getTransform().getOpacity().getKeyframes();
        List<Keyframe<Integer>> originKeyframesI = originLayer.getTransform().getOpacity().getKeyframes();
        size = copyKeyframesI.size() > originKeyframesI.size() ?
                originKeyframesI.size() : copyKeyframesI.size();
        for (int i = 0; i < size; i++) {
            copyKeyframesI.get(i).startFrame = originKeyframesI.get(i).startFrame;
            copyKeyframesI.get(i).endFrame = originKeyframesI.get(i).endFrame;
        }

        List<Keyframe<ScaleXY>> copyKeyframesSXY = copyLayer.getTransform().getScale().getKeyframes();
        List<Keyframe<ScaleXY>> originKeyframesSXY = originLayer.getTransform().getScale().getKeyframes();
        size = copyKeyframesSXY.size() > originKeyframesSXY.size() ?
                originKeyframesSXY.size() : copyKeyframesSXY.size();
        for (int i = 0; i < size; i++) {
            copyKeyframesSXY.get(i).startFrame = originKeyframesSXY.get(i).startFrame;
            copyKeyframesSXY.get(i).endFrame = originKeyframesSXY.get(i).endFrame;
        }

        List<Keyframe<Float>> copyKeyframesF = copyLayer.getTransform().getRotation().getKeyframes();
        List<Keyframe<Float>> originKeyframesF = originLayer.getTransform().getRotation().getKeyframes();
        size = copyKeyframesF.size() > originKeyframesF.size() ?
                originKeyframesF.size() : copyKeyframesF.size();
        for (int i = 0; i < size; i++) {
            copyKeyframesF.get(i).startFrame = originKeyframesF.get(i).startFrame;
            copyKeyframesF.get(i).endFrame = originKeyframesF.get(i).endFrame;
        }
        KeyframeAnimation copyAnchorPoint = copyLayer.getTransform().getAnchorPoint();
        KeyframeAnimation originAnchorPoint = originLayer.getTransform().getAnchorPoint();
        // Anchor timings are copied only when both anchors are PointPropertyRef.
        if (copyAnchorPoint instanceof PointPropertyRef
                && originAnchorPoint instanceof PointPropertyRef) {
            PointPropertyRef copy = (PointPropertyRef) copyAnchorPoint;
            PointPropertyRef origin = (PointPropertyRef) originAnchorPoint;
            size = copy.getKeyframes().size() > origin.getKeyframes().size() ?
                    origin.getKeyframes().size() : copy.getKeyframes().size();
            for (int i = 0; i < size; i++) {
                copy.getKeyframes().get(i).startFrame = origin.getKeyframes().get(i).startFrame;
                copy.getKeyframes().get(i).endFrame = origin.getKeyframes().get(i).endFrame;
            }
        }
        // Precomp children are paired by index, again up to the shorter list, and copied
        // recursively; a null child list on either side skips this step.
        if (copyLayer.getType() == AudioSession.LayerType.PRE_COMP) {
            List<AudioSession> copyLayers = copyLayer.getComposition().getPrecompLayers(copyLayer.getRefId());
            List<AudioSession> originLayers = originLayer.getComposition().getPrecompLayers(originLayer.getRefId());
            if (copyLayers != null && originLayers != null) {
                size = copyLayers.size() > originLayers.size() ? originLayers.size() : copyLayers.size();
                for (int i = 0; i < size; i++) {
                    copyKeyframes(copyLayers.get(i), originLayers.get(i));
                }
            }
        }
    }

    /**
     * AE组件加载监听接口定义
     */
    public interface AEFragmentListener {
        /**
         * 加载Json文件完成执行此方法
         *
         * @param fragmentInfo 加载Json文件成功时的结果信息
         */
        void onLoadComplete(AEFragmentInfo fragmentInfo);

        /**
         * 加载json出错，执行此方法
         *
         * @param errorCode    错误码
         * @param errorMessage 错误描述信息
         */
        void onLoadFailed(int errorCode, String errorMessage);
    }
}
