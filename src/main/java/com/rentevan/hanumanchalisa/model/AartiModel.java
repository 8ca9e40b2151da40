package com.rentevan.hanumanchalisa.model;

/**
 * One aarti of the list, with its English and Hindi titles.
 */
public class AartiModel {

    private final String engName;
    private final String hindiName;

    public AartiModel(String engName, String hindiName) {
        this.engName = engName;
        this.hindiName = hindiName;
    }

    public String getEngName() {
        return engName;
    }

    public String getHindiName() {
        return hindiName;
    }
}
