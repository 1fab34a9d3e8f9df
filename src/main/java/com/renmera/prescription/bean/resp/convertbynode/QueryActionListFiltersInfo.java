/*
 * Filter options for querying actions: appliance groups, difficulty levels and body parts. All
 * fields are public and read directly, with no defaults, so any missing part stays null, or 0 for
 * the ints. The appliances are nested three levels deep: the response, then a group wrapper, then
 * single appliances.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class QueryActionListFiltersInfo extends CommonBean {

    public DataBean     data;

    public static class DataBean {

        public ApplianceListRespBean     applianceListResp;
        public List<DifficultyLevel>     difficultyLevels;
        public List<PartPojoBean> partPojos;

        public static class ApplianceListRespBean {

            /**
             * Three fixed buckets (fixed, free, others), all of the same wrapper type. Each one
             * carries its own typeCode and typeName next to its appliance list.
             */
            public WrapperAppliancesBean fixedAppliances;
            public WrapperAppliancesBean freeAppliances;
            public WrapperAppliancesBean others;

            public static class WrapperAppliancesBean {

                public int typeCode;
                public String typeName;
                public List<ApplianceBean> appliances;

                public static class ApplianceBean {

                    public String applianceNo;
                    public String applianceName;
                    /**
                     * Each appliance also carries its own applianceType int, separate from the
                     * typeCode of the wrapper that holds it.
                     */
                    public int applianceType;
                }
            }
        }


        public static class PartPojoBean {

            public int code;
            public String desc;
            public String img;
            /**
             * An int flag and not a boolean, so it stays 0 unless set.
             */
            public int isSelected;
        }

        public static class DifficultyLevel {

            /**
             * levelNo is the numeric level and levelDesc is its text label.
             */
            public int levelNo;
            public String levelDesc;
        }
    }
}
