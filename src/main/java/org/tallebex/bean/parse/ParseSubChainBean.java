/*
 * Parses action type "3" sub-chain bodies. It reuses the company details fields of
 * ParseCompanyBean but replaces its parseBody completely, so the logo fields stay unset. After
 * outputs and lock time, it reads the sub-chain coin amount, a contract address and a
 * LEB128-counted list of node addresses. Then come the length-prefixed details and an
 * eight-character homogeneity value, followed by the shared trailer.
 */
package org.tallebex.bean.parse;

import java.util.ArrayList;
import java.util.List;

import org.tallebex.utils.Leb128Utils;
import org.tallebex.utils.OcMath;

public class ParseSubChainBean extends ParseCompanyBean {
    private long subChainCoins;
    private String contractAddress;
    private List<String> nodeAddressList;
    private long homogeneity;

    @Override
    public String getParseActionType() {
        return "3";
    }

    @Override
    protected void parseBody(String actionStr) {
        String vountNumStr = getLebNumAndMoveIndex();
        List<ParseOutBean> outList = new ArrayList<>();
        for (int i = 0; i < Leb128Utils.decodeUnsigned(vountNumStr); i++) {
            ParseOutBean outBean = new ParseOutBean();
            outBean.setValue(getHexAndMoveIndex(16));
            outBean.setAddress(getHexAndMoveIndex(40));
            outList.add(outBean);
        }
        setVountList(outList);
        setLockTime(getLebNumAndMoveIndex());
        // The coin amount is 16 hex characters (8 bytes), decoded into a long by the setter.
        setSubChainCoins(getHexAndMoveIndex(16));
        setContractAddress(getHexAndMoveIndex(40));
        // Unlike the output loop, the node count is decoded once before the loop rather than on
        // each check.
        long nodeAddressNum = Leb128Utils.decodeUnsigned(getLebNumAndMoveIndex());
        List<String> nodeAddressList = new ArrayList<>();
        for (int i = 0; i < nodeAddressNum; i++) {
            nodeAddressList.add(getHexAndMoveIndex(40));
        }
        setNodeAddressList(nodeAddressList);
        setCompanyDetailsStrlen(getHexAndMoveIndex(4));
        // The details length counts bytes, so it is doubled into hex characters; this reuses the
        // parent's text conversion.
        setCompanyDetails(getHexAndMoveIndex(Integer.parseInt(getCompanyDetailsStrlen()) * 2));
        // Eight hex characters (4 bytes), decoded into a long.
        setHomogeneity(getHexAndMoveIndex(8));

        setTime(getLebNumAndMoveIndex());
        setAddress(getHexAndMoveIndex(40));
        setNonce(getLebNumAndMoveIndex());
        setActionSign(parseActionSign());
    }

    public long getSubChainCoins() {
        return subChainCoins;
    }

    public void setSubChainCoins(String subChainCoins) {
        this.subChainCoins = OcMath.toBigIntNoPrefix(subChainCoins).longValue();
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public List<String> getNodeAddressList() {
        return nodeAddressList;
    }

    public void setNodeAddressList(List<String> nodeAddressList) {
        this.nodeAddressList = nodeAddressList;
    }

    public long getHomogeneity() {
        return homogeneity;
    }

    public void setHomogeneity(String homogeneity) {
        this.homogeneity = OcMath.toBigIntNoPrefix(homogeneity).longValue();
    }
}
