/*
 * Parses action type "2" bodies carrying company data. After the common output list and lock time,
 * it reads a length-prefixed logo and length-prefixed details, then the shared trailer: time,
 * sender address, nonce and signature. Each length field is four hex characters counting bytes, so
 * the data that follows is twice that many characters.
 */
package org.tallebex.bean.parse;

import java.util.ArrayList;
import java.util.List;

import org.tallebex.utils.Leb128Utils;
import org.tallebex.utils.OcMath;

public class ParseCompanyBean extends ParseBaseBean {
    private String companyDetailsStrlen;
    private String companyDetails;
    private String companyLogoStrlen;
    private String companyLogo;

    @Override
    public String getParseActionType() {
        return "2";
    }

    public String getCompanyDetailsStrlen() {
        return companyDetailsStrlen;
    }

    public void setCompanyDetailsStrlen(String companyDetailsStrlen) {
        // Stored as a decimal string so parseBody can pass it to Integer.parseInt.
        this.companyDetailsStrlen = OcMath.toBigIntNoPrefix(companyDetailsStrlen).toString();
    }

    public String getCompanyDetails() {
        return companyDetails;
    }

    public void setCompanyDetails(String companyDetails) {
        // Details are converted from hex to text; the logo is kept as raw hex.
        this.companyDetails = OcMath.hexStringToText(companyDetails);
    }

    public String getCompanyLogoStrlen() {
        return companyLogoStrlen;
    }

    public void setCompanyLogoStrlen(String companyLogoStrlen) {
        this.companyLogoStrlen = OcMath.toBigIntNoPrefix(companyLogoStrlen).toString();
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    @Override
    protected void parseBody(String actionStr) {
        // The output count is LEB128-encoded. Each output is an 8-byte value (16 characters)
        // followed by a 20-byte address (40 characters).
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
        setCompanyLogoStrlen(getHexAndMoveIndex(4));
        // Example: a length field of "0003" becomes "3", so 6 hex characters of logo are read.
        setCompanyLogo(getHexAndMoveIndex(Integer.parseInt(getCompanyLogoStrlen()) * 2));
        setCompanyDetailsStrlen(getHexAndMoveIndex(4));
        setCompanyDetails(getHexAndMoveIndex(Integer.parseInt(getCompanyDetailsStrlen()) * 2));
        setTime(getLebNumAndMoveIndex());
        setAddress(getHexAndMoveIndex(40));
        setNonce(getLebNumAndMoveIndex());
        // Everything after the nonce is taken as the signature.
        setActionSign(parseActionSign());
    }

}
