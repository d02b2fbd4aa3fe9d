/*
 * Decodes a hex-encoded transaction string into bean fields, with one subclass per action type.
 * parseAction stores the string and calls setHead, which reads the head, computes the txId and
 * checks the action type before handing off to the subclass's parseBody. Every subclass reads its
 * fields in wire order through one shared cursor, bodyIndex, using getHexAndMoveIndex for fixed
 * widths and getLebNumAndMoveIndex for LEB128 values. The signature is whatever is left after the
 * last field.
 */
package org.tallebex.bean.parse;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.tallebex.exceptions.MessageDecodingException;
import org.tallebex.utils.Leb128Utils;
import org.tallebex.utils.OcMath;
import org.tallebex.utils.WalletUtils;

public abstract class ParseBaseBean {
    /**
     * Length of the head in hex characters: two for the version and two for the action type.
     */
    protected int headEndIndex = 4;
    /**
     * Shared read cursor into actionStr. setHead resets it to headEndIndex, so reparsing with the
     * same instance starts again after the head.
     */
    protected int bodyIndex = 0;
    protected String actionStr;
    private String version;
    private String actionType;
    private List<ParseOutBean> vountList;
    private long lockTime;
    private long time;
    private String address;
    private String nonce;
    private String actionSign;
    private String txId;

    /**
     * Example: a head of "0102" gives version "1" and actionType "2". A subclass whose
     * getParseActionType is "2" then has its body parsed from index 4. Any other subclass gets a
     * MessageDecodingException instead.
     */
    private void setHead(String actionStr) {
        String headStr = actionStr.substring(0, headEndIndex);
        setVersion(headStr.substring(0, 2));
        setActionType(headStr.substring(2, headEndIndex));

        bodyIndex = headEndIndex;
        // The txId is derived from the whole action string, not only the body.
        setTxId(actionStr);
        if (isTypes()) {
            parseBody(actionStr);
        } else {
            throw new MessageDecodingException("只支持actionType为" + getParseActionType() + "的交易类型解析");
        }
    }

    /**
     * 判断交易类型是否支持
     */
    private boolean isTypes() {
        // Both sides are decimal strings, because setActionType stores the converted value rather
        // than the raw hex.
        if (getActionType().equals(getParseActionType())) {
            return true;
        } else {
            return false;
        }
    }

    protected abstract void parseBody(String actionStr);


    public abstract String getParseActionType();


    /**
     * startStr is used only for its length, which is taken as the offset. The method steps through
     * two hex characters (one byte) at a time until Leb128Utils.isLebEnd accepts the byte, then
     * returns all bytes from the offset through that byte. If no byte ends the number, substring
     * throws StringIndexOutOfBoundsException. It does not touch bodyIndex.
     */
    protected String getLebNum(String startStr) {
        int startIndex = startStr.length();
        int endIndex = startIndex + 2;
        do {
            if (Leb128Utils.isLebEnd(actionStr.substring(startIndex, endIndex))) {
                break;
            } else {
                startIndex += 2;
                endIndex = startIndex + 2;
            }
        } while (true);

        return actionStr.substring(startStr.length(), endIndex);
    }

    /**
     * Same scan as the String overload, but the offset is given directly. The cursor is left
     * unchanged.
     */
    protected String getLebNum(int startIndex) {
        int initStartIndex = startIndex;
        int endIndex = startIndex + 2;
        do {
            if (Leb128Utils.isLebEnd(actionStr.substring(startIndex, endIndex))) {
                break;
            } else {
                startIndex += 2;
                endIndex = startIndex + 2;
            }
        } while (true);
        return actionStr.substring(initStartIndex, endIndex);
    }

    protected String getLebNumAndMoveIndex(int startIndex) {
        int initStartIndex = startIndex;
        int endIndex = startIndex + 2;
        do {
            if (Leb128Utils.isLebEnd(actionStr.substring(startIndex, endIndex))) {
                break;
            } else {
                startIndex += 2;
                endIndex = startIndex + 2;
            }
        } while (true);

        // Advances the cursor by the full encoded width, so a three-byte number moves bodyIndex by
        // 6.
        moveIndex((endIndex - initStartIndex));
        return actionStr.substring(initStartIndex, endIndex);
    }

    /**
     * The main reader for variable-length numbers in subclasses. It scans from bodyIndex, returns
     * the raw LEB128 hex, and leaves the cursor just past it.
     */
    protected String getLebNumAndMoveIndex() {
        int startIndex = bodyIndex;
        int endIndex = startIndex + 2;
        do {
            if (Leb128Utils.isLebEnd(actionStr.substring(startIndex, endIndex))) {
                break;
            } else {
                startIndex += 2;
                endIndex = startIndex + 2;
            }
        } while (true);
        String result = actionStr.substring(bodyIndex, endIndex);
        moveIndex((endIndex - bodyIndex));
        return result;
    }

    /**
     * 获取当前index之后一段十六进制字符串，并且移动index
     */
    public String getHexAndMoveIndex(int num) {
        // Example: at bodyIndex 4, num 40 returns characters 4 to 43 and leaves the cursor at 44.
        // The width is in hex characters, not bytes.
        String result = actionStr.substring(bodyIndex, bodyIndex + num);
        moveIndex(num);
        return result;
    }

    /**
     * 移动index
     */
    public int moveIndex(int num) {
        bodyIndex += num;
        return bodyIndex;
    }

    /**
     * 获取交易签名
     */
    public String parseActionSign() {
        // Must be called last, since it takes everything from the cursor to the end of the string.
        return actionStr.substring(bodyIndex);
    }

    /**
     * Entry point: the cursor helpers read actionStr, so it is assigned before setHead runs.
     */
    public ParseBaseBean parseAction(String actionStr) {
        this.actionStr = actionStr;
        setHead(actionStr);
        return this;
    }

    /**
     * 生成json字符串
     */
    public String toJson() {
        // fastjson serializes through the public getters, so the raw actionStr is included
        // alongside the decoded fields.
        return JSON.toJSONString(this);
    }

    public String getTxId() {
        return txId;
    }

    /**
     * Takes the full action string, not a ready txId, and stores the hex of WalletUtils.getTxIdBin
     * for it.
     */
    public void setTxId(String actionStr) {
        this.txId = OcMath.toHexStringNoPrefix(WalletUtils.getTxIdBin(actionStr));
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = OcMath.toBigIntNoPrefix(version).toString();
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = OcMath.toBigIntNoPrefix(actionType).toString();
    }

    public List<ParseOutBean> getVountList() {
        return vountList;
    }

    public void setVountList(List<ParseOutBean> vountList) {
        this.vountList = vountList;
    }

    public long getLockTime() {
        return lockTime;
    }

    public void setLockTime(String lockTime) {
        // Expects the raw LEB128 hex returned by getLebNumAndMoveIndex; setTime and setNonce
        // follow the same rule.
        this.lockTime = Leb128Utils.decodeUnsigned(lockTime);
    }

    public long getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = Leb128Utils.decodeUnsigned(time);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = Leb128Utils.decodeUnsigned(nonce) + "";
    }

    public String getActionSign() {
        return actionSign;
    }

    public void setActionSign(String actionSign) {
        this.actionSign = actionSign;
    }

    public String getActionStr() {
        return actionStr;
    }

    public void setActionStr(String actionStr) {
        this.actionStr = actionStr;
    }
}
