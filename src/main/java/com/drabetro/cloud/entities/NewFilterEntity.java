/*
 * Bean for one filter row, with a mutable type and labels; FilterAdapter passes getValues, null
 * included, straight to that row's ClassifyAdapter.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * One filter row: its type (region, vtype or showTime) and its labels.
 */
public class NewFilterEntity {
    private String type;
    /**
     * Stays null until setValues is called.
     */
    private List<FilterTitle> values;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<FilterTitle> getValues() {
        return values;
    }

    public void setValues(List<FilterTitle> values) {
        this.values = values;
    }

    /**
     * A label; flag 1 marks the selected one.
     */
    public static class FilterTitle {
        /**
         * Defaults to 0, so a label is unselected until its flag is set.
         */
        private int flag;
        private String title;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
