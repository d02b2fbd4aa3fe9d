/*
 * Adds a typed record to ResultBean's code and message, read through getRecord.
 */
package org.tallebex.bean.result;

/**
 * 查询接口返回：状态码、信息和查询结果
 */
public class QueryResult<T> extends ResultBean {
    private T record;

    public T getRecord() {
        return record;
    }

    public void setRecord(T record) {
        this.record = record;
    }
}
