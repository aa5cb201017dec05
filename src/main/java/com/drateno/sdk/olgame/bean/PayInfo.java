/*
 * Plain mutable holder for one payment request: callers fill it through setters and read it back
 * through getters, with no validation or derived state between fields. Product name, id and
 * description start as fixed placeholder strings and the DUOKU ratio starts at 100, so those four
 * are not null unless a caller sets them so. The two third-party getters have no fields behind
 * them and read the GameInfo singleton at call time.
 */
package com.drateno.sdk.olgame.bean;

public class PayInfo {
    private String userId;              // 用户id
    /**
     * Placeholder text, not real identifiers: a caller that skips the setter sends these strings
     * in place of null.
     */
    private String productName  = "产品名称";
    private String productId    = "产品id";
    private String productDescription = "商品描述信息";
    /**
     * No initializers, so price is 0.0 and number is 0 until set; price is a double, so a value
     * like 0.1 is held only approximately.
     */
    private double productPrice;
    private long number;
    @Deprecated
    private String playerId;            // 玩家id，已废弃
    private String productIndex;        // 产品序号（计费点）
    private String productIndexCustom;  // 自定义产品序号（计费点）
    private int    level;               // 玩家等级
    private int    oppoProductNumber;   // oppo产品数量
    private String extra;               // 附加信息
    /**
     * Starts at 100; the setter accepts any int, zero or negative included.
     */
    private int DUOKUExchangeRatio = 100;
    /**
     * 用户id
     */
    public void setUserId(String userId) {
        // Stored as given; null is accepted, and no setter in this class checks its input.
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getOppoProductNumber() {
        return oppoProductNumber;
    }

    public void setOppoProductNumber(int oppoProductNumber) {
        this.oppoProductNumber = oppoProductNumber;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getProductIndex() {
        return productIndex;
    }

    public void setProductIndex(String productIndex) {
        this.productIndex = productIndex;
    }

    public String getProductIndexCustom() {
        return productIndexCustom;
    }

    public void setProductIndexCustom(String productIndexCustom) {
        this.productIndexCustom = productIndexCustom;
    }

    @Deprecated
    public String getPlayerId() {
        return playerId;
    }

    @Deprecated
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    // 获取第三方AccessToken
    public String getAccessToken() {
        // Read from GameInfo on every call, not stored here, so it reflects GameInfo at the moment
        // of the call and has no setter.
        return GameInfo.getInstance().getThirdPartyToken();
    }

    // 获取第三方用户id
    public String getQihooUserId() {
        return GameInfo.getInstance().getThirdPartyUid();
    }

    public void setDUOKUExchangeRatio(int DUOKUExchangeRatio) {
        this.DUOKUExchangeRatio = DUOKUExchangeRatio;
    }

    public int getDUOKUExchangeRatio() {
        return DUOKUExchangeRatio;
    }
}
