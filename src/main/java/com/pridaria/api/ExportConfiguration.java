/*
 * Holds the settings for one video export: save location and album flag, output short side,
 * bitrate and frame rate, trailer clip, and image and text watermarks. Instances come from
 * Builder.build(), which copies every builder field, or from a Parcel. writeToParcel writes a tag
 * string and version 5, then the fields in a fixed order. The Parcel constructor reads that order
 * back, fills defaults for fields missing from lower versions, and treats data without the tag as
 * the oldest layout. setVideoMinSide ties bitrate to the chosen short side.
 */
package com.pridaria.api;

import android.graphics.RectF;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.Keep;

import com.alvaza.BaseVirtual;
import com.alvaza.models.Watermark;

/**
 * 视频导出配置<br>
 */
@Keep
public class ExportConfiguration implements Parcelable {
    /**
     * Written first so the reader can tell versioned data from the untagged layout.
     */
    private static final String VER_TAG = "190108ExportConfig";
    /**
     * Format version written after the tag. The reader gates each group of newer fields on version
     * >= N, and 5 covers every field written here.
     */
    private static final int VER = 5;
    /**
     * 是否保存至相册
     */
    public final boolean saveToAlbum;


    /**
     * Upper clamp for the short side, enforced in both setVideoMinSide and getVideoMinSide.
     */
    private static final int EXPORT_SIZE_MIN_SIDE = 2160;//导出视频短边的最大值（4k）
    public boolean enableTextWatermark = false;
    public String textWatermarkContent = null;
    /**
     * 导出时的文字字体大小
     */
    public int textWatermarkSize;
    /**
     * 导出时的文字颜色
     */
    public int textWatermarkColor;
    /**
     * 导出时的文字阴影颜色
     */
    public int textWatermarkShadowColor;

    /**
     * 短边，长边按比例
     */
    private int exportVideoMinSide = 540;

    /**
     * Recomputed only by setVideoMinSide. Otherwise it keeps the builder's value (4 by default) or
     * the parcelled one, even if that does not match the short side.
     */
    private double exportVideoMBitRate;//码率，单位 Mbps

    public final int exportVideoFrameRate;

    private String watermarkPath;//添加的图片水印地址
    /**
     * Keeps this initializer when read from an untagged parcel, because that layout does not carry
     * the mode.
     */
    public int watermarkShowMode = Watermark.MODE_DEFAULT;//图片水印显示模式
    public final RectF watermarkShowRectF;//图片水印显示区域
    public RectF watermarkLandLayoutRectF;//图片水印 layout区域 横屏
    public RectF watermarkPortLayoutRectF;//图片水印 layout区域 竖屏

    /**
     * LAYOUT GRAVITY 布局配置：水印显示位置
     */
    public final boolean isGravityMode;
    /**
     * X and Y offsets paired with mWatermarkGravity; both are 0 when read from a parcel below
     * version 3 or an untagged one.
     */
    public final int xAdj;
    public final int yAdj;
    public final int mWatermarkGravity;

    /**
     * 导出引导是否使用自定义样式
     */
    public boolean useCustomExportGuide = false;

    /**
     * 是否使用导出视频尺寸选择对话框
     * true：开启
     * false：不开启（默认）
     */
    @Deprecated
    public boolean useExportVideoSizeDialog = false;

    @Deprecated
    public final float exportVideoDuration;

    /**
     * 片尾配置：路径、时长、淡出时长
     */
    public final String trailerPath;
    public final float trailerDuration;
    public final float trailerFadeDuration;

    /**
     * 保存目录
     */
    public final String saveDir;
    public float importVideoDuration;

    /**
     *
     * @return 艺术家 存储资源外露的标记
     */
    public String getArtist() {
        // Falls back to "ve" when artist is null or empty, the same default the Parcel reader uses
        // for data below version 4.
        return !TextUtils.isEmpty(artist) ? artist : "ve";
    }

    /**
     * @return 存储路径
     */
    public String getRelative_path() {
        // A null or empty relative_path gives DCIM + "/ve".
        return !TextUtils.isEmpty(relative_path) ? relative_path : Environment.DIRECTORY_DCIM + "/ve";
    }

    /**
     * @return 存储路径
     */
    public String getRelative_path_audio() {
        // The audio path falls back the same way, to MUSIC + "/ve".
        return !TextUtils.isEmpty(relative_path_audio) ? relative_path_audio : Environment.DIRECTORY_MUSIC + "/ve";
    }

    public int getVideoBitratebps() {
        // Converts Mbps to bits per second: 4 gives 4,000,000 and 8 gives 8,000,000.
        return (int) (exportVideoMBitRate * 1000 * 1000);
    }

    public int getVideoMinSide() {
        // Clamps to 2160 even when the builder or a parcel supplied more; for example 4000 yields
        // 2160.
        return Math.min(EXPORT_SIZE_MIN_SIDE, exportVideoMinSide);
    }

    public void getVideoOutputSize(float rate, BaseVirtual.Size size) {
        // rate is width over height. For landscape (rate > 1) the short side becomes the height:
        // rate 16/9 with short side 540 gives 960 x 540. Otherwise the short side is the width:
        // rate 0.5 gives 540 x 1080. Results are truncated to int, and size is filled in place.
        if (rate > 1) {
            size.width = (int) (getVideoMinSide() * rate);
            size.height = getVideoMinSide();
        } else {
            size.width = getVideoMinSide();
            size.height = (int) (getVideoMinSide() / rate);
        }
    }

    public String getWatermarkPath() {
        return watermarkPath;
    }

    /**
     * 设置图片水印地址
     *
     * @param path 图片水印地址
     */
    public void setWatermarkPath(String path) {
        watermarkPath = path;
    }

    /**
     * 艺术家 存储资源外露使用
     */
    public final String artist;

    /**
     * 存储路径 如图片存储
     */
    public final String relative_path;

    /**
     * 存储路径 音频提取存储
     */
    public final String relative_path_audio;

    /**
     * @param minSide [16,4k]
     */
    public void setVideoMinSide(int minSide) {
        // Values outside [16, 2160] are ignored, leaving both the short side and the bitrate
        // unchanged.
        if (minSide < 16 || minSide > EXPORT_SIZE_MIN_SIDE)
            return;
        exportVideoMinSide = minSide;
        // Tiers are checked from the top down. 1200 is below 1440 but at least 1080, so it gets 6
        // Mbps; 540 falls through to 3 Mbps.
        if (exportVideoMinSide >= 1440) {
            exportVideoMBitRate = 8;//2k视频码率8M
        } else if (exportVideoMinSide >= 1080) {
            exportVideoMBitRate = 6;//1080p视频码率6M
        } else if (exportVideoMinSide >= 720) {
            exportVideoMBitRate = 4;//720p码率4M
        } else
            exportVideoMBitRate = 3;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must mirror the reads in the Parcel constructor: tag, version, then the
        // version-gated fields newest first, then the fields that every layout shares.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeString(relative_path_audio);
        dest.writeByte(saveToAlbum ? (byte) 1 : (byte) 0);
        dest.writeString(artist);
        dest.writeString(relative_path);
        dest.writeByte(isGravityMode ? (byte) 1 : (byte) 0);
        dest.writeInt(mWatermarkGravity);
        dest.writeInt(xAdj);
        dest.writeInt(yAdj);
        dest.writeInt(watermarkShowMode);
        dest.writeByte(useCustomExportGuide ? (byte) 1 : (byte) 0);
        dest.writeByte(useExportVideoSizeDialog ? (byte) 1 : (byte) 0);
        // Portrait is written before landscape, and the reader uses the same order.
        dest.writeParcelable(watermarkPortLayoutRectF, flags);
        dest.writeParcelable(watermarkLandLayoutRectF, flags);
        dest.writeString(saveDir);
        dest.writeFloat(trailerFadeDuration);
        dest.writeString(trailerPath);
        dest.writeFloat(trailerDuration);
        dest.writeFloat(exportVideoDuration);
        dest.writeString(watermarkPath);
        dest.writeByte(enableTextWatermark ? (byte) 1 : (byte) 0);
        dest.writeString(textWatermarkContent);
        dest.writeInt(textWatermarkSize);
        dest.writeInt(textWatermarkColor);
        dest.writeInt(textWatermarkShadowColor);
        // Written with writeParcelable, so a null rect round-trips as null.
        dest.writeParcelable(watermarkShowRectF, flags);
        dest.writeInt(exportVideoFrameRate);
        dest.writeDouble(exportVideoMBitRate);
        dest.writeInt(this.exportVideoMinSide);
        // Last field written and last field read.
        dest.writeFloat(this.importVideoDuration);
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold no file descriptors.
        return 0;
    }

    /**
     * Parcelable hook; createFromParcel goes through the versioned reader below.
     */
    public static final Creator<ExportConfiguration> CREATOR = new Creator<ExportConfiguration>() {
        @Override
        public ExportConfiguration createFromParcel(Parcel source) {
            return new ExportConfiguration(source);
        }

        @Override
        public ExportConfiguration[] newArray(int size) {
            return new ExportConfiguration[size];
        }
    };

    /**
     * Copies every builder field. The builder's gravity mode defaults to true, whereas parcels
     * without version 3 data produce false.
     */
    private ExportConfiguration(Builder builder) {
        saveDir = builder.saveDir;
        saveToAlbum = builder.saveToAlbum;
        artist = builder.artist;
        relative_path = builder.relativePath;
        relative_path_audio = builder.relativePathAudio;
        trailerPath = builder.trailerPath;
        trailerDuration = builder.trailerDuration;
        trailerFadeDuration = builder.trailerFadeDuration;
        exportVideoMinSide = builder.exportVideoMinSide;
        watermarkPath = builder.watermarkPath;
        enableTextWatermark = builder.enableTextWatermark;
        textWatermarkContent = builder.textWatermarkContent;
        textWatermarkSize = builder.textWatermarkSize;
        textWatermarkColor = builder.textWatermarkColor;
        textWatermarkShadowColor = builder.textWatermarkShadowColor;
        watermarkShowRectF = builder.watermarkShowRectF;
        watermarkLandLayoutRectF = builder.watermarkLandLayoutRectF;
        watermarkPortLayoutRectF = builder.watermarkPortLayoutRectF;
        watermarkShowMode = builder.watermarkShowMode;

        exportVideoMBitRate = builder.exportVideoMBitRate;
        exportVideoDuration = builder.exportVideoDuration;
        exportVideoFrameRate = builder.exportVideoFrameRate;

        importVideoDuration = builder.importVideoDuration;

        useCustomExportGuide = builder.useCustomExportGuide;
        useExportVideoSizeDialog = builder.useExportVideoSizeDialog;

        isGravityMode = builder.isGravityMode;
        mWatermarkGravity = builder.watermarkGravity;
        xAdj = builder.xAdj;
        yAdj = builder.yAdj;
    }

    protected ExportConfiguration(Parcel in) {
        // Saved so the stream can be rewound if the first string turns out not to be the tag.
        int startPos = in.dataPosition();
        // Versioned layout: each group is read only when the version is high enough. For example,
        // version 3 data skips relative_path_audio and the album, artist and path group, taking
        // their defaults, but still reads the gravity group.
        if (VER_TAG.equals(in.readString())) {
            final int version = in.readInt();
            if (version >= 5) {
                relative_path_audio = in.readString();
            } else {
                relative_path_audio = Environment.DIRECTORY_MUSIC + "/ve";
            }
            if (version >= 4) {
                saveToAlbum = in.readByte() != 0;
                artist = in.readString();
                relative_path = in.readString();
            } else {
                saveToAlbum = true;
                artist = "ve";
                relative_path = Environment.DIRECTORY_DCIM + "/ve";
            }
            if (version >= 3) {
                isGravityMode = in.readByte() != 0;
                mWatermarkGravity = in.readInt();
                xAdj = in.readInt();
                yAdj = in.readInt();
            } else {
                isGravityMode = false;
                mWatermarkGravity = Gravity.TOP | Gravity.LEFT;
                xAdj = 0;
                yAdj = 0;
            }
            watermarkShowMode = in.readInt();
            useCustomExportGuide = in.readByte() != 0;
            useExportVideoSizeDialog = in.readByte() != 0;
            // At version 1 both layout rects stay null, because these fields have no initializer.
            if (version >= 2) {
                watermarkPortLayoutRectF = in.readParcelable(RectF.class.getClassLoader());
                watermarkLandLayoutRectF = in.readParcelable(RectF.class.getClassLoader());
            }
        } else {
            // No tag means the string just read already belonged to the oldest layout, which
            // starts at saveDir. The position is rewound and only the shared fields are read;
            // watermarkShowMode and the two guide flags keep their field initializers.
            in.setDataPosition(startPos);
            relative_path_audio = Environment.DIRECTORY_MUSIC + "/ve";
            saveToAlbum = true;
            artist = "ve";
            relative_path = Environment.DIRECTORY_DCIM + "/ve";
            isGravityMode = false;
            mWatermarkGravity = Gravity.TOP | Gravity.LEFT;
            xAdj = 0;
            yAdj = 0;
        }
        // Fields present in every layout, read in the order writeToParcel emits them after the
        // versioned block.
        saveDir = in.readString();
        trailerFadeDuration = in.readFloat();
        trailerPath = in.readString();
        trailerDuration = in.readFloat();
        exportVideoDuration = in.readFloat();
        watermarkPath = in.readString();
        enableTextWatermark = in.readByte() != 0;
        textWatermarkContent = in.readString();
        textWatermarkSize = in.readInt();
        textWatermarkColor = in.readInt();
        textWatermarkShadowColor = in.readInt();
        // Read with RectF's class loader; null if null was written.
        watermarkShowRectF = in.readParcelable(RectF.class.getClassLoader());
        exportVideoFrameRate = in.readInt();
        exportVideoMBitRate = in.readDouble();
        // Stored as read, without the [16, 2160] check; only getVideoMinSide clamps it.
        exportVideoMinSide = in.readInt();
        importVideoDuration = in.readFloat();
    }

    /**
     * 导出配置构建器
     */
    public static class Builder {
        /**
         * Default short side. The default bitrate below (4) is set independently of it;
         * setVideoMinSide would give 3 for 540.
         */
        private int exportVideoMinSide = 540;
        /**
         * 存储资源外露的标记
         */
        private String artist;
        private String relativePath;
        private String relativePathAudio;
        private double exportVideoMBitRate = 4;
        private int exportVideoFrameRate = 30;
        /**
         * A null saveDir is passed through as is; no default directory is substituted here.
         */
        private String saveDir = null;
        /**
         * 是否保存至相册
         */
        private boolean saveToAlbum = true;
        private String trailerPath = null;
        /**
         * By default the trailer runs for 2 seconds with a 0.5 second fade.
         */
        private float trailerDuration = 2;
        private float exportVideoDuration = 0;
        private float trailerFadeDuration = 0.5f;
        private String watermarkPath;

        /**
         * The text watermark is off by default, with size 10 and both colours 0.
         */
        private boolean enableTextWatermark = false;
        private String textWatermarkContent = "";
        private int textWatermarkSize = 10;
        private int textWatermarkColor = 0;
        private int textWatermarkShadowColor = 0;
        /**
         * 水印显示区域
         */
        private RectF watermarkShowRectF = null;
        /**
         * 图片水印
         * 竖屏 layout显示区域
         */
        private RectF watermarkPortLayoutRectF = null;
        /**
         * 图片水印
         * 横屏 layout显示区域
         */
        private RectF watermarkLandLayoutRectF = null;

        /**
         * 图片水印显示模式
         */
        private int watermarkShowMode;
        /**
         * 导入视频时长
         */
        private float importVideoDuration = 0;
        /**
         * 导出引导使用自定义样式
         */
        private boolean useCustomExportGuide = false;

        /**
         * 是否使用导出视频尺寸选择对话框
         * true：开启
         * false：不开启（默认）
         */
        @Deprecated
        private boolean useExportVideoSizeDialog = false;

        /**
         * 是否使用 LAYOUT GRAVITY 布局配置水印
         */
        private boolean isGravityMode = true;

        /**
         * LAYOUT GRAVITY 布局配置：水印显示位置
         */
        private int watermarkGravity = Gravity.TOP | Gravity.LEFT;

        /**
         * LAYOUT GRAVITY 布局配置：水印显示位置的偏移位置 X轴
         */
        private int xAdj = 0;

        /**
         * LAYOUT GRAVITY 布局配置：水印显示位置的偏移位置 Y轴
         */
        private int yAdj = 0;

        public ExportConfiguration build() {
            // Each call creates a new instance from the builder's current values.
            return new ExportConfiguration(this);
        }


    }


}
