/*
 * Plain holder of one product: id, name, shop, image, link, price and original price.
 */
package com.lanbetix.mobile.domain.model.home;

public class SuperiorProductData {
    public String id;
    public String name;
    public String shopName;
    public String imgUrl;
    public String url;
    public String price;
    public String originalPrice;
}
