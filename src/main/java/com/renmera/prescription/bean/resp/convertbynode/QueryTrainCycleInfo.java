/*
 * Options for the training cycle: a list of cycle lengths and a list of training counts per week,
 * each with a default value and a message. All fields are public and none has a default, so
 * missing parts stay null, or 0 for the ints.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class QueryTrainCycleInfo extends CommonBean {

    public DataBean data;

    public static class DataBean {

        public CycleBean cycleBean;
        public CycleFrequency cycleFrequency;

        public static class CycleBean {

            /**
             * The list of selectable values. defaultCycleNum is kept in a separate field, and
             * nothing here checks that it appears in this list.
             */
            public List<Integer> cycleNum;
            public int           defaultCycleNum;
            public String        msg;
        }

        public static class CycleFrequency {

            /**
             * Same layout as cycleNum: a list of choices, with defaultWeekTrainNum and msg beside
             * it.
             */
            public List<Integer> weekTrainNum;
            public int defaultWeekTrainNum;
            public String msg;
        }
    }
}
