/*
 * Parses action type "4" bodies that remove a sub-chain. The layout is the common output list and
 * lock time, then a 66-character sub-chain hash field, then time, sender address, nonce and
 * signature.
 */
package org.tallebex.bean.parse;

import java.util.ArrayList;
import java.util.List;

import org.tallebex.utils.Leb128Utils;

/**
 * @ClassName ParseSubChainDeleteBean
 * @Description 删除子链相关实体类
 */
public class ParseSubChainDeleteBean extends ParseBaseBean {
    private String subChainHash;

    @Override
    public String getParseActionType() {
        return "4";
    }

    public String getSubChainHash() {
        return subChainHash;
    }

    public void setSubChainHash(String subChainHash) {
        // Drops the first two characters of the 66 read, leaving 64 hex characters (32 bytes).
        this.subChainHash = subChainHash.substring(2);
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
        // All 66 characters are consumed from the cursor, even though only 64 are kept.
        setSubChainHash(getHexAndMoveIndex(66));
        setTime(getLebNumAndMoveIndex());
        setAddress(getHexAndMoveIndex(40));
        setNonce(getLebNumAndMoveIndex());
        setActionSign(parseActionSign());
    }
}
