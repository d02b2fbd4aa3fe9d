/*
 * Parses sub-chain transfer bodies tagged with action type "1". It reads a contract address and
 * then a LEB128-counted list of outputs whose width varies. Each output's token field and
 * main-action field are read only when its type byte or flag byte calls for them. The shared
 * trailer follows.
 */
package org.tallebex.bean.parse;

import java.util.ArrayList;
import java.util.List;

import org.tallebex.utils.Leb128Utils;

public class ParseSubChainTransactionBean extends ParseBaseBean {
    private  String contractAddress;
    private List<ParseSubChainOutBean> subChainVountList;
    @Override
    public String getParseActionType() {
        return "1";
    }

    @Override
    protected void parseBody(String actionStr) {
        // The contract address precedes the output count here, unlike the main-chain layouts.
        setContractAddress(getHexAndMoveIndex(40));
        String vountNumStr = getLebNumAndMoveIndex();
        List<ParseSubChainOutBean> outList = new ArrayList<>();
        for (int i = 0; i < Leb128Utils.decodeUnsigned(vountNumStr); i++) {
            ParseSubChainOutBean outBean = new ParseSubChainOutBean();
            outBean.setValue(getHexAndMoveIndex(16));
            outBean.setAddress(getHexAndMoveIndex(40));
            // The token type must be read before the token, because it decides how many characters
            // the token takes.
            outBean.setTokenType(getHexAndMoveIndex(2));
            String tokenType = outBean.getTokenType();
            // Type "1" reads a 64-character token and type "2" an 8-character one. Any other type
            // reads no token characters, so the flag byte comes next.
            if ("1".equals(tokenType)) {//解析同质化token
                outBean.setToken(getHexAndMoveIndex(64));
            } else if ("2".equals(tokenType)) {//非同质化token
                outBean.setToken(getHexAndMoveIndex(8));
            }
            //解析主链交易
            outBean.setMainActionFlag(getHexAndMoveIndex(2));
            // When the flag is "1", a 64-character main-chain action reference follows; otherwise
            // nothing is consumed and the next output starts immediately.
            if ("1".equals(outBean.getMainActionFlag().trim())) {
                outBean.setMainAction(getHexAndMoveIndex(64));
            }
            outList.add(outBean);
        }
        setSubChainVountList(outList);
        // The lock time comes after all outputs, so any width error above shifts every later
        // field.
        setLockTime(getLebNumAndMoveIndex());
        setTime(getLebNumAndMoveIndex());
        setAddress(getHexAndMoveIndex(40));
        setNonce(getLebNumAndMoveIndex());
        setActionSign(parseActionSign());
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public List<ParseSubChainOutBean> getSubChainVountList() {
        return subChainVountList;
    }

    public void setSubChainVountList(List<ParseSubChainOutBean> subChainVountList) {
        this.subChainVountList = subChainVountList;
    }
}
