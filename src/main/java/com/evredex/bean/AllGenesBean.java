/*
 * Response holder with result and message strings plus two lists of GeneBean, held in data_male
 * and date_female. Each GeneBean pairs a g_id with a name. All fields have getters only.
 */
package com.evredex.bean;

import java.util.List;

public class AllGenesBean {
    private String result;
    private String msg;
    private List<GeneBean> data_male;
    private List<GeneBean> date_female;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<GeneBean> getData_male() {
        return data_male;
    }

    public List<GeneBean> getDate_female() {
        return date_female;
    }

    public static class GeneBean {
        private String g_id;
        private String name;

        public String getG_id() {
            return g_id;
        }

        public String getName() {
            return name;
        }
    }
}
