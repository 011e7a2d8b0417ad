/*
 * Holds the relative request paths for the payment service, each built at compile time by joining
 * a versioned prefix with an endpoint name.
 */
package com.taptap.payment.iap.net

/**
 * Http 服务接口 Path
 */
object IAPHttpUrlPath {

    private const val ORDER_PATH_V1: String = "/order/v1"

    private const val ORDER_PATH_V2: String = "/order/v2"

    private const val IAP_PATH_V1: String = "/iap/v1"

    const val PRODUCTS_QUERY: String = "$IAP_PATH_V1/products"

    /**
     * Resolves to "/order/v2/create"; this is the only order path on the v2 prefix.
     */
    const val ORDER_CREATE: String = "$ORDER_PATH_V2/create"

    const val ORDER_QUERY_UNFINISHED: String = "$ORDER_PATH_V1/unfinished-list"

    const val ORDER_CLOSE: String = "$ORDER_PATH_V1/close"

    const val ORDER_FINISH: String = "$ORDER_PATH_V1/finish"

    const val ORDER_GET: String = "$ORDER_PATH_V1/detail"

}
