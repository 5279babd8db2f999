/*
 * Intent extra keys shared by EgameFeeVice's myy path and its charge screen.
 */
package com.belredex;

class ServerInfo {
    static final String appIdKey = "appId";
    static final String chargeIdKey = "chargeId";
    static final String priceKey = "price";
    static final String propNameKey = "propName";
}
