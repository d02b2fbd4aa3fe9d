/*
 * Parses action type "1" bodies, the simplest layout. A LEB128 output count is followed by
 * 16-character values with 40-character addresses. Then come the lock time, time, sender address
 * and nonce, with the rest taken as the signature.
 */
package org.tallebex.bean.parse;

import java.util.ArrayList;
import java.util.List;

import org.tallebex.utils.Leb128Utils;

public class ParseNormalTransactionBean extends ParseBaseBean {

    @Override
    public String getParseActionType() {
        return "1";
    }

    @Override
    protected void parseBody(String actionStr) {
        // An encoded count of zero gives an empty output list and moves straight on to the lock
        // time.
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
        setTime(getLebNumAndMoveIndex());
        setAddress(getHexAndMoveIndex(40));
        setNonce(getLebNumAndMoveIndex());
        setActionSign(parseActionSign());
    }
}
