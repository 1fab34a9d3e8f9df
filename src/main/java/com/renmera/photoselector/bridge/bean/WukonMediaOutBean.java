package com.renmera.photoselector.bridge.bean;

/**
 * 选图结果交给页面（悟空）时的数据
 */
public class WukonMediaOutBean {

    /** 选中的一个文件：类型 image / video，path 为文件 id */
    public static class TempFile {
        private String fileType;
        private String path;
        private long size;
        private long duration;
        private String thumbTempFilePath;

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setThumbTempFilePath(String thumbTempFilePath) {
            this.thumbTempFilePath = thumbTempFilePath;
        }
    }
}
