/*
 * Fetches product details for an array of ids. Up to 100 ids go out as one request. Larger arrays
 * are split into chunks of 100, which are queried concurrently under one 30-second limit. The
 * per-chunk results are then merged in chunk order: the first failed chunk ends the whole call,
 * otherwise the product lists and unavailable ids are concatenated and the first non-null app info
 * is kept.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.iap.api.bean.ProductDetailInternalBean
import com.taptap.payment.iap.api.bean.ProductDetailListBean
import com.taptap.payment.protocol.bean.AppInfoBean
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull

internal class ProductQuery(
    private val ids: Array<String>,
    private val label: String
) {
    companion object {
        private const val BATCH_SIZE = 100
        private const val TIMEOUT_MS: Long = 1000 * 30
    }

    suspend fun fetch(): Result<ProductDetailListBean> {
        return if (ids.size <= BATCH_SIZE) {
            IAPNet.Products.queryBatch(ids, label)
        } else {
            val list = mutableListOf<ProductDetailInternalBean>()
            val unavailableProductIds = mutableListOf<String>()
            var appInfo: AppInfoBean? = null
            // For example, 250 ids become chunks of 100, 100 and 50, which means three concurrent
            // requests.
            val batches = ids.asList().chunked(BATCH_SIZE)
            // The chunks run in the timeout's own scope, so when 30,000 ms pass they are cancelled
            // together with it and the null result becomes a NETWORK_ERROR failure.
            val result = withTimeoutOrNull(TIMEOUT_MS) {
                QueryBatches(batches, label).fetch(this)
            } ?: return Result.failure(
                PaymentException(
                    ErrorCode.NETWORK_ERROR,
                    "Query products timeout"
                )
            )
            // Any failed chunk drops the data already gathered from earlier chunks and returns
            // only that chunk's exception.
            for (r in result) {
                val exception = r.exceptionOrNull()
                if (exception != null) {
                    return Result.failure(exception)
                } else {
                    val bean = r.getOrNull()
                    // The app info from the first chunk that carries one is kept, and later values
                    // are ignored.
                    appInfo = appInfo ?: bean?.appInfo
                    list.addAll(bean?.list ?: listOf())
                    unavailableProductIds.addAll(bean?.unavailableProductIds ?: listOf())
                }
            }
            Result.success(
                ProductDetailListBean(
                    list.toList(),
                    unavailableProductIds.toList(),
                    appInfo
                )
            )
        }
    }

    private class QueryBatches(
        private val batches: List<List<String>>,
        private val label: String
    ) {

        suspend fun fetch(scope: CoroutineScope): List<Result<ProductDetailListBean>> {
            return batches.map {
                // Each chunk starts in the caller's scope before any is awaited, so the requests
                // overlap, and awaitAll returns their results in chunk order.
                scope.async { QueryBatch(it, label).fetch() }
            }.awaitAll()
        }

        private class QueryBatch(
            private val ids: List<String>,
            private val label: String
        ) {

            suspend fun fetch(): Result<ProductDetailListBean> {
                return IAPNet.Products.queryBatch(ids.toTypedArray(), label)
            }
        }
    }
}
