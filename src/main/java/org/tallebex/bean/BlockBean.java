/*
 * Data holder for a block as the node returns it: its height, plus each action both as raw hex and
 * as decoded beans. All fields are filled through setters, and TransferExample reads all three.
 */
package org.tallebex.bean;

import java.util.List;

import org.tallebex.bean.parse.ParseBaseBean;

/**
 * 节点返回的区块
 */
public class BlockBean {
    private long height;
    //原始交易（hex）
    private List<String> tradingInfo;
    //解析后的交易
    private List<ParseBaseBean> tradingBeanInfo;

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public List<String> getTradingInfo() {
        return tradingInfo;
    }

    public void setTradingInfo(List<String> tradingInfo) {
        this.tradingInfo = tradingInfo;
    }

    public List<ParseBaseBean> getTradingBeanInfo() {
        return tradingBeanInfo;
    }

    public void setTradingBeanInfo(List<ParseBaseBean> tradingBeanInfo) {
        this.tradingBeanInfo = tradingBeanInfo;
    }
}
