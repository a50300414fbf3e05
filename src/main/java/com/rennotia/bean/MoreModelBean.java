/*
 * Mutable car-model choice: the type and key as text, and the displacement key, signal and start
 * year as ints. carKey is declared after its accessors, which Java allows because field order
 * doesn't affect access.
 */
package com.rennotia.bean;

public class MoreModelBean {

    private String  carType;
    private int     displacementKey;
    /**
     * signal is an int; its note lists 1 to 4, and an instance whose signal was never set holds 0.
     */
    private int     signal;                 // 1,2,3,4
    private int     starYear;
    public String getCarKey() {
        return carKey;
    }

    public void setCarKey(String carKey) {
        this.carKey = carKey;
    }

    private String carKey;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public int getDisplacementKey() {
        return displacementKey;
    }

    public void setDisplacementKey(int displacementKey) {
        this.displacementKey = displacementKey;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getStarYear() {
        return starYear;
    }

    public void setStarYear(int starYear) {
        this.starYear = starYear;
    }
}
