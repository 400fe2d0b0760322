/*
 * Holds one coverage line: name, insured amount and premium as text, plus risk ids. riskId and
 * riskParen have getters only, and coverageCode and flag have setters only, so code here can't set
 * the first pair or read the second.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class Coverage implements Serializable {

    private String coverageName;
    /**
     * Amount and premium are strings, so no number format is checked and callers parse them.
     */
    private String insuredAmount;
    private String insuredPremium;
    private String riskId;
    private String riskParen;
    private String coverageCode;
    private String flag;

    public String getCoverageName() {
        return coverageName;
    }

    public void setCoverageName(String coverageName) {
        this.coverageName = coverageName;
    }

    public String getInsuredAmount() {
        return insuredAmount;
    }

    public void setInsuredAmount(String insuredAmount) {
        this.insuredAmount = insuredAmount;
    }

    public String getInsuredPremium() {
        return insuredPremium;
    }

    public void setInsuredPremium(String insuredPremium) {
        this.insuredPremium = insuredPremium;
    }

    public String getRiskId() {
        return riskId;
    }

    public String getRiskParen() {
        return riskParen;
    }

    public void setCoverageCode(String coverageCode) {
        this.coverageCode = coverageCode;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
