package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** One row of the report_data table: the report's id and its JSON. */
public class DBReportDataBean {

    private String identifier;
    private String data;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
