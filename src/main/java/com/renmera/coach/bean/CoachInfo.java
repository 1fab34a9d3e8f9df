/*
 * Holds a coach profile as plain values. CoachInfo wraps one DataBean, which groups four parts:
 * base details, payment details, identity documents and a list of the class types the coach
 * offers. Apart from ClassTypeBean.equals and hashCode, every member only stores or returns a
 * field, and no value is checked. Unset int fields read as 0 and unset object fields as null, so
 * callers must treat 0 and null as "not provided" wherever a value may be absent.
 */
package com.renmera.coach.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * Adds only the data field to what CommonBean already carries; getData returns null until setData
 * is called.
 */
public class CoachInfo extends CommonBean {
    /**
     * Kept by reference and never copied, so changes made through the returned DataBean are seen
     * by every holder of this CoachInfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each of its four parts may be null on its own. A chain such as
     * getData().getIdentity().getReal_name() needs both getData() and getIdentity() checked first.
     */
    public static class DataBean {
        private BaseInfoBean base_info;
        private FinanceInfoBean finance_info;
        private IdentityBean identity;
        /**
         * The list is returned as it is, neither copied nor wrapped, and may be null or empty.
         * ClassTypeBean defines value equality, so contains and remove on this list match entries
         * by id and name.
         */
        private List<ClassTypeBean> class_type;

        public BaseInfoBean getBase_info() {
            return base_info;
        }

        public void setBase_info(BaseInfoBean base_info) {
            this.base_info = base_info;
        }

        public FinanceInfoBean getFinance_info() {
            return finance_info;
        }

        public void setFinance_info(FinanceInfoBean finance_info) {
            this.finance_info = finance_info;
        }

        public IdentityBean getIdentity() {
            return identity;
        }

        public void setIdentity(IdentityBean identity) {
            this.identity = identity;
        }

        public List<ClassTypeBean> getClass_type() {
            return class_type;
        }

        public void setClass_type(List<ClassTypeBean> class_type) {
            this.class_type = class_type;
        }

        /**
         * Identifies one kind of class by a numeric id and a display name. Two instances count as
         * equal when both fields match, so lists and hash-based sets can find entries that were
         * created separately.
         */
        public static class ClassTypeBean {

            /**
             * These are the three ids the code names. setId does not check its argument, so any
             * other int can still be stored, including 0 for an unset id.
             */
            public static final int CLASS_TYPE_ID_GROUP = 1;
            public static final int CLASS_TYPE_ID_COACH = 2;
            public static final int CLASS_TYPE_ID_CAMP = 3;

            /**
             * Primitive, so an instance built without a call to setId has id 0, which matches none
             * of the three named constants.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Equal means the same id and the same name, with two null names counting as equal.
             * For example, {2,"A"} equals {2,"A"} but not {2,null} or {3,"A"}. The check uses
             * instanceof rather than comparing classes, so an instance of a subclass with the same
             * fields also matches.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                // Starts as false, so an object that is not a ClassTypeBean, including null,
                // yields false without further checks.
                boolean isEquals = false;
                if (obj instanceof ClassTypeBean) {
                    ClassTypeBean that = (ClassTypeBean) obj;
                    // The ternary avoids calling equals on a null name. When this name is null,
                    // the other name must also be null for a match.
                    isEquals = this.id == that.getId()
                            && (name == null ? that.getName() == null : name.equals(that.getName()));
                }
                return isEquals;
            }

            /**
             * Combines the same two fields that equals uses, so equal objects always share a hash
             * code. For example, id 2 with name "a" gives 31*2 + 97 = 159, and id 2 with a null
             * name gives 62. A large id only wraps the int result, which a hash code allows.
             */
            @Override
            public int hashCode() {
                return 31 * id + (name == null ? 0 : name.hashCode());
            }
        }

        /**
         * Carries the coach's identity-document data: a name, a document type code, the document
         * number and image locations for the front and back. None of it is checked or masked here.
         */
        public static class IdentityBean {
            private String real_name; //	string#教练真实姓名
            /**
             * Kept as a raw int code. This class does not define what each number means, and 0 is
             * also the value an unset field holds.
             */
            private int id_code_type; //	    int#证件类型
            private String id_code; // string#    证件号
            private String id_img_front; //	string#证件照正面url
            private String id_img_back; //		string#证件照背面照url

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public int getId_code_type() {
                return id_code_type;
            }

            public void setId_code_type(int id_code_type) {
                this.id_code_type = id_code_type;
            }

            public String getId_code() {
                return id_code;
            }

            public void setId_code(String id_code) {
                this.id_code = id_code;
            }

            public String getId_img_front() {
                return id_img_front;
            }

            public void setId_img_front(String id_img_front) {
                this.id_img_front = id_img_front;
            }

            public String getId_img_back() {
                return id_img_back;
            }

            public void setId_img_back(String id_img_back) {
                this.id_img_back = id_img_back;
            }
        }

        /**
         * Groups payment account details: an Alipay account, plus bank card, bank and
         * opening-branch location, with the location given as both ids and names.
         */
        public static class FinanceInfoBean {
            private String alipay_account;
            private String bank_card_code;
            private String bank_card_img;
            private String bank_code;
            private String open_bank; //开户支行名称
            /**
             * City and province are each held as an int id beside a name string. Nothing here
             * keeps an id and its name consistent, so when one changes, both setters have to be
             * called.
             */
            private int open_bank_city_id; //开户城市id
            private String open_bank_city_name;
            private int open_bank_pro_id; //开户省份id
            private String open_bank_pro_name;
            private String bank_name; //银行名称

            public String getBank_code() {
                return bank_code;
            }

            public void setBank_code(String bank_code) {
                this.bank_code = bank_code;
            }

            public String getOpen_bank() {
                return open_bank;
            }

            public void setOpen_bank(String open_bank) {
                this.open_bank = open_bank;
            }

            public int getOpen_bank_city_id() {
                return open_bank_city_id;
            }

            public void setOpen_bank_city_id(int open_bank_city_id) {
                this.open_bank_city_id = open_bank_city_id;
            }

            public String getOpen_bank_city_name() {
                return open_bank_city_name;
            }

            public void setOpen_bank_city_name(String open_bank_city_name) {
                this.open_bank_city_name = open_bank_city_name;
            }

            public String getBank_card_code() {
                return bank_card_code;
            }

            public void setBank_card_code(String bank_card_code) {
                this.bank_card_code = bank_card_code;
            }

            public String getBank_card_img() {
                return bank_card_img;
            }

            public void setBank_card_img(String bank_card_img) {
                this.bank_card_img = bank_card_img;
            }

            public String getAlipay_account() {
                return alipay_account;
            }

            public void setAlipay_account(String alipay_account) {
                this.alipay_account = alipay_account;
            }

            public String getBank_name() {
                return bank_name;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }

            public int getOpen_bank_pro_id() {
                return open_bank_pro_id;
            }

            public void setOpen_bank_pro_id(int open_bank_pro_id) {
                this.open_bank_pro_id = open_bank_pro_id;
            }

            public String getOpen_bank_pro_name() {
                return open_bank_pro_name;
            }

            public void setOpen_bank_pro_name(String open_bank_pro_name) {
                this.open_bank_pro_name = open_bank_pro_name;
            }
        }

        /**
         * Base profile of the coach. It holds ids linking to a user and a supplier, contact and
         * avatar fields, a three-level region with an id and a name at each level, schooling and
         * work history, and join dates.
         */
        public static class BaseInfoBean {
            private int id;
            private int user_id;
            private int supplier_id;
            /**
             * Stored as an int rather than a boolean, and this class gives no meaning to
             * particular values.
             */
            private int is_active;
            private String nickname;
            private String email;
            /**
             * Birthday and join_work_dt are held as unparsed strings, so any checking of their
             * date format happens where they are read, not here.
             */
            private String birthday;
            /**
             * An int code whose values this class does not define; an unset field reads as 0.
             */
            private int sex;
            private String contact_phone;
            private String head_img;
            private int region_pro_id;
            private String region_pro_name;
            private int region_city_id;
            private String region_city_name;
            private int region_zone_id;
            private String region_zone_name;
            private String rec_addr;
            private String school;
            private String past_jobs;
            private String join_work_dt;
            /**
             * An int kept beside the string join_work_dt. Nothing here converts between the two or
             * keeps them in step.
             */
            private int utc_join_dt;
            private String supplier_name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getSupplier_id() {
                return supplier_id;
            }

            public void setSupplier_id(int supplier_id) {
                this.supplier_id = supplier_id;
            }

            public int getIs_active() {
                return is_active;
            }

            public void setIs_active(int is_active) {
                this.is_active = is_active;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getContact_phone() {
                return contact_phone;
            }

            public void setContact_phone(String contact_phone) {
                this.contact_phone = contact_phone;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public int getRegion_pro_id() {
                return region_pro_id;
            }

            public void setRegion_pro_id(int region_pro_id) {
                this.region_pro_id = region_pro_id;
            }

            public String getRegion_pro_name() {
                return region_pro_name;
            }

            public void setRegion_pro_name(String region_pro_name) {
                this.region_pro_name = region_pro_name;
            }

            public int getRegion_city_id() {
                return region_city_id;
            }

            public void setRegion_city_id(int region_city_id) {
                this.region_city_id = region_city_id;
            }

            public String getRegion_city_name() {
                return region_city_name;
            }

            public void setRegion_city_name(String region_city_name) {
                this.region_city_name = region_city_name;
            }

            public int getRegion_zone_id() {
                return region_zone_id;
            }

            public void setRegion_zone_id(int region_zone_id) {
                this.region_zone_id = region_zone_id;
            }

            public String getRegion_zone_name() {
                return region_zone_name;
            }

            public void setRegion_zone_name(String region_zone_name) {
                this.region_zone_name = region_zone_name;
            }

            public String getRec_addr() {
                return rec_addr;
            }

            public void setRec_addr(String rec_addr) {
                this.rec_addr = rec_addr;
            }

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public String getPast_jobs() {
                return past_jobs;
            }

            public void setPast_jobs(String past_jobs) {
                this.past_jobs = past_jobs;
            }

            public String getJoin_work_dt() {
                return join_work_dt;
            }

            public void setJoin_work_dt(String join_work_dt) {
                this.join_work_dt = join_work_dt;
            }

            public int getUtc_join_dt() {
                return utc_join_dt;
            }

            public void setUtc_join_dt(int utc_join_dt) {
                this.utc_join_dt = utc_join_dt;
            }

            public String getSupplier_name() {
                return supplier_name;
            }

            public void setSupplier_name(String supplier_name) {
                this.supplier_name = supplier_name;
            }
        }
    }
}
