package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;

/**
 * 学员档案首页：昵称、头像、年龄、性别，以及教练是否被授权查看（coachAuth 0 未授权）。
 */
public class QueryLearnerFileIndexResp extends CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int coachAuth;
        private String userNick;
        private String userHeadPic;
        private Integer age;
        /** 1 男，其他女 */
        private Integer gender;

        public int getCoachAuth() {
            return coachAuth;
        }

        public String getUserNick() {
            return userNick;
        }

        public String getUserHeadPic() {
            return userHeadPic;
        }

        public Integer getAge() {
            return age;
        }

        public Integer getGender() {
            return gender;
        }
    }
}
