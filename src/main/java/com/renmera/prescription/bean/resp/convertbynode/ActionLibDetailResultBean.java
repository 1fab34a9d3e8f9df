/*
 * Response for the detail of one action from the action library. It adds a DataBean and a page
 * string on top of whatever CommonBean carries. DataBean holds the names, level and gist of the
 * action together with lists of appliances, main and branch muscle parts, videos, pictures and
 * postures. No getter here substitutes a default, so every missing field or list comes back as
 * null, and callers must check before iterating.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class ActionLibDetailResultBean extends CommonBean {

    private DataBean data;
    /**
     * A plain String that this class only stores and returns; nothing here parses it as a number.
     */
    private String   page;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Details of the action. Its list getters hand back the stored list itself, so changing a
     * returned list changes the bean's data directly.
     */
    public static class DataBean {

        private String                id;
        private String                nameCn;
        private String                nameEn;
        private String                levelName;
        private String                actGist;
        /**
         * Only stored and returned; no code here reads or checks its value.
         */
        private String                jinshuju;
        private List<AppliancesBean>  appliances;
        private List<MasterPartsBean> masterParts;
        private List<BranchPartsBean> branchParts;
        private List<VideoListBean>   videoList;
        /**
         * Unlike the other lists, it holds bare Strings with no wrapper type.
         */
        private List<String>          picList;
        private List<PosturesBean>    postures;

        public String getJinshuju() {
            return jinshuju;
        }

        public void setJinshuju(String jinshuju) {
            this.jinshuju = jinshuju;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNameCn() {
            return nameCn;
        }

        public void setNameCn(String nameCn) {
            this.nameCn = nameCn;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getActGist() {
            return actGist;
        }

        public void setActGist(String actGist) {
            this.actGist = actGist;
        }

        public List<AppliancesBean> getAppliances() {
            return appliances;
        }

        public void setAppliances(List<AppliancesBean> appliances) {
            this.appliances = appliances;
        }

        public List<MasterPartsBean> getMasterParts() {
            return masterParts;
        }

        public void setMasterParts(List<MasterPartsBean> masterParts) {
            this.masterParts = masterParts;
        }

        public List<BranchPartsBean> getBranchParts() {
            return branchParts;
        }

        public void setBranchParts(List<BranchPartsBean> branchParts) {
            this.branchParts = branchParts;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoListBean> videoList) {
            this.videoList = videoList;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public List<PosturesBean> getPostures() {
            return postures;
        }

        public void setPostures(List<PosturesBean> postures) {
            this.postures = postures;
        }

        /**
         * One appliance, given as a name and a number. Both are Strings and may be null.
         */
        public static class AppliancesBean {

            private String applianceName;
            private String applianceNo;

            public String getApplianceName() {
                return applianceName;
            }

            public void setApplianceName(String applianceName) {
                this.applianceName = applianceName;
            }

            public String getApplianceNo() {
                return applianceNo;
            }

            public void setApplianceNo(String applianceNo) {
                this.applianceNo = applianceNo;
            }
        }

        /**
         * Has the same three fields as BranchPartsBean but is a separate type, so a list of one
         * cannot be assigned to the other; moving data across needs a field-by-field copy.
         */
        public static class MasterPartsBean {

            private String muscleName;
            private String muscleNo;
            /**
             * Primitive int that stays 0 unless set, so 0 and an absent value look the same.
             */
            private int    muscleType;

            public String getMuscleName() {
                return muscleName;
            }

            public void setMuscleName(String muscleName) {
                this.muscleName = muscleName;
            }

            public String getMuscleNo() {
                return muscleNo;
            }

            public void setMuscleNo(String muscleNo) {
                this.muscleNo = muscleNo;
            }

            public int getMuscleType() {
                return muscleType;
            }

            public void setMuscleType(int muscleType) {
                this.muscleType = muscleType;
            }
        }

        /**
         * Kept as its own type even though its fields match MasterPartsBean exactly. It is used
         * only for the branchParts list.
         */
        public static class BranchPartsBean {

            private String muscleName;
            private String muscleNo;
            private int    muscleType;

            public String getMuscleName() {
                return muscleName;
            }

            public void setMuscleName(String muscleName) {
                this.muscleName = muscleName;
            }

            public String getMuscleNo() {
                return muscleNo;
            }

            public void setMuscleNo(String muscleNo) {
                this.muscleNo = muscleNo;
            }

            public int getMuscleType() {
                return muscleType;
            }

            public void setMuscleType(int muscleType) {
                this.muscleType = muscleType;
            }
        }

        /**
         * Pairs one pic String with one video String per entry, so both belong to the same list
         * element.
         */
        public static class VideoListBean {

            private String pic;
            private String video;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }
        }

        /**
         * A posture given as a code and a display name.
         */
        public static class PosturesBean {

            private String postureCode;
            private String postureName;

            public String getPostureCode() {
                return postureCode;
            }

            public void setPostureCode(String postureCode) {
                this.postureCode = postureCode;
            }

            public String getPostureName() {
                return postureName;
            }

            public void setPostureName(String postureName) {
                this.postureName = postureName;
            }
        }
    }
}
