/*
 * Status code and message of a node response, set through setters; QueryResult extends it with the
 * record.
 */
package org.tallebex.bean.result;

/**
 * 后台接口返回：状态码和信息
 */
public class ResultBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
