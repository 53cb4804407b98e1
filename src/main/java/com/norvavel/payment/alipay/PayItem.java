/*
 * Describes one selectable payment option with code, label, description, URL and product ids, plus
 * an order value that alone decides its natural sort position, lower first.
 */
package com.norvavel.payment.alipay;

public final class PayItem implements Comparable {
    private String code;
    private String label;
    private String desc;
    private String url;
    private Integer order;// 排序，low in front
    private String productCode;
    private String productId;

    public static void initStatics() {
    }

    public static void releaseStatics() {
    }

    public final String getUrl() {
        return url;
    }

    public final void setOrder(Integer order) {
        this.order = order;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Compares by order only, so sorting items with orders 3, 1, 2 gives 1, 2, 3, and items with
     * equal order compare as 0 whatever their other fields. order must be set on both items, or
     * Integer.compareTo throws NullPointerException; a non-PayItem argument fails the cast.
     */
    @Override
    public final int compareTo(final Object arg0) {
        return order.compareTo(((PayItem) arg0).order);
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getProductCode() {
        return productCode;
    }

    public final void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public final String getProductId() {
        return productId;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }
}
