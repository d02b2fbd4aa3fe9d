/*
 * Parses non-fungible token bodies. It reads a 40-character contract address, a four-character
 * byte length with its details text, and a LEB128 count of 64-character image entries. It then
 * reads the shared time, address, nonce and signature trailer. There is no output list or lock
 * time, so those inherited fields remain unset.
 */
package org.tallebex.bean.parse;

import java.util.ArrayList;
import java.util.List;

import org.tallebex.utils.Leb128Utils;
import org.tallebex.utils.OcMath;

/**
 * 解析非同质化token交易
 */
public class ParseNonHomogenyBean extends ParseBaseBean {
    private String contractAddress;
    private String tokenDetailsStrlen;
    private String tokenDetails;
    private List<String> tokenImageList;

    @Override
    public String getParseActionType() {
        return "2";
    }

    @Override
    protected void parseBody(String actionStr) {
        // Fields must be read in this order, because each read advances the shared cursor.
        setContractAddress(getHexAndMoveIndex(40));
        setTokenDetailsStrlen(getHexAndMoveIndex(4));
        // The byte length is doubled to get hex characters. Example: "0005" means 10 characters of
        // details.
        setTokenDetails(getHexAndMoveIndex(Integer.parseInt(getTokenDetailsStrlen())*2));
        String tokenImageNumStr = getLebNumAndMoveIndex();
        List<String> tokenImageList = new ArrayList<>();
        // Each image entry is 32 bytes (64 hex characters); a count of zero yields an empty list.
        for(int i = 0; i < Leb128Utils.decodeUnsigned(tokenImageNumStr); i++){
            tokenImageList.add(getHexAndMoveIndex(64));
        }
        setTokenImageList(tokenImageList);
        setTime(getLebNumAndMoveIndex());
        setAddress(getHexAndMoveIndex(40));
        setNonce(getLebNumAndMoveIndex());
        setActionSign(parseActionSign());
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public String getTokenDetailsStrlen() {
        return tokenDetailsStrlen;
    }

    public String getTokenDetails() {
        return tokenDetails;
    }

    public List<String> getTokenImageList() {
        return tokenImageList;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    /**
     * Private, so only parsing sets it; the value becomes a decimal string for Integer.parseInt.
     */
    private void setTokenDetailsStrlen(String tokenDetailsStrlen) {
        this.tokenDetailsStrlen = OcMath.toBigIntNoPrefix(tokenDetailsStrlen).toString();
    }

    public void setTokenDetails(String tokenDetails) {
        this.tokenDetails = OcMath.hexStringToText(tokenDetails);
    }

    public void setTokenImageList(List<String> tokenImageList) {
        this.tokenImageList = tokenImageList;
    }
}
