/*
 * Holds eight integer settings for compressing original images, thumbnails and short videos. A
 * caller gets a Builder from newBuilder, chains its setters and then calls build. build copies
 * every builder value into a new config instance.
 */
package cn.rongcloud.imlib.iw.confg;

public class ImageCompressConfig {

    // 原图压缩相关
    /**压缩质量*/
    private int imageQuality;
    /**图片最大允许值*/
    private int imageMaxSize;
    /**图片最小允许值*/
    private int imageMinLength;

    // 缩略图相关
    /**压缩质量*/
    private int thumbQuality;
    /**缩略图最大允许值*/
    private int thumbMaxSize;
    /**缩略图最小允许值*/
    private int thumbMinSize;

    // 小视频压缩相关
    /**视频压缩后 宽度*/
    private int sightCompressWidth;
    /**视频压缩后 高度*/
    private int sightCompressHeight;

    /**
     * Leaves every setting at the int default of 0; build calls it first and then copies the
     * builder values in.
     */
    public ImageCompressConfig() {
    }

    /**
     * Each call returns an independent Builder whose eight values all start at 0.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Mirrors the config's eight fields; any setter that is never called passes 0 through to the
     * built config.
     */
    public static final class Builder {
        private int imageQuality;
        private int imageMaxSize;
        private int imageMinLength;
        private int thumbQuality;
        private int thumbMaxSize;
        private int thumbMinSize;
        private int sightCompressWidth;
        private int sightCompressHeight;

        /**
         * Private, so a builder can only be obtained through newBuilder.
         */
        private Builder() {
        }

        /**
         * Stores the value without any range check and returns this same builder so calls can be
         * chained; every setter below follows this pattern.
         */
        public Builder imageQuality(int imageQuality) {
            this.imageQuality = imageQuality;
            return this;
        }

        public Builder imageMaxSize(int imageMaxSize) {
            this.imageMaxSize = imageMaxSize;
            return this;
        }

        public Builder imageMinLength(int imageMinLength) {
            this.imageMinLength = imageMinLength;
            return this;
        }

        public Builder thumbQuality(int thumbQuality) {
            this.thumbQuality = thumbQuality;
            return this;
        }

        public Builder thumbMaxSize(int thumbMaxSize) {
            this.thumbMaxSize = thumbMaxSize;
            return this;
        }

        public Builder thumbMinSize(int thumbMinSize) {
            this.thumbMinSize = thumbMinSize;
            return this;
        }

        public Builder sightCompressWidth(int sightCompressWidth) {
            this.sightCompressWidth = sightCompressWidth;
            return this;
        }

        public Builder sightCompressHeight(int sightCompressHeight) {
            this.sightCompressHeight = sightCompressHeight;
            return this;
        }

        /**
         * Creates a new config on every call and copies all eight values, so one builder can be
         * reused and later setter calls do not change configs already built.
         */
        public ImageCompressConfig build() {
            ImageCompressConfig imageCompressConfig = new ImageCompressConfig();
            imageCompressConfig.thumbQuality = this.thumbQuality;
            imageCompressConfig.thumbMaxSize = this.thumbMaxSize;
            imageCompressConfig.imageQuality = this.imageQuality;
            imageCompressConfig.imageMaxSize = this.imageMaxSize;
            imageCompressConfig.sightCompressHeight = this.sightCompressHeight;
            imageCompressConfig.imageMinLength = this.imageMinLength;
            imageCompressConfig.thumbMinSize = this.thumbMinSize;
            imageCompressConfig.sightCompressWidth = this.sightCompressWidth;
            return imageCompressConfig;
        }
    }
}
