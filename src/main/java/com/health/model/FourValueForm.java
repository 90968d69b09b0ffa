/*
 * Keeps four private strings behind getters and setters that do no checking.
 */
package com.health.model;

//General Class to hold four text values

public class FourValueForm {

    private String firstValue, secondValue, thirdValue, fourthValue;

    /**
     * Only the fourth value is preset to an empty string. A fresh instance therefore returns null
     * from the first three getters but an empty string from getFourthValue, and passing null to
     * its setter undoes that.
     */
    public FourValueForm() {
        fourthValue = "";
    }

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public String getFourthValue() {
        return fourthValue;
    }

    public void setFourthValue(String fourthValue) {
        this.fourthValue = fourthValue;
    }
}
